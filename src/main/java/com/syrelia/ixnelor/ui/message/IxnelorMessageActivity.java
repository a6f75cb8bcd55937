/*
 * Shows one conversation and lets the user select, copy and delete its messages, with a send
 * listener on the input row. onCreate validates the peerNo and slotId query parameters, builds the
 * presenter, styles the screen by slot position and wires the list, input and listeners before
 * asking the presenter for the first load. The presenter pushes results back through notifyUpdate
 * and hideLoading. A deletion made in the action mode reaches the presenter again through a local
 * refresh broadcast. The adapter's selection state is shared between the row listeners and
 * actionModeCallback.
 */
package com.syrelia.ixnelor.ui.message;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.ActionMode;
import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrelia.mytel.base.MytelBaseActivity;
import com.syrelia.ixnelor.SecretNumberManager;

import app.common.AppHelper;
import app.common.Navigator;
import app.ixnelor.db.MessageDbUtils;
import app.resource.drawable.ColorRes;
import app.resource.drawable.LayoutRes;
import app.resource.drawable.MenuIds;
import app.resource.drawable.ViewIds;
import app.ixnelor.databinding.ActivityMessageBinding;
import app.message.listeners.MessageActionListener;
import app.message.listeners.MessageItem;
import app.message.listeners.NoTouchListener;
import app.message.listeners.SendMessageClickListener;
import app.message.listeners.TextColorWatcher;

import java.util.List;

/**
 * Conversation between one slot and one peer number, both taken from the launching URI. The list
 * content comes from IxnelorMessagePresenter.
 */
public class IxnelorMessageActivity extends MytelBaseActivity {

    /**
     * Created in onCreate only after both query parameters pass. It stays null when the activity
     * finishes early, which onDestroy checks.
     */
    public IxnelorMessagePresenter presenter;
    public ActivityMessageBinding binding;
    public IxnelorMessageAdapter adapter;

