/*
 * Draws the 27 index letters as equal horizontal bands down the bar and maps each touch's y
 * position back to one of those bands. On a press or drag, the chosen letter goes to the overlay
 * text view and, when alphaIndexer holds that letter, to the list's selection. Until init,
 * setListView and setAlphaIndexer have been called, the matching step is skipped.
 */
package com.dorsarix.smartdail.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsarix.smartdail.R;

import java.util.HashMap;

/**
 * The letter index beside the contact list: touching a letter shows it in the overlay text view
 * (fastscrollerQABTV of the view given to init) and scrolls the list to the first contact under it.
 */
public class QuickAlphabeticBar extends ImageButton {

    public static String[] letters = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private TextView mDialogText;
    private ListView mList;
    private HashMap<String, Integer> alphaIndexer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int hight;

    public QuickAlphabeticBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void init(View parent) {
        mDialogText = (TextView) parent.findViewById(R.id.fastscrollerQABTV);
        if (mDialogText != null) {
            mDialogText.setVisibility(View.INVISIBLE);
        }
    }

    public void setListView(ListView list) {
        this.mList = list;
    }

    /** The height the letters are spread over (the bar's measured height, set once it is laid out). */
    public void setHight(int hight) {
        this.hight = hight;
        invalidate();
    }

    private int barHeight() {
        // Falls back to the laid-out height until setHight is given a positive value.
        return hight > 0 ? hight : getHeight();
    }

    public void setAlphaIndexer(HashMap<String, Integer> alphaIndexer) {
        this.alphaIndexer = alphaIndexer;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: with a 540 px bar, a touch at y 100 gives 100 / 540 * 27 = 5, the letter E.
        int index = (int) (event.getY() / barHeight() * letters.length);
        // Clamping keeps drags above or below the bar on the first or last letter.
        index = Math.max(0, Math.min(letters.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                String letter = letters[index];
                if (mDialogText != null) {
                    mDialogText.setText(letter);
                    mDialogText.setVisibility(View.VISIBLE);
                }
                if (mList != null && alphaIndexer != null && alphaIndexer.get(letter) != null) {
                    mList.setSelection(alphaIndexer.get(letter));
                }
                break;
            // Lift, cancel and any other action hide the overlay. Returning true keeps the whole
            // gesture coming to this view.
            default:
                if (mDialogText != null) {
                    mDialogText.setVisibility(View.INVISIBLE);
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = (float) barHeight() / letters.length;
        paint.setTextSize(step * 0.8f);
        for (int i = 0; i < letters.length; i++) {
            // Each baseline sits 0.8 of a band down. With a 540 px bar the step is 20 and the text
            // size 16, so # is drawn at 16 and A at 36.
            canvas.drawText(letters[i], getWidth() / 2f, step * (i + 0.8f), paint);
        }
    }
}
