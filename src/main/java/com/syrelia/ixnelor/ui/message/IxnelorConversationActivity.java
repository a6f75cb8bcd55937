/*
 * Shows the SMS conversation list for one secret-number slot, chosen from the intent's slotId or
 * number query parameter. The toolbar colors, list adapter and action mode wiring are set up only
 * when the presenter resolves a slot. onResume asks the presenter to reload. The presenter's
 * handler then calls hideLoading and notifyUpdate, which hands the presenter's list to the
 * adapter. The action mode deletes or marks the selected conversations and broadcasts a refresh,
 * and the presenter's receiver answers that with another load.
 */
package com.syrelia.ixnelor.ui.message;

import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.view.ActionMode;
import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.syrelia.mytel.base.MytelBaseActivity;
import com.syrelia.ixnelor.SecretNumberManager;

import app.common.AppHelper;
import app.common.Navigator;
import app.ixnelor.db.MessageDbUtils;
import app.resource.drawable.ColorRes;
import app.resource.drawable.LayoutRes;
import app.resource.drawable.MenuIds;
import app.resource.drawable.ViewIds;
import app.ixnelor.databinding.ConversationBaseBinding;
import app.message.listeners.ActionModeHandler;
import app.main.xiaohao.module.message.ConversationItem;
import util.string.StringHelper;

import java.util.List;