    /**
     * Peer number from the launching URI; also used to build the blacklist link.
     */
    public String peerNo;
    /**
     * Reference to the running contextual action bar; onDestroyActionMode sets it back to null.
     */
    public ActionMode actionMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, LayoutRes.ixnelor_activity_message);
        setSupportActionBar(binding.messageToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (getIntent() != null && getIntent().getData() != null) {
            peerNo = getIntent().getData().getQueryParameter("peerNo");
        }
        long slotId = -1;
        try {
            // A launch without a data URI fails here too and keeps -1, so the check below closes
            // the screen.
            slotId = Integer.parseInt(getIntent().getData().getQueryParameter("slotId"));
        } catch (Exception e) {
            // missing or malformed slotId keeps -1
        }
        // Both values are needed to pick the conversation, so without either one the screen closes
        // and skips all setup.
        if (TextUtils.isEmpty(peerNo) || slotId == -1) {
            finish();
            return;
        }

        // The presenter's constructor may itself finish the activity when no slot matches. Setup
        // below still runs, and its refresh then does nothing.
        presenter = new IxnelorMessagePresenter(this, slotId, peerNo);

        // Same parity rule as the edit screen: an even slot index picks colorIxnelorSlotZero and
        // an odd one picks colorIxnelorSlotOne.
        int color = SecretNumberManager.getInstance().indexOfSlot(slotId) % 2 == 0 ? getResources().getColor(ColorRes.colorIxnelorSlotZero) : getResources().getColor(ColorRes.colorIxnelorSlotOne);
        binding.messageToolbar.setBackgroundColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }

        // The tip shows only for peer numbers beginning with 106. For example, 10612345 shows it
        // and 13812345 does not.
        if (!TextUtils.isEmpty(peerNo) && peerNo.startsWith("106")) {
            binding.conversationTip.setVisibility(View.VISIBLE);
        } else {
            binding.conversationTip.setVisibility(View.GONE);
        }
        binding.conversationTip.setOnTouchListener(new NoTouchListener(this));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        adapter = new IxnelorMessageAdapter();
        binding.messageList.setLayoutManager(layoutManager);
        binding.messageList.setAdapter(adapter);
        binding.messageSend.setOnClickListener(new SendMessageClickListener(this));
        binding.messageEdit.addTextChangedListener(new TextColorWatcher(this, color));
        adapter.clickListener = new MessageActionListener(this);

        // Loading starts last because its callbacks call notifyUpdate and hideLoading, which read
        // the adapter and binding set up above.
        presenter.refresh();
    }

    @Override
    public void notifyUpdate() {
        // Updates that arrive after the activity began finishing are skipped. The adapter then
        // shares the presenter's list instance, not a copy; a null list after a failed load counts
        // as zero items. The scroll goes to the last position of the list.
        if (!isFinishing()) {
            adapter.messages = presenter.messages;
            adapter.notifyDataSetChanged();
            binding.messageList.setAdapter(adapter);
            binding.messageList.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuIds.ixnelor_message_toolbar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ViewIds.ixnelor_message_add_blacklist) {
            // The peer number is percent-encoded for the query, so +8613800 becomes %2B8613800.
            // The method still falls through to super, so other items keep the base-class
            // handling.
            Navigator.from(this).navigateTo(new StringBuilder()
                    .append("https://portal.example/ixnelor/blacklistAdd.htm?slotId=")
                    .append(presenter.secretNumber.slotId)
                    .append("&number=")
                    .append(Uri.encode(peerNo))
                    .toString());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Unregisters the receiver the presenter registered, so refresh broadcasts stop
            // reaching a destroyed screen.
            LocalBroadcastManager.getInstance(presenter.activity).unregisterReceiver(presenter.messageReceiver);
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Besides the base behavior, hides this screen's own loading view.
        binding.messageLoading.setVisibility(View.GONE);
    }

    public ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // The menu is rebuilt each time the action mode is prepared or invalidated, so its
            // items follow the current selection.
            menu.clear();
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(MenuIds.ixnelor_message_action, menu);
            // Copy is offered only when exactly one message is selected. With 0 or 2 selected, it
            // is removed.
            if (adapter.selectedIds != null && adapter.selectedIds.size() != 1) {
                menu.removeItem(ViewIds.ixnelor_message_copy);
            }
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            if (item.getItemId() == ViewIds.ixnelor_message_copy) {
                ClipboardManager clipboard = (ClipboardManager) IxnelorMessageActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                String content = "";
                // Looks up the body of the message whose id equals the first selected id. The loop
                // stops at the first match.
                try {
                    for (MessageItem message : adapter.messages) {
                        if (message.id == adapter.selectedIds.get(0)) {
                            content = message.body;
                            break;
                        }
                    }
                } catch (Exception e) {
                    // no selection or no messages: copy empty text
                }
                clipboard.setText(content);
                // Finishing the mode runs onDestroyActionMode, which leaves selection mode.
                mode.finish();
                return true;
            } else if (item.getItemId() == ViewIds.ixnelor_message_all) {
                if (adapter.messages != null) {
                    // toggles between selecting every message and clearing the selection
                    if (adapter.selectedIds.size() != adapter.messages.size()) {
                        adapter.selectedIds.clear();
                        for (MessageItem message : adapter.messages) {
                            if (message == null) {
                                continue;
                            }
                            adapter.selectedIds.add(message.id);
                        }
                    } else {
                        adapter.selectedIds.clear();
                    }
                    adapter.notifyDataSetChanged();
                    // The listener is told after the selection has changed, so it sees the new set
                    // of ids.
                    IxnelorMessageAdapter.OnMessageClickListener listener = adapter.clickListener;
                    if (listener != null) {
                        listener.onSelectChange();
                    }
                }
                return true;
            } else if (item.getItemId() == ViewIds.ixnelor_message_delete) {
                // Each selected id is deleted from the database, then one refresh broadcast makes
                // the presenter reload, because its receiver listens for this action.
                // LocalBroadcastManager is a single shared instance, so the application context
                // reaches the receiver registered with the activity.
                showLoading();
                List<Long> selectedIds = adapter.selectedIds;
                if (selectedIds != null && !selectedIds.isEmpty()) {
                    for (Long id : selectedIds) {
                        MessageDbUtils.deleteMessageById(id);
                    }
                    LocalBroadcastManager.getInstance(AppHelper.getApplication()).sendBroadcast(new Intent("com.syrelia.mytel.message.refresh"));
                }
                mode.finish();
                return true;
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Leaving the mode hides the checkboxes on redraw and drops the action mode reference.
            // The selected ids themselves are not cleared here.
            adapter.selectionMode = false;
            adapter.notifyDataSetChanged();
            actionMode = null;
        }
    };
}
