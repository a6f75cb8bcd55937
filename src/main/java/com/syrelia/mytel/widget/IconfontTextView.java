package com.syrelia.mytel.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view whose text is an icon-font glyph. The app ships no icon font, so the glyph is drawn
 * with the default typeface; callers use it as a plain text view (text, clicks, visibility).
 */
public class IconfontTextView extends AppCompatTextView {

    public IconfontTextView(Context context) {
        super(context);
    }

    public IconfontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
