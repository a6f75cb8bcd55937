/*
 * Forwards a click on a conversation record's detail control to the adapter's item listener as a
 * detail click, for the record fixed at construction.
 */
package app.client.jalrezo.ui.record;

import android.view.View;

import com.belrezo.jalrezo.sdk.abstracts.data.model.ConversationRecord;
import com.syrelia.jalrezo.ui.adapters.ConversationRecordAdapter;

public class DetailClickListener implements View.OnClickListener {
    public final ConversationRecordAdapter adapter;
    public final ConversationRecord record;

    public DetailClickListener(ConversationRecordAdapter conversationRecordAdapter, ConversationRecord conversationRecord) {
        this.adapter = conversationRecordAdapter;
        this.record = conversationRecord;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so one set after binding still gets the call; with
        // none set the click is dropped.
        if (this.adapter.onItemListener != null) {
            this.adapter.onItemListener.onItemDetailClick(record);
        }
    }
}
