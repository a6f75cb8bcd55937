/*
 * Builds a centered vertical layout with the error logo above an empty text view, and attaches it
 * to the parent so it fills it in both directions. The holder keeps the layout in rootView and the
 * text view in messageView so callers can set the message later.
 */
package app.weex.page;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.weex.DrawableIds;

/**
 * The error view of a Weex page: the error logo over a message, added to the page's parent view.
 */
public class ErrorViewHolder {

    public Context context;
    public View rootView;
    public TextView messageView;
    /**
     * Null until a caller sets it. ReloadClickListener checks for null before forwarding a tap, so
     * leaving it unset makes taps do nothing.
     */
    public View.OnClickListener onReloadListener;

    public ErrorViewHolder(Context context, View parent) {
        this.context = context;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        ImageView logo = new ImageView(context);
        logo.setImageResource(DrawableIds.wa_content_error_logo);
        layout.addView(logo);
        messageView = new TextView(context);
        layout.addView(messageView);
        rootView = layout;
        // A parent that is not a ViewGroup gets nothing added. rootView is still built but stays
        // detached.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).addView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
