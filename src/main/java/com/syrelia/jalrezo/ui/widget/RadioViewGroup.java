/*
 * Keeps at most one of a set of CompoundButtons checked by registering itself as each button's
 * checked-change listener. When a button becomes checked, every other button is unchecked, the
 * button is recorded as selected and the listener is told. clearSelected unchecks all and reports
 * null.
 */
package com.syrelia.jalrezo.ui.widget;

import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class RadioViewGroup<T extends CompoundButton> implements CompoundButton.OnCheckedChangeListener {
    public List<T> mChildViews = new ArrayList<>();
    private CompoundButton mSelectedItem = null;
    private OnSelectedItemChangeListener mSelectedItemChangeListener;

    public interface OnSelectedItemChangeListener{
        void onSelectedItemChange( CompoundButton selected);
    }

    public void addView(@NonNull T view) {
        mChildViews.add( view);
        // CompoundButton holds one checked-change listener, so any listener already set on the
        // view is replaced.
        view.setOnCheckedChangeListener( this);
    }

    public void clearSelected() {
        // Does nothing when no button has been recorded as selected.
        if( mSelectedItem == null) return;
        for( T child: mChildViews){
            child.setChecked(false);
        }
        mSelectedItem = null;
        if( mSelectedItemChangeListener != null){
            mSelectedItemChangeListener.onSelectedItemChange( null);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking the other buttons fires this method again with isChecked false, and those
        // calls are ignored.
        if( isChecked) {
            for (T child : mChildViews) {
                if( child != buttonView){
                    child.setChecked(false);
                }
            }
            mSelectedItem = buttonView;
            if( mSelectedItemChangeListener != null){
                mSelectedItemChangeListener.onSelectedItemChange( buttonView);
            }
        }
    }

    public void removeView( @NonNull T view){
        // The listener is cleared only when the view was in the list.
        if( mChildViews.remove( view)){
            view.setOnCheckedChangeListener( null);
        };
    }

    public void setSelectedItemChangeListener(OnSelectedItemChangeListener listener) {
        mSelectedItemChangeListener = listener;
    }
}
