/*
 * Binds each conversation row from the cursor: a name resolved from the address, the formatted
 * date, the snippet and a layout chosen by status. newView inflates list_conversations_item and
 * stores a ViewHolder in the view's tag, and bindView reads it back. contentChanged exposes
 * CursorAdapter's protected onContentChanged so that BaseSmsFragment can ask for a requery.
 */
package com.dorsarix.smartdail.view.sms;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.dao.ConversationsDao;
import com.dorsarix.smartdail.utils.DorsaRixLog;
import com.dorsarix.smartdail.utils.AppUtils;
import com.dorsarix.smartdail.utils.CommonUtils;
import com.dorsarix.smartdail.view.recordsFragment.RecordsListAdapter;

import java.util.Date;

/*
 * @Description: 短信会话适配器
 */
@SuppressLint("InflateParams")
public class ConversationsListAdapter extends BaseSmsListAdapter {

    public static DorsaRixLog logger = DorsaRixLog.getLogger(ConversationsListAdapter.class.getSimpleName());

    /**
     * Holds the row's views, found once in newView, so bindView needs no findViewById per bind.
     */
    static class ViewHolder {
        public TextView txtConversationName;
        public TextView txtConversationTime;
        public TextView txtConversationContent;

        public TextView txtSmsFailure;
        public ImageView imgConversationStatus;
        public TextView txtConversationDelete;
    }

    private LayoutInflater mInflater = null;

    private RecordsListAdapter.onRightItemClickListener mListener = null;

    public ConversationsListAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        // mContext is CursorAdapter's stored context, set by the super call just above.
        mInflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        ViewHolder viewHolder = new ViewHolder();

        // With no parent given, the root's XML layout width and height are not applied at
        // inflation.
        View conversationView = mInflater.inflate(R.layout.list_conversations_item, null);
        // 优化View的加载速度
        ViewHolder holder = new ViewHolder();
        holder.txtConversationName = (TextView) conversationView.findViewById(R.id.txt_conversation_name);
        holder.txtConversationTime = (TextView) conversationView.findViewById(R.id.txt_conversation_time);
        holder.txtConversationContent = (TextView) conversationView.findViewById(R.id.txt_conversation_content);

        holder.txtSmsFailure = (TextView) conversationView.findViewById(R.id.txt_sms_failure);
        holder.imgConversationStatus = (ImageView) conversationView.findViewById(R.id.img_conversation_status);
        conversationView.setTag(holder);
        return conversationView;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // The tag is always a ViewHolder, because CursorAdapter gets every row view from newView,
        // whether new or reused.
        ViewHolder holder = (ViewHolder) view.getTag();
        // 参数解析
        if (cursor != null) {
            // Reads go through mCursor, which CursorAdapter passes in as cursor after moving it to
            // this row, so both refer to the same row.
            final String NAME = mCursor.getString(ConversationsDao.Properties.Address.ordinal);
            String n = AppUtils.getContactNameWithDefault(NAME);
            holder.txtConversationName.setText(n);
            // The date column is read as epoch milliseconds and wrapped in a Date for formatting.
            holder.txtConversationTime.setText(CommonUtils.formatDateTime(new Date(mCursor.getLong(ConversationsDao.Properties.Date.ordinal))));
            holder.txtConversationContent.setText(mCursor.getString(ConversationsDao.Properties.Snippet.ordinal));
            // Status -1 hides the snippet and the status icon and shows the failure label; 0 shows
            // the icon and the snippet; 1 shows the snippet only. Any other value leaves the
            // visibility a reused view last had.
            switch (mCursor.getInt(ConversationsDao.Properties.Status.ordinal)) {
                case -1:
                    holder.imgConversationStatus.setVisibility(View.GONE);
                    holder.txtConversationContent.setVisibility(View.GONE);
                    holder.txtSmsFailure.setVisibility(View.VISIBLE);
                    break;
                case 0:
                    holder.imgConversationStatus.setVisibility(View.VISIBLE);
                    holder.txtConversationContent.setVisibility(View.VISIBLE);
                    holder.txtSmsFailure.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.imgConversationStatus.setVisibility(View.GONE);
                    holder.txtConversationContent.setVisibility(View.VISIBLE);
                    holder.txtSmsFailure.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public void contentChanged() {
        // CursorAdapter.onContentChanged requeries the cursor when autoRequery was set and the
        // cursor is open, which the fragment enables when it creates this adapter.
        super.onContentChanged();
    }

    public void setOnRightItemClickListener(RecordsListAdapter.onRightItemClickListener listener) {
        mListener = listener;
    }
}
