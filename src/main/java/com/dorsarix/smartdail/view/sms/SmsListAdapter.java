/*
 * Shows SMS rows from a cursor as chat-style items, using the sent layout for outbox messages and
 * the received layout for every other row. getItemViewType picks the layout, newView inflates it
 * and caches its child views in a ViewHolder tag, and bindView refills those views for each row
 * shown. Binding escapes the body as HTML, wraps address-like runs in clickable links, and uses
 * the status column to pick the progress or failure icon.
 */
package com.dorsarix.smartdail.view.sms;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.provider.Telephony.TextBasedSmsColumns;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.dao.SmsDao;
import com.dorsarix.smartdail.utils.DorsaRixLog;
import com.dorsarix.smartdail.utils.CommonUtils;
import com.dorsarix.smartdail.utils.DensityUtil;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("InflateParams")
public class SmsListAdapter extends BaseSmsListAdapter {

    public static DorsaRixLog logger = DorsaRixLog.getLogger(SmsListAdapter.class.getSimpleName());

    /** layout inflater */
    private LayoutInflater mInflater = null;

    /**
     * The list needs view type values from 0 to COUNT minus 1, so adding a type means raising
     * COUNT too.
     */
    private static final int INPUT_TYPE = 0;

    private static final int OUTPUT_TYPE = 1;

    private static final int COUNT = 2;

    /**
     * Stored on the row with setTag, so bindView skips repeated findViewById calls.
     */
    static class ViewHolder {
        public View iconSmsFailure;
        public View iconSmsProgress;
        public TextView txtSmsContent;
        public TextView txtSmsTime;
    }

    /**
     * constructor.
     */
    public SmsListAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getViewTypeCount() {
        return COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the outbox type selects the sent layout; any other type, or an item that is not a
        // Cursor, gets the received layout.
        Object item = getItem(position);
        if (item != null && item instanceof Cursor) {
            Cursor cursor = (Cursor) item;
            int type = cursor.getInt(SmsDao.Properties.Type.ordinal);
            return (type == TextBasedSmsColumns.MESSAGE_TYPE_OUTBOX) ? OUTPUT_TYPE : INPUT_TYPE;
        }
        return INPUT_TYPE;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        if (cursor == null) {
            return null;
        }

        ViewHolder holder = new ViewHolder();
        View view = null;

        // Uses the cursor's current position, so the inflated layout matches the type
        // getItemViewType reports for that row.
        if (getItemViewType(cursor.getPosition()) == OUTPUT_TYPE) {
            view = mInflater.inflate(R.layout.list_sms_sent_item, null);
        } else {
            view = mInflater.inflate(R.layout.list_sms_received_item, null);
        }

        // sms failure icon
        holder.iconSmsFailure = view.findViewById(R.id.icon_sms_failure);
        // sms progress icon
        holder.iconSmsProgress = view.findViewById(R.id.icon_sms_progress);
        // sms content text
        holder.txtSmsContent = (TextView) view.findViewById(R.id.txt_sms_content);
        //Set the url link to take effect
        holder.txtSmsContent.setMovementMethod(LinkMovementMethod.getInstance());
        holder.txtSmsContent.setMaxWidth(DensityUtil.getWidthPixels(mContext) - DensityUtil.dip2px(mContext, 60));
        // sms time text
        holder.txtSmsTime = (TextView) view.findViewById(R.id.txt_sms_time);

        // set view tag
        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View paramView, Context paramContext, Cursor paramCursor) {

        if (paramCursor == null || paramView == null) {
            return;
        }

        // Relies on the tag that newView always sets.
        ViewHolder holder = (ViewHolder) paramView.getTag();

        // sms time
        holder.txtSmsTime.setText(CommonUtils.formatDateTime(new Date(mCursor
                .getLong(SmsDao.Properties.Date.ordinal))));

        // sms body
        String body = mCursor.getString(SmsDao.Properties.Body.ordinal);
        //use a regular expression to match urls and add tags
        Pattern p = Pattern.compile("((http://)|(https://))?[a-zA-Z_0-9]+(\\.[a-zA-Z_0-9]+)+(/[a-zA-Z_0-9]+)*(/|(\\.[a-zA-Z_0-9]+))?\\??([a-zA-Z_0-9]+=[a-zA-Z_0-9]+(&[a-zA-Z_0-9]+=[a-zA-Z_0-9]+)*)?");
        Matcher m = p.matcher(body);
        StringBuilder htmlString = new StringBuilder();
        int last = 0;

        while (m.find()) {
            // last is the end of the previous match; the plain text up to the next match is
            // escaped so characters such as < or & are not read as markup by Html.fromHtml.
            htmlString.append(TextUtils.htmlEncode(body.substring(last, m.start())));

            String url = m.group();
            String href;

            if (url.startsWith("http")){
                href = url;
            } else {
                href = "http://" + url;
            }

            htmlString.append("<a href='").append(TextUtils.htmlEncode(href)).append("'>")
                    .append(TextUtils.htmlEncode(url)).append("</a>");
            last = m.end();
        }
        // Adds the text after the last match, or the whole escaped body when nothing matched.
        htmlString.append(TextUtils.htmlEncode(body.substring(last)));

        holder.txtSmsContent.setText(Html.fromHtml(htmlString.toString()));

        // sending status icons
        int status = mCursor.getInt(SmsDao.Properties.Status.ordinal);
        // INVISIBLE keeps each icon's space in the layout; only pending shows the progress icon
        // and only failed shows the failure icon.
        switch (status) {
            case TextBasedSmsColumns.STATUS_PENDING:
                holder.iconSmsFailure.setVisibility(View.INVISIBLE);
                holder.iconSmsProgress.setVisibility(View.VISIBLE);
                break;
            case TextBasedSmsColumns.STATUS_FAILED:
                holder.iconSmsFailure.setVisibility(View.VISIBLE);
                holder.iconSmsProgress.setVisibility(View.INVISIBLE);
                break;
            default:
                holder.iconSmsFailure.setVisibility(View.INVISIBLE);
                holder.iconSmsProgress.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void contentChanged() {
        // Public entry that forwards to the superclass's onContentChanged.
        super.onContentChanged();
    }

}
