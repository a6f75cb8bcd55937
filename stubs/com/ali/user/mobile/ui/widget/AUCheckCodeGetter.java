// Stands for the login SDK's image check-code widget: the code field and the check-code picture,
// which a tap asks to refresh.
package com.ali.user.mobile.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class AUCheckCodeGetter extends LinearLayout {

    private final EditText input;
    private final ImageView image;

    public AUCheckCodeGetter(Context context, AttributeSet attrs) {
        super(context, attrs);
        input = new EditText(context);
        image = new ImageView(context);
        addView(input);
        addView(image);
    }

    public String getInputedText() {
        return input.getText().toString().trim();
    }

    public void setImage(Drawable drawable) {
        image.setImageDrawable(drawable);
    }

    public void setOnRefreshListener(OnClickListener listener) {
        image.setOnClickListener(listener);
    }
}
