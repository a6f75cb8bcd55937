/*
 * Receives the result of a location lookup and writes it into a record row's time text view,
 * showing a fixed unknown-location label when the lookup fails.
 */
package app.client.jalrezo.ui.record;

import com.syrelia.jalrezo.ui.adapters.ConversationRecordAdapter;
import com.syrelia.ixnelor.SecretNumberCallback;

public class UnknownRegionCallback extends SecretNumberCallback {
    public final ConversationRecordAdapter.ItemViewHolder holder;
    public UnknownRegionCallback(ConversationRecordAdapter conversationRecordAdapter, ConversationRecordAdapter.ItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onFailure(String s) {
        holder.binding.mTimeText.setText("未知归属地");
    }

    @Override
    public void onSuccess(Object o) {
        String result = (String) o;
        // The result is shown as given, with no empty check.
        holder.binding.mTimeText.setText(result);
    }
}