public class IxnelorConversationActivity extends MytelBaseActivity {
    public IxnelorConversationPresenter presenter;
    public IxnelorConversationListAdapter listAdapter;
    public ConversationBaseBinding binding;
    /**
     * The contextual action mode in progress, set back to null in onDestroyActionMode.
     */
    public ActionMode actionMode;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, LayoutRes.ixnelor_activity_conversation);
        // All setup is skipped when the activity is already finishing at this point.
        if (isFinishing()) {
            return;
        }
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("短信");

        // A missing parameter makes parseInt throw, which leaves slotId at -1. An explicit "-1"
        // takes the same path to the number lookup. The value is parsed as an int and widened to
        // long.
        long slotId = -1;
        try {
            slotId = Integer.parseInt(getIntent().getData().getQueryParameter("slotId"));
        } catch (Exception ignore) {
            // without a usable slotId the presenter looks the slot up by the "number" parameter
        }
        if (slotId == -1) {
            presenter = new IxnelorConversationPresenter(this, getIntent().getData().getQueryParameter("number"));
        } else {
            presenter = new IxnelorConversationPresenter(this, slotId);
        }

        // When no slot is found the presenter finishes the activity and leaves secretNumber null;
        // then no adapter is created.
        if (presenter.secretNumber != null) {
            setTitle(new StringBuilder().append("短信-").append(presenter.secretNumber.slotAlias).toString());
            int color;
            // Slots alternate colors by position. Indexes 0 and 2 use colorIxnelorSlotZero; 1 and
            // 3 use colorIxnelorSlotOne.
            if (SecretNumberManager.getInstance().indexOfSlot(presenter.secretNumber.slotId) % 2 == 0) {
                color = getResources().getColor(ColorRes.colorIxnelorSlotZero);
            } else {
                color = getResources().getColor(ColorRes.colorIxnelorSlotOne);
            }
            binding.toolbar.setBackgroundColor(color);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(color);
            }
            // The adapter shows no rows until notifyUpdate gives it a list.
            listAdapter = new IxnelorConversationListAdapter(presenter.secretNumber.slotId);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            binding.recyclerView.setLayoutManager(linearLayoutManager);
            binding.recyclerView.setAdapter(listAdapter);
            listAdapter.actionModeListener = new ActionModeHandler(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // presenter stays null only when onCreate returned early because the activity was
        // finishing.
        if (presenter != null) {
            presenter.refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Unregisters, on the same activity context, the receiver that the presenter
            // registered in init.
            LocalBroadcastManager.getInstance(presenter.activity).unregisterReceiver(presenter.receiver);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(MenuIds.ixnelor_conversation_toolbar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the new-message page for this slot. Every item, this one included, still goes on
        // to super.
        if (item.getItemId() == ViewIds.ixnelor_message_add) {
            Navigator.from(this).navigateTo(new StringBuilder()
                    .append("https://portal.example/ixnelor/newMessage.htm?slotId=")
                    .append(presenter.secretNumber.slotId)
                    .toString());
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void notifyUpdate() {
        // The tip shows only while the manager's push switch is on.
        if (SecretNumberManager.getInstance().smsAppPushSwitch) {
            binding.tipText.setVisibility(View.VISIBLE);
        } else {
            binding.tipText.setVisibility(View.GONE);
        }
        // The adapter takes the presenter's list reference itself, and every row is rebound.
        listAdapter.conversations = presenter.conversations;
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        binding.loadingLayout.setVisibility(View.GONE);
    }

    public ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
            actionMode.getMenuInflater().inflate(MenuIds.ixnelor_conversation_action, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
            // Returning false tells the framework that the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
            if (menuItem.getItemId() == ViewIds.ixnelor_conversation_delete) {
                // Delete and mark-read share one flow. An empty selection gets a toast. Otherwise
                // loading is shown, each selected id is updated in the database, and the message
                // refresh broadcast makes the presenter reload. Finishing the mode then runs
                // onDestroyActionMode.
                if (listAdapter.selectedIds == null || listAdapter.selectedIds.size() <= 0) {
                    Toast.makeText(AppHelper.getApplication(), "请至少选择一条短信", Toast.LENGTH_SHORT).show();
                } else {
                    showLoading();
                    List<Long> selectedIds = listAdapter.selectedIds;
                    if (selectedIds != null && !selectedIds.isEmpty()) {
                        for (Long id : selectedIds) {
                            MessageDbUtils.deleteConversationById(id);
                        }
                        StringHelper.sendLocalBroadcast("com.syrelia.mytel.message.refresh", LocalBroadcastManager.getInstance(AppHelper.getApplication()));
                    }
                    actionMode.finish();
                }
                return true;
            } else if (menuItem.getItemId() == ViewIds.ixnelor_conversation_read) {
                if (listAdapter.selectedIds == null || listAdapter.selectedIds.size() <= 0) {
                    Toast.makeText(AppHelper.getApplication(), "请至少选择一条短信", Toast.LENGTH_SHORT).show();
                } else {
                    showLoading();
                    List<Long> selectedIds = listAdapter.selectedIds;
                    if (selectedIds != null && !selectedIds.isEmpty()) {
                        for (Long id : selectedIds) {
                            MessageDbUtils.updateConversationById(id, 1);
                        }
                        StringHelper.sendLocalBroadcast("com.syrelia.mytel.message.refresh", LocalBroadcastManager.getInstance(AppHelper.getApplication()));
                    }
                    actionMode.finish();
                }
                return true;
            } else if (menuItem.getItemId() == ViewIds.ixnelor_conversation_all) {
                // selects every conversation, or clears the selection when all are already selected
                if (listAdapter.conversations != null) {
                    // Example: with five conversations and two selected, the sizes differ, so the
                    // selection is rebuilt with all five ids. A second press finds 5 == 5 and
                    // clears it.
                    if (listAdapter.selectedIds.size() != listAdapter.conversations.size()) {
                        listAdapter.selectedIds.clear();
                        for (ConversationItem item : listAdapter.conversations) {
                            if (item == null) {
                                continue;
                            }
                            listAdapter.selectedIds.add(item.id);
                        }
                    } else {
                        listAdapter.selectedIds.clear();
                    }
                    listAdapter.notifyDataSetChanged();
                }
                return true;
            }
            // Unknown items return false, so the framework treats them as not handled.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode actionMode) {
            // Hides the checkboxes. selectedIds is kept; the long press that starts the next action
            // mode clears it first.
            listAdapter.inActionMode = false;
            listAdapter.notifyDataSetChanged();
            // Clearing the field records that no action mode is active.
            IxnelorConversationActivity.this.actionMode = null;
        }
    };
}
