/*
 * Receives the result of a number lookup and writes it into a record row's primary text view,
 * falling back to the default text given at construction on failure or an empty result.
 */
package app.client.jalrezo.ui.record;

import android.text.TextUtils;

import com.syrelia.jalrezo.ui.adapters.ConversationRecordAdapter;
import com.syrelia.ixnelor.SecretNumberCallback;

public class NumberLookupCallback extends SecretNumberCallback {

    public final ConversationRecordAdapter.ItemViewHolder holder;
    public final String defaultText;
    public NumberLookupCallback(ConversationRecordAdapter conversationRecordAdapter, ConversationRecordAdapter.ItemViewHolder holder, String defaultText) {
        this.holder = holder;
        this.defaultText = defaultText;
    }

    @Override
    public void onFailure(String s) {
        holder.binding.mPrimaryText.setText(defaultText);
    }

    @Override
    public void onSuccess(Object o) {
        // A non-String result throws ClassCastException here; null and empty strings both fall
        // back to the default text.
        String phoneNumber = (String) o;
        if(!TextUtils.isEmpty(phoneNumber)) {
            holder.binding.mPrimaryText.setText(phoneNumber);
        } else {
            holder.binding.mPrimaryText.setText(defaultText);
        }
    }
}
