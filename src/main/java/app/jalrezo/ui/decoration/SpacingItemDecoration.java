/*
 * Adds a fixed bottom offset below the first nine items of a RecyclerView.
 */
package app.jalrezo.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public SpacingItemDecoration(int spacingDpValue) {
        this.spacing = spacingDpValue;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Positions 0 to 8 get the offset and position 9 onward get none; for example, position 8
        // gets spacing and position 9 does not. The value is written to outRect.bottom unchanged.
        if(position < 9) {
            outRect.bottom = spacing;
        }
    }
}
