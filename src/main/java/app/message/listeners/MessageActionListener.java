/*
 * Handles actions from the message list: resending a failed message through the presenter's
 * current secret slot, and starting, refreshing and ending the multi-select action mode. A resend
 * checks the slot first and then loads the message from the database, and it reports every refusal
 * through a ResendCallback. startActionMode stores the mode in activity.actionMode and switches
 * the adapter into selection mode.
 */
package app.message.listeners;

import com.syrelia.ixnelor.SecretNumberCallback;
import com.dorsarix.smartdail.model.EnumSlotStatus;
import com.syrelia.ixnelor.model.greendao.Message;
import com.syrelia.ixnelor.ui.message.IxnelorMessageActivity;
import com.syrelia.ixnelor.ui.message.IxnelorMessageAdapter;
import com.syrelia.ixnelor.ui.message.IxnelorMessagePresenter;

import app.common.AppHelper;
import app.res.strings2.SecretSlot;
import app.res.strings2.StringResources;
import app.ixnelor.db.MessageDbUtils;

public class MessageActionListener implements IxnelorMessageAdapter.OnMessageClickListener {

    public final IxnelorMessageActivity activity;

    public MessageActionListener(IxnelorMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessageResend(long messageId) {
        IxnelorMessagePresenter presenter = activity.presenter;
        SecretSlot slot = presenter.secretNumber;
        ResendCallback callback = new ResendCallback(presenter);
        // A slot with no number object, or with any status other than HAVING, cannot send, so the
        // refusal uses the secret_none string.
        if (slot.secretNoDto == null || slot.status != EnumSlotStatus.HAVING) {
            SecretNumberCallback.onFailCallback(callback, AppHelper.getString(StringResources.secret_none));
            return;
        } else if (!slot.isSwitchOpen()) {
            SecretNumberCallback.onFailCallback(callback, AppHelper.getString(StringResources.secret_close));
            return;
        }
        Message message = MessageDbUtils.loadMessage(messageId);
        // If no stored message has this id, the failure is reported with a null text.
        if (message == null) {
            SecretNumberCallback.onFailCallback(callback, null);
        } else {
            // The resend uses the stored record's id, secret address, address and body, not the
            // values held by the adapter.
            slot.messageManager.sendSms(message.getId(), message.getSecret_address(), message.getAddress(), message.getBody(), callback);
        }
    }

    @Override
    public void onSelectChange() {
        // Invalidating makes the action mode prepare its menu again for the new selection. Outside
        // action mode nothing happens.
        if (activity.actionMode != null) {
            activity.actionMode.invalidate();
        }
    }

    @Override
    public void startActionMode() {
        // This guard keeps a second action mode from starting while one is active.
        if (activity.actionMode != null) {
            return;
        }
        activity.actionMode = activity.startSupportActionMode(activity.actionModeCallback);
        // The adapter enters selection mode, and the whole list is rebound so that every row
        // redraws as selectable.
        activity.adapter.selectionMode = true;
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void stopActionMode() {
        // Teardown is left to the action mode's finish; this method does not reset selectionMode
        // itself.
        if (activity.actionMode != null) {
            activity.actionMode.finish();
        }
    }

}
