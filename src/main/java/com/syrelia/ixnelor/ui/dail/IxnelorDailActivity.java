/*
 * Runs a dial pad for one secret-number slot, or a travel-call mode that places calls through an
 * RTC service when the launching URI gives no usable slotId. onCreate reads peerNo and slotId from
 * the intent data, builds a presenter for the slot, colours the toolbar, status bar and number
 * text by slot position, and wires the keypad, clipboard paste and call-log list. Typed digits go
 * through appendDigit into the number text and then to presenter.filterRecords, whose results
 * return through setCallLogs. Selecting a list row starts an action mode that slides the keypad
 * away with hidePanels, offers delete and select-all on call logs, and brings the panels back
 * through showPanels when the mode ends.
 */
package com.syrelia.ixnelor.ui.dail;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belrezo.jalrezo.sdk.managers.AliRtcManager;
import com.syrelia.mytel.base.MytelBaseActivity;
import com.syrelia.mytel.base.PermissionCallback;
import com.syrelia.ixnelor.SecretNumberManager;
import com.syrelia.ixnelor.model.greendao.CallLog;
import com.syrelia.ixnelor.model.greendao.CallLogDao;

import app.common.AppHelper;
import app.common.DisplayUtils;
import app.common.Navigator;
import app.service.ServiceLauncher;
import app.res.strings2.SecretSlot;
import app.secret.cache.SecretNumberRequests;
import app.ixnelor.db.IxnelorPrefs;
import app.ixnelor.main.R;
import app.ixnelor.databinding.ActivityDailBinding;
import app.ixnelor.dial.DialCallLogItem;
import app.ixnelor.dial.DialSecretSetCallback;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

/**
 * 小号拨号。
 */
public class IxnelorDailActivity extends MytelBaseActivity {

    /**
     * Data-binding handle, assigned first in onCreate; every view lookup and listener in the class
     * goes through it.
     */
    public ActivityDailBinding binding;

    /**
     * Non-null only while selection mode is running; startActionMode returns early when it is set
     * and onDestroyActionMode clears it, so only one selection mode exists at a time.
     */
    public ActionMode actionMode;
    /**
     * Both animators are kept so a running slide can be cancelled before a new one starts;
     * otherwise quick hide/show calls would animate the same view toward two targets at once.
     */
    public Animator panelAnimator;
    public Animator bottomAnimator;

    /**
     * Created in onCreate for the chosen slot; when its secretNumber is null, onCreate returns
     * before any view wiring.
     */
    public IxnelorDailPresenter presenter;
    /**
     * Holds the call-log items and the selection state shared by the list, the action-mode
     * callback and setCallLogs.
     */
    public IxnelorDailListAdapter listAdapter;

