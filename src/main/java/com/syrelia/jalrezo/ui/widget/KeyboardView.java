/*
 * On-screen keypad laid out as a three-column grid of twelve keys: digits 1 to 9, then "*", "0"
 * and "#". The inner adapter owns the key labels, sizes every key the same to fit four rows and
 * reports clicks through the view's OnKeyClickListener. Each key button shares the adapter as its
 * click listener, and a click is mapped back to a label through the adapter position of the
 * button's parent item view.
 */
package com.syrelia.jalrezo.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.jalrezo.ui.decoration.SpacingItemDecoration;
import app.bridge.binding.LayoutIds;
import app.bridge.binding.ViewIds;

public class KeyboardView extends RecyclerView {

    /**
     * When null, key clicks are ignored.
     */
    private OnKeyClickListener mKeyClickListener;

    private void init(){
        // Three columns over twelve keys give four rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager( getContext(), 3);
        setLayoutManager( gridLayoutManager);
        setAdapter( new KeyboardAdapter());
    }

    public interface OnKeyClickListener{
        void onKeyClick( String key);
    }

    public void setKeyClickListener( OnKeyClickListener listener){
        mKeyClickListener = listener;
    }

    public KeyboardView(@NonNull Context context) {
        super(context);
        init();
    }

    public KeyboardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public static class KeyViewHolder extends RecyclerView.ViewHolder {
        public AppCompatButton keyButton;
        public KeyViewHolder( View itemView) {
            super(itemView);
            keyButton = itemView.findViewById( ViewIds.tv_key);
        }
    }

    public class KeyboardAdapter extends RecyclerView.Adapter implements View.OnClickListener {

        public RecyclerView recyclerView;
        /**
         * Position to label: 0 to 8 hold "1" to "9", then 9 is "*", 10 is "0" and 11 is "#".
         */
        public SparseArray<String> keys = new SparseArray<>();

        // The size of key for 3 column 4 row, without padding and spacing.
        public int keySize ;
        /**
         * Gap between keys, handed to SpacingItemDecoration and subtracted three times from the
         * height when sizing keys.
         */
        public int keySpacing = 24;

        public KeyboardAdapter(){
            for( int i = 0; i < 9; i ++){
                keys.put(i, String.valueOf(i + 1));
            }
            keys.put( 9, "*");
            keys.put( 10, "0");
            keys.put( 11, "#");
        }

        @Override
        public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createKeyHolder( parent);
        }

        @Override
        public int getItemCount() {
            return keys.size();
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // Kept so createKeyHolder can read the keypad's measured size.
            this.recyclerView = recyclerView;

            // Add item decoration for the spacing between keys.
            this.recyclerView.addItemDecoration( new SpacingItemDecoration( keySpacing));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int pos) {
            KeyViewHolder holder = (KeyViewHolder) h;
            if( pos >= 0 && pos < keys.size()) {
                // The range check skips positions outside the twelve keys; the adapter itself
                // handles every click.
                holder.keyButton.setText( keys.get(pos));
                holder.keyButton.setOnClickListener( this);
            }
        }

        public KeyViewHolder createKeyHolder(@NonNull ViewGroup parent) {
            // Compute once the largest key size that fits 3 columns and 4 rows
            if( keySize == 0) {
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams)recyclerView.getLayoutParams();
                int width = recyclerView.getMeasuredWidth();
                int height = recyclerView.getMeasuredHeight();
                // The smaller of column width and row height wins; for 720 by 1000, width/3 is 240
                // and (1000 - 72)/4 is 232, so keys are 232 square.
                keySize = Math.min(width / 3, ( height - keySpacing * 3) / 4);
            }
            // Inflated with parent but not attached, so the item gets layout params from the grid.
            View v = LayoutInflater.from(parent.getContext()).inflate( LayoutIds.item_keyboard, parent, false);

            if( recyclerView != null) {
                View keyButton = v.findViewById(ViewIds.tv_key);
                // The item layout must place tv_key in a FrameLayout for this cast to hold.
                FrameLayout.LayoutParams keyLP = (FrameLayout.LayoutParams)keyButton.getLayoutParams();
                keyLP.width = keySize;
                keyLP.height = keySize;
            }

            return new KeyViewHolder( v);
        }

        @Override
        public void onClick(View v) {
            if( mKeyClickListener == null) return;
            // The clicked key sits inside the item view, so look up the item's position
            int p = getChildAdapterPosition((View) v.getParent());
            if( p >= 0 && p < keys.size()){
                String key = keys.get( p);
                mKeyClickListener.onKeyClick(key);
            }
        }
    }
}
