/*
 * Shows one contact's detail screen, tied to a secret-number slot taken from the launch URI, or in
 * an unbound mode when that slot is -1. onCreate sets up the list and toolbar, then runs init
 * either at once or after the user accepts a contacts-permission explanation dialog and the system
 * grant. init reads peerNo, lookupKey and slotId from the URI, configures the adapter and its
 * click listeners, and only then creates the presenter. The presenter later calls notifyUpdate to
 * push its items into the adapter. Calls go through the slot's secret number or, when unbound,
 * through the RTC call service.
 */
package com.syrelia.ixnelor.ui.contact;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrezo.jalrezo.sdk.managers.AliRtcManager;
import com.syrelia.mytel.base.MytelBaseActivity;
import com.syrelia.mytel.base.PermissionCallback;
import com.syrelia.ixnelor.SecretNumberManager;
import com.syrelia.ixnelor.model.greendao.SecretContact;
import com.syrelia.ixnelor.model.greendao.SecretContactDao;

import app.common.AppHelper;
import app.common.Navigator;
import app.res.strings2.SecretSlot;
import app.resource.drawable.ColorRes;
import app.resource.drawable.LayoutRes;
import app.ixnelor.contact.ContactSecretSetCallback;
import app.ixnelor.contact.ContactSecretNumberCallback;
import app.ixnelor.contact.PermissionToastTask;
import app.ixnelor.contact.JalreZoTask;
import app.ixnelor.contact.ContactSecretUnsetCallback;
import app.ixnelor.databinding.ContactDetailBaseBinding;
import app.jalrezo.ui.util.AudioPermissions;
import app.service.ServiceLauncher;
import util.string.StringHelper;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class IxnelorContactDetailActivity extends MytelBaseActivity {

    public ContactDetailBaseBinding binding;

    /**
     * Stays null until init runs, which can happen after the permission dialog; onResume and
     * onDestroy check for that.
     */
    public IxnelorContactDetailPresenter presenter;
    public IxnelorContactDetailAdapter adapter;
    /**
     * True only when the slotId query parameter parses to exactly -1; a missing or non-numeric
     * slotId leaves it false. The adapter copies it in init, and callNumber reads it to pick the
     * call path.
     */
    public boolean unbound = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, LayoutRes.ixnelor_activity_contact_detail);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.contactRecycler.setLayoutManager(layoutManager);
        adapter = new IxnelorContactDetailAdapter();
        binding.contactRecycler.setAdapter(adapter);

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("联系人");

        // 检查系统通信录读取权限
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            // Both the negative button and a denied request show a toast and finish the activity
            // instead of running init.
            new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("即将请求读取联系人权限。易联将读取系统联系人，以便于您方便地通过APP统一管理、查询、拨打易联号码的电话、短信。易联不会上传联系人内容。若不同意请在系统授权弹窗中点击拒绝或在系统设置中修改。")
                .setPositiveButton("同意开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        requestPermission(Manifest.permission.READ_CONTACTS, new PermissionCallback() {
                            @Override
                            public void onPermissionGranted(boolean allGranted) {
                                // updateUserSlot(true, null) is called only when every requested
                                // permission was granted, but init runs in either case.
                                if (allGranted) {
                                    SecretNumberManager.getInstance().updateUserSlot(true, null);
                                }
                                init();
                            }

                            @Override
                            public void onPermissionDenied(boolean hasShowRequestDialog) {
                                Toast.makeText(IxnelorContactDetailActivity.this,
                                        "请打开通讯录权限", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        });
                    }
                }).setNegativeButton("暂不开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Toast.makeText(IxnelorContactDetailActivity.this,
                                "请打开通讯录权限", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                })
                .show();

        } else {
            init();
        }
    }

    public void init() {
        // Defaults used when there is no data URI: slotId -1 with unbound still false, so the
        // screen behaves as bound and uses the slot-zero color.
        long slotId = -1;
        String phoneNumber = "";
        String lookupKey = "";
        if (getIntent() != null && getIntent().getData() != null) {
            phoneNumber = getIntent().getData().getQueryParameter("peerNo");
            lookupKey = getIntent().getData().getQueryParameter("lookupKey");
            // Integer.parseInt throws on a missing or non-numeric slotId; the exception is
            // swallowed, leaving slotId at -1 and unbound false. Only an explicit "-1" switches to
            // unbound mode.
            try {
                String slotValue = getIntent().getData().getQueryParameter("slotId");
                slotId = Integer.parseInt(slotValue);
                if (slotId == -1) {
                    unbound = true;
                }
            } catch (Exception e) {

            }
        }

        if (unbound) {
            // Unbound mode turns the recycler's nested setting on; nothing here turns it off
            // again.
            binding.contactRecycler.setNested(true);
        }

        // These must be set before the presenter fills the list, because the adapter reads unbound
        // and phoneNumber when it creates view holders.
        adapter.unbound = unbound;
        adapter.phoneNumber = phoneNumber;

        // 标题栏和状态栏跟随slot背景色调
        int color;
        // Slots alternate between two tints by their index among the user's slots: index 0 or 2
        // gives the slot-zero color and index 1 the slot-one color. slotId -1 skips the lookup and
        // uses slot zero.
        if (slotId == -1 || SecretNumberManager.getInstance().indexOfSlot(slotId) % 2 == 0) {
            color = getResources().getColor(ColorRes.colorIxnelorSlotZero);
        } else {
            color = getResources().getColor(ColorRes.colorIxnelorSlotOne);
        }
        binding.toolbar.setBackgroundColor(color);
        // The status bar is tinted only when the SDK level is above Lollipop; the toolbar is
        // tinted on every level.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }

        binding.newButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the system insert-or-edit contact screen prefilled with the presenter's
                // number; request code 0 is matched in onActivityResult.
                Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
                intent.setType("vnd.android.cursor.item/person");
                intent.putExtra(ContactsContract.Intents.Insert.PHONE, presenter.phoneNumber);
                startActivityForResult(intent, 0);
            }
        });
        adapter.titleTagListener = new IxnelorContactDetailAdapter.OnTitleTagClickedListener() {
            @Override
            public void onTitleTagClicked(String lookupKey, int slot, boolean checked) {
                // slot is a position in presenter.slots. Checking adds the lookup key to that
                // slot's contact cache. Unchecking deletes every SecretContact row that matches
                // both the slot id and the lookup key, then sends a local contact-refresh
                // broadcast.
                if (checked) {
                    SecretSlot secretSlot = presenter.slots.get(slot);
                    secretSlot.contactCache.addContact(secretSlot.slotId, lookupKey);
                } else {
                    SecretSlot secretSlot = presenter.slots.get(slot);
                    long contactSlotId = secretSlot.slotId;
                    AbstractDao secretContactDao = SecretNumberManager.getInstance().daoSession.getSecretContactDao();
                    List list = secretContactDao.queryBuilder()
                            .where(SecretContactDao.Properties.SlotId.eq(contactSlotId),
                                    SecretContactDao.Properties.LookupKey.eq(lookupKey)).list();
                    if (list != null) {
                        for (SecretContact contact : (List<SecretContact>) list) {
                            secretContactDao.delete(contact);
                        }
                    }
                    StringHelper.sendLocalBroadcast("com.syrelia.mytel.contact.refresh",
                            LocalBroadcastManager.getInstance(AppHelper.getApplication()));
                }
                // Both branches end with a presenter refresh so the tags redraw with the new
                // state.
                presenter.refresh();
            }
        };
        adapter.numberItemListener = new IxnelorContactDetailAdapter.OnNumberItemClickedListener() {

            @Override
            public void onCallItemClicked(String phoneNumber) {
                // On Android M and above, calling needs the overlay permission. Without it, the
                // dialog's positive button opens this package's overlay settings and does not
                // call, while the negative button calls anyway. A failure to open the settings
                // screen is ignored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(IxnelorContactDetailActivity.this)) {
                    new AlertDialog.Builder(IxnelorContactDetailActivity.this)
                        .setMessage("请打开悬浮窗权限")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                            Uri.parse("package:" + getPackageName())));
                                } catch (Exception e) {
                                }
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callNumber(IxnelorContactDetailActivity.this, phoneNumber);
                            }
                        })
                        .show();
                } else {
                    callNumber(IxnelorContactDetailActivity.this, phoneNumber);
                }
            }

            @Override
            public void onMessageItemClicked(String phoneNumber) {
                // Opens the in-app message page for the current slot. The peer number is
                // URI-encoded so characters such as + survive in the query.
                Navigator.from(IxnelorContactDetailActivity.this)
                        .navigateTo("https://app.example/ixnelor/message.htm?slotId="
                                + presenter.secretNumber.slotId + "&peerNo=" + Uri.encode(phoneNumber));
            }

            @Override
            public void onBlockItemClicked(String phoneNumber, boolean checked) {
                // checked is the wanted new state, since the adapter passes the inverse of the
                // row's flag: true adds the number to the slot's blacklist and false removes it.
                // Both callbacks receive the presenter.
                presenter.activity.showLoading();
                if (checked) {
                    presenter.secretNumber.addBlacklist(phoneNumber, null, new ContactSecretSetCallback(presenter));
                } else {
                    presenter.secretNumber.removeBlacklist(phoneNumber, new ContactSecretUnsetCallback(presenter));
                }
            }

        };
        // Created last, after every listener is in place. The listeners read the presenter field
        // only when clicked, so they can refer to it before this assignment.
        presenter = new IxnelorContactDetailPresenter(this, slotId, lookupKey, phoneNumber);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is null if the screen finished from the permission dialog before init.
        // Otherwise its receiver is unregistered from the local broadcast manager.
        if (presenter != null) {
            LocalBroadcastManager.getInstance(presenter.activity).unregisterReceiver(presenter.receiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on each return to the screen, for example after the contact editor or the
        // overlay settings. It is skipped until init has created the presenter.
        if (presenter != null) {
            presenter.refresh();
        }
    }

    @Override
    public void notifyUpdate() {
        // Called after the presenter rebuilds its data: the adapter takes the presenter's item
        // list as is and redraws all rows.
        adapter.items = presenter.items;
        adapter.notifyDataSetChanged();

        setTitle(presenter.contactData.displayName);
        // The new-contact button shows only while the contact data has an empty lookup key; once a
        // key exists the button is hidden.
        if (TextUtils.isEmpty(presenter.contactData.lookUpKey)) {
            binding.newButton.setVisibility(View.VISIBLE);
        } else {
            binding.newButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 comes from the new-contact button. The slot data is refreshed whatever
        // the result code, including a cancelled edit.
        switch (requestCode) {
            case 0:
                SecretNumberManager.getInstance().updateUserSlot(true, null);
                break;
        }

    }

    /**
     * Bound screens call through the current slot. Unbound screens need a ready RTC service and
     * audio permission. With both, a foreground travel call service starts with Action 1, and the
     * conversation page opens with the URI-encoded number. Without permission, the request is
     * given JalreZoTask and PermissionToastTask for its two outcomes.
     */
    public static void callNumber(IxnelorContactDetailActivity activity, String phoneNumber) {
        if (!activity.unbound) {
            activity.presenter.secretNumber.callNumber(phoneNumber, new ContactSecretNumberCallback(activity.presenter));
            return;
        }

        // The RTC check comes first, so a service that is not ready ends in a toast and no
        // audio-permission prompt.
        if (!AliRtcManager.getInstance().isServiceReady()) {
            activity.toast("Rtc没在线");
            return;
        }

        if (AudioPermissions.hasAudioPermission(activity)) {
            Bundle data = new Bundle();
            data.putString("PhoneNumber", phoneNumber);
            data.putInt("Action", 1);
            ServiceLauncher.startForegroundJalreZoService(activity, data);
            Navigator.from(activity).navigateTo("https://app.example/jalrezo/conversation.html?calleePhoneNumber=" + Uri.encode(phoneNumber));
        } else {
            AudioPermissions.requestAudioPermission(activity, new JalreZoTask(activity, phoneNumber), new PermissionToastTask(activity));
        }
    }
}