    // 出境游电话
    public boolean travelMode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.ixnelor_activity_dail);
        // Setup stops here when finish() has already been requested on this activity.
        if (isFinishing()) {
            return;
        }
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("电话");

        binding.setActivity(this);

        // The value -1 means no slot was given; it stays -1 when the intent has no data, no slotId
        // parameter or an unparsable one, and that value switches the screen into travel mode
        // below.
        long slotId = -1;

        String number = "";
        try {
            // peerNo is read first, so a missing or non-numeric slotId leaves slotId at -1 but
            // keeps the number.
            number = getIntent().getData().getQueryParameter("peerNo");
            slotId = Integer.parseInt(getIntent().getData().getQueryParameter("slotId"));
        } catch (Exception ignored) {
        }

        // Travel mode builds its presenter for slot 1, so slot colour and presenter come from slot
        // 1 while dial sends calls through the RTC path; e.g. a URI with only peerNo=123 opens
        // travel mode with 123 prefilled.
        if (slotId == -1) {
            travelMode = true;
            setTitle("出境游电话");
            slotId = 1;
            presenter = new IxnelorDailPresenter(this, slotId);
            if (presenter.secretNumber == null) {
                return;
            }
        } else {
            travelMode = false;
            presenter = new IxnelorDailPresenter(this, slotId);
            if (presenter.secretNumber == null) {
                return;
            }
            setTitle("电话-" + presenter.secretNumber.slotAlias);
        }
        // Colour alternates by the slot's position in SecretNumberManager, not by its id: an even
        // index uses colorIxnelorSlotZero and an odd one colorIxnelorSlotOne, so index 2 gets the
        // zero colour.
        int color = SecretNumberManager.getInstance().indexOfSlot(slotId) % 2 == 0 ?
                getResources().getColor(R.color.colorIxnelorSlotZero) :
                getResources().getColor(R.color.colorIxnelorSlotOne);
        binding.toolbar.setBackgroundColor(color);
        binding.numberText.setTextColor(color);
        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }

        // The keypad is a three-column grid inside contactRecycler; each key click passes its
        // label to appendDigit.
        GridLayoutManager keyboardLayoutManager = new GridLayoutManager(this, 3);
        keyboardLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        binding.contactRecycler.setLayoutManager(keyboardLayoutManager);
        binding.contactRecycler.setAdapter(new IxnelorKeyboardAdapter(new IxnelorKeyboardAdapter.OnItemClickListener() {
            @Override public void onItemClick(String string) {
                appendDigit(string);
            }
        }));
        // Long-pressing backspace clears the whole number and re-runs the filter with an empty
        // query.
        binding.backspaceButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override public boolean onLongClick(View v) {
                binding.numberText.setText("");
                presenter.filterRecords(binding.numberText.getText().toString()
                        .replace(" ", ""));
                return true;
            }
        });
        // Long-press pastes from the clipboard only when the first clip item is non-null text of
        // digits only and shorter than 20 characters; "13800001111" is accepted, "138-0000" is
        // ignored. The paste replaces the text and skips the formatting in appendDigit.
        binding.numberText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override public boolean onLongClick(View v) {

                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = clipboard.getPrimaryClip();
                if (clip != null) {
                    ClipData.Item item = clip.getItemAt(0);
                    if (item.getText() != null
                            && TextUtils.isDigitsOnly(item.getText().toString())
                            && item.getText().toString().length() < 20) {
                        binding.numberText.setText(item.getText().toString());
                        presenter.filterRecords(binding.numberText.getText()
                                .toString().replace(" ", ""));
                    }
                }

                return true;
            }
        });
        // The name text offers the same paste behaviour and writes into the number text.
        binding.nameText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override public boolean onLongClick(View v) {

                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = clipboard.getPrimaryClip();
                if (clip != null) {
                    ClipData.Item item = clip.getItemAt(0);
                    if (item.getText() != null
                            && TextUtils.isDigitsOnly(item.getText().toString())
                            && item.getText().toString().length() < 20) {
                        binding.numberText.setText(item.getText().toString());
                        presenter.filterRecords(binding.numberText.getText()
                                .toString().replace(" ", ""));
                    }
                }

                return true;
            }
        });

        // contactList shows the filtered call logs; in travel mode the adapter's showEmptyState
        // flag is set and the list is marked nested.
        LinearLayoutManager listLayoutManager = new LinearLayoutManager(this);
        listLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.contactList.setLayoutManager(listLayoutManager);
        listAdapter = new IxnelorDailListAdapter();
        listAdapter.showEmptyState = travelMode;
        if (travelMode) {
            binding.contactList.setNested(true);
        }
        binding.contactList.setAdapter(listAdapter);

        // A tap dials the row's number, the detail action opens a contact page with the
        // URL-encoded number and current slot id, and the last two callbacks enter or leave
        // selection mode.
        listAdapter.listener = new IxnelorDailListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String number) {
                dial(number);
            }

            @Override
            public void onItemDetailClick(String number) {
                Navigator.from(IxnelorDailActivity.this)
                        .navigateTo("https://service.example/ixnelor/contactDetail.htm?peerNo=" + Uri.encode(number)
                                + "&slotId=" + presenter.secretNumber.slotId);
            }

            @Override
            public void startActionMode() {
                // Guards against starting a second action mode; entering one puts the adapter into
                // selectionMode and slides the keypad away.
                if (IxnelorDailActivity.this.actionMode != null) {
                    return;
                }
                actionMode = startSupportActionMode(actionModeCallback);
                listAdapter.selectionMode = true;
                listAdapter.notifyDataSetChanged();
                hidePanels();
            }

            @Override public void stopActionMode() {
                // finish() ends the mode through onDestroyActionMode, which restores the panels
                // and resets the adapter; actionMode must be non-null here.
                IxnelorDailActivity.this.actionMode.finish();
            }

        };

        binding.addButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // With no number typed, the popup is not shown.
                if (TextUtils.isEmpty(binding.numberText.getText())) {
                    return;
                }
                PopupMenu popupMenu = new PopupMenu(IxnelorDailActivity.this, binding.addButton);
                popupMenu.inflate(R.menu.ixnelor_calllog);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override public boolean onMenuItemClick(MenuItem item) {
                        // Request code 0 is what onActivityResult checks after the system
                        // insert-or-edit contact screen returns.
                        if (item.getItemId() == R.id.ixnelor_menu_calllog_add) {
                            Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
                            intent.setType("vnd.android.cursor.item/person");
                            intent.putExtra(ContactsContract.Intents.Insert.PHONE, getNumber());
                            startActivityForResult(intent, 0);
                        } else {
                            // Any other menu item shows loading and adds the space-free number to
                            // the slot's blacklist; DialSecretSetCallback receives the result with
                            // the presenter.
                            String number = getNumber();
                            presenter.activity.showLoading();
                            presenter.secretNumber.addBlacklist(number, null, new DialSecretSetCallback(presenter));
                        }
                        return true;
                    }
                });
                popupMenu.show();
            }
        });

        // Without CALL_PHONE an explanation dialog comes first; granting or denying from the
        // system prompt both load records with an empty filter, but choosing not to enable only
        // shows a toast and loads nothing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("点击“同意开启”允许云号助手后去访问您的拨打电话权限，以便于您方便地通过App呼叫对方电话号码，若不允许，则无法通过App拨打对方电话号码；您的通话记录数据不会上传到其他服务器，请放心使用。")
                    .setPositiveButton("同意开启", new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            requestPermission(Manifest.permission.CALL_PHONE, new PermissionCallback() {
                                @Override public void onPermissionGranted(boolean explicitlyRejected) {
                                    // The callback's explicitlyRejected flag is passed through as
                                    // the first argument of updateUserSlot.
                                    SecretNumberManager.getInstance().updateUserSlot(
                                            explicitlyRejected, null
                                    );
                                    presenter.filterRecords("");
                                }

                                @Override public void onPermissionDenied(boolean explicitlyRejected) {
                                    Toast.makeText(IxnelorDailActivity.this,
                                            "您未授权云号助手拨打电话，拨打电话时将跳转至系统应用。",
                                            Toast.LENGTH_SHORT).show();
                                    presenter.filterRecords("");
                                }
                            });
                        }
                    })
                    .setNegativeButton("暂不开启", new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            Toast.makeText(IxnelorDailActivity.this,
                                    "您未授权云号助手拨打电话，拨打电话时将跳转至系统应用。",
                                    Toast.LENGTH_SHORT).show();
                        }
                    })
                    .show();
        } else {
            // With the permission already held, records load at once with an empty filter.
            SecretNumberManager.getInstance().updateUserSlot(false, null);
            presenter.filterRecords("");
        }

        // The prefilled peerNo goes through appendDigit last, after the presenter exists, so it is
        // formatted and filtered like typed input.
        if (!TextUtils.isEmpty(number)) {
            appendDigit(number);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // firstLaunch is still true on the first onStart, so the feedback dialog can appear only
        // on later starts of this instance, and only while the preference allows it.
        if (!firstLaunch && IxnelorPrefs.isShowAskDailog()) {
            new AlertDialog.Builder(this)
                    .setMessage("第一次使用小号拨号，您的感觉如何？")
                    .setPositiveButton("符合期望", null)
                    .setNegativeButton("需要改进", new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialogInterface, int i) {
                            Navigator.from(IxnelorDailActivity.this)
                                    .navigateTo("https://service.example/ixnelor/doubleCardHelp.htm");
                        }
                    })
                    .show();
        }
        // Cleared after the check so only the first start of each instance skips the dialog.
        firstLaunch = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Call logs are synced on every resume; travel mode then hides the conversation tip and
        // add button, other slots show them.
        SecretNumberManager.getInstance().callManager.syncCallLogs(true, null);
        if (travelMode) {
            binding.conversationTip.setVisibility(View.GONE);
            binding.addButton.setVisibility(View.GONE);
        } else {
            binding.conversationTip.setVisibility(View.VISIBLE);
            binding.addButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Read and cleared by onStart.
     */
    public boolean firstLaunch = true;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is null when onCreate returned before creating it; otherwise its call-log
        // receiver is unregistered from the local broadcast manager.
        if (presenter != null) {
            LocalBroadcastManager.getInstance(presenter.activity).unregisterReceiver(presenter.callLogReceiver);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 0 matches the contact insert-or-edit launch; slot data is updated with true
        // whatever the result code.
        if (requestCode == 0) {
            SecretNumberManager.getInstance().updateUserSlot(true, null);
        }
    }

    /**
     * Strips the spaces that appendDigit's formatting may put into the displayed number, so
     * callers always get plain digits.
     */
    public String getNumber() {
        return binding.numberText.getText().toString()
                .replace(" ", "");
    }

    /**
     * Builds the new text from the current display plus the given string. Only a result of exactly
     * 11 characters starting with '1' is reformatted by DisplayUtils; anything else has spaces
     * stripped. The length counts display spaces, so after "1380000111" + "1" is formatted,
     * appending "2" gives text longer than 11 and yields plain "138000011112".
     */
    public void appendDigit(String digit) {
        StringBuilder builder = new StringBuilder();
        builder.append(binding.numberText.getText()).append(digit);
        String number;
        if (builder.length() == 11 && builder.charAt(0) == '1') { // phone
            number = DisplayUtils.changeNumberShowType(0, builder.toString());
        } else {
            number = builder.toString().replace(" ", "");
        }
        binding.numberText.setText(number);
        // filterRecords always receives the space-free form of the number.
        presenter.filterRecords(binding.numberText.getText().toString()
                .replace(" ", ""));
    }

    /**
     * Slides the keypad down by its current height and moves showLayout back to 0; each running
     * animator is cancelled first so it can't fight the new one.
     */
    public void hidePanels() {
        if (panelAnimator != null) {
            panelAnimator.cancel();
        }
        final LinearLayout panelLayout = binding.keyboardLayout;
        panelAnimator = ObjectAnimator.ofFloat(panelLayout,
                "translationY", panelLayout.getHeight());
        panelAnimator.start();
        if (bottomAnimator != null) {
            bottomAnimator.cancel();
        }
        bottomAnimator = ObjectAnimator.ofFloat(binding.showLayout,
                "translationY", 0);
        bottomAnimator.start();
    }

    /**
     * Reverses hidePanels after ending any open action mode: the keypad returns to 0 and
     * showLayout slides down by its own height.
     */
    public void showPanels() {
        if (actionMode != null) {
            actionMode.finish();
        }
        if (panelAnimator != null) {
            panelAnimator.cancel();
        }
        panelAnimator = ObjectAnimator.ofFloat(binding.keyboardLayout,
                "translationY", 0);
        panelAnimator.start();
        if (bottomAnimator != null) {
            bottomAnimator.cancel();
        }
        final LinearLayout contactsLayout = binding.showLayout;
        bottomAnimator = ObjectAnimator.ofFloat(contactsLayout,
                "translationY", contactsLayout.getHeight());
        bottomAnimator.start();
    }

    public void dial(final String number) {
        // An empty number does nothing.
        if (TextUtils.isEmpty(number)) {
            return;
        }
        // 出境游
        if (travelMode) {
            // Travel calls need the RTC service to be ready; the number and action code 1 go to a
            // foreground service, a conversation page opens with the encoded number, and this
            // screen finishes.
            if (!AliRtcManager.getInstance().isServiceReady()) {
                toast("Rtc没在线");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("PhoneNumber", number);
            bundle.putInt("Action", 1);
            ServiceLauncher.startForegroundJalreZoService(this, bundle);
            String url = "https://service.example/jalrezo/conversation.html?calleePhoneNumber=" + Uri.encode(number);
            Navigator.from(this).navigateTo(url);
            finish();
            return;
        }
        // From Android M a slot call needs overlay permission; without it a dialog offers the
        // overlay settings page for this package, and cancelling loads records for the number
        // instead of calling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                new AlertDialog.Builder(IxnelorDailActivity.this)
                        .setMessage("为了更好小号通话的体验，请打开悬浮窗权限。")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
                                // startActivity throws when no activity handles the intent; the
                                // exception is swallowed so the dialog simply closes.
                                try {
                                    startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                            Uri.parse("package:" + getPackageName())));
                                } catch (Exception e) {
                                    // ignored.
                                }
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
                                presenter.loadRecords(number);
                            }
                        })
                        .show();
            } else {
                // Loading shows before callNumber; DialCallback gets the outcome with the
                // presenter.
                presenter.activity.showLoading();
                presenter.secretNumber.callNumber(number, new IxnelorDailPresenter.DialCallback(presenter));
            }
        } else {
            // Below M there is no overlay check; when the tip preference is set, confirming the
            // dialog loads records instead of calling. travelMode is already false here, since
            // travel mode returned earlier.
            if (IxnelorPrefs.isShownIxnelorCallnTip() && !travelMode) {
                new AlertDialog.Builder(IxnelorDailActivity.this)
                        .setMessage("为了更好的体验，请打开悬浮窗权限。")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
                                presenter.loadRecords(number);
                            }
                        })
                        .show();
            } else {
                presenter.activity.showLoading();
                presenter.secretNumber.callNumber(number, new IxnelorDailPresenter.DialCallback(presenter));
            }
        }
    }

    /**
     * Drives selection mode: the menu is inflated once on creation, onPrepareActionMode returns
     * false to leave it unchanged, and delete and select-all are handled in onActionItemClicked.
     */
    public ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.ixnelor_conversation_action, menu);
            return true;
        }

        @Override public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // For each non-empty selected id, matching local CallLog rows are deleted and a
            // deleteCallLog request is sent; a local refresh broadcast then lets listeners reload.
            // The mode finishes even when nothing was selected.
            if (item.getItemId() == R.id.ixnelor_conversation_delete) {
                List<String> selectedIds = listAdapter.selectedNumbers;
                SecretSlot secretNumber = presenter.secretNumber;
                if (secretNumber != null && selectedIds != null && !selectedIds.isEmpty()) {
                    // Loading is shown only when something is to be deleted.
                    showLoading();
                    AbstractDao callLogDao = SecretNumberManager.getInstance().daoSession.getCallLogDao();
                    for (String id : selectedIds) {
                        if (TextUtils.isEmpty(id)) {
                            continue;
                        }
                        List list = callLogDao.queryBuilder().where(CallLogDao.Properties.Id.eq(id)).list();
                        if (list != null) {
                            for (CallLog log : (List<CallLog>) list) {
                                callLogDao.delete(log);
                            }
                        }
                        SecretNumberRequests.deleteCallLog(id);
                    }
                    LocalBroadcastManager.getInstance(AppHelper.getApplication())
                            .sendBroadcast(new Intent("com.syrelia.mytel.calllog.refresh"));
                }
                mode.finish();
                return true;
            }
            // Select-all is a toggle counted only over DialCallLogItem entries, other item types
            // are skipped. With 3 call logs: 1 selected becomes all 3, while 3 selected clears the
            // selection.
            if (item.getItemId() == R.id.ixnelor_conversation_all) {
                if (listAdapter.items == null) {
                    return true;
                }

                int callLogCount = 0;
                for (Object object : listAdapter.items) {
                    if (object instanceof DialCallLogItem) {
                        callLogCount++;
                    }
                }
                if (listAdapter.selectedNumbers.size() != callLogCount) {
                    listAdapter.selectedNumbers.clear();
                    for (Object object : listAdapter.items) {
                        if (object == null || !(object instanceof DialCallLogItem)) {
                            continue;
                        }
                        DialCallLogItem item1 = (DialCallLogItem) object;
                        listAdapter.selectedNumbers.add(item1.id);
                    }
                } else {
                    listAdapter.selectedNumbers.clear();
                }
                listAdapter.notifyDataSetChanged();

                return true;
            }
            return false;
        }

        // Runs on every exit from selection mode, including finish() after delete, so the keypad
        // returns and the adapter leaves selection mode; actionMode is cleared last so a new mode
        // can start.
        @Override public void onDestroyActionMode(ActionMode mode) {
            showPanels();
            listAdapter.selectionMode = false;
            listAdapter.notifyDataSetChanged();
            actionMode = null;
        }
    };

    /**
     * Assigns the given list to the adapter as is and redraws all rows; the raw list may mix item
     * types, which select-all filters by type.
     */
    public void setCallLogs(List callLogs) {
        listAdapter.items = callLogs;
        listAdapter.notifyDataSetChanged();
    }

}
