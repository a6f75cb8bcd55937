/*
 * Starts and stops multi-select action mode for the conversation list, keeping the activity's
 * actionMode and the adapter's inActionMode flag in step.
 */
package app.message.listeners;

import com.syrelia.ixnelor.ui.message.IxnelorConversationActivity;
import com.syrelia.ixnelor.ui.message.IxnelorConversationListAdapter;

public class ActionModeHandler implements IxnelorConversationListAdapter.ActionModeListener {

    public final IxnelorConversationActivity activity;

    public ActionModeHandler(IxnelorConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void startActionMode() {
        // Guards against starting a second action mode while one is active.
        if (activity.actionMode != null) {
            return;
        }
        activity.actionMode = activity.startSupportActionMode(activity.actionModeCallback);
        activity.listAdapter.inActionMode = true;
        // Rebinds every row so each reflects the new inActionMode flag.
        activity.listAdapter.notifyDataSetChanged();
    }

    @Override
    public void stopActionMode() {
        // Expects an active actionMode; finish makes the system call the action mode callback's
        // destroy method.
        activity.actionMode.finish();
    }
}
