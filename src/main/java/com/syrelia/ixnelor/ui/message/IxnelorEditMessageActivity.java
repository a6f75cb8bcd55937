/*
 * Composes and sends a text message from the slot named by the launching URI's slotId. When
 * SEND_SMS is not yet granted, onCreate first shows an explanation dialog and defers init() until
 * the user agrees (and answers the system request) or declines; each of those branches, like the
 * already-granted one, ends in init(). init() resolves the slot, colors the screen by slot
 * position and wires the send button, contact button and body watcher. A contact picked through
 * the contact button comes back through onActivityResult and fills the receiver field.
 */
package com.syrelia.ixnelor.ui.message;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.syrelia.mytel.base.MytelBaseActivity;
import com.syrelia.mytel.base.PermissionCallback;
import com.syrelia.ixnelor.SecretNumberCallback;
import com.syrelia.ixnelor.SecretNumberManager;

import app.common.Navigator;
import app.res.strings2.SecretSlot;
import app.resource.drawable.ColorRes;
import app.resource.drawable.LayoutRes;
import app.ixnelor.databinding.ActivityMessageEditBinding;

public class IxnelorEditMessageActivity extends MytelBaseActivity {

    /**
     * Request code that onActivityResult matches to recognize the contact picker's result.
     */
    public static final int REQUEST_CODE_CONTACT = 0;

    /**
     * Resolved in init(). It stays null until then, and the activity finishes if no slot matches.
     */
    public SecretSlot secretNumber;
    public ActivityMessageEditBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, LayoutRes.ixnelor_activity_message_edit);
        setSupportActionBar(binding.editToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Placeholder title until init() appends the slot alias.
        setTitle("新信息");
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("点击“同意开启”允许星云号获取访问您的短信发送权限，以便于您方便地通过App统一管理、查询、发送星云号号码的短信，若不允许，则无法通过App发送短信哦；您的短信数据不会上传到其他服务器，请放心使用。")
                    .setPositiveButton("同意开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            requestPermission(Manifest.permission.SEND_SMS, new PermissionCallback() {
                                @Override
                                public void onPermissionDenied(boolean exact) {
                                    Toast.makeText(IxnelorEditMessageActivity.this, "您未授权星云号直接发送短信，发送时将跳转至系统应用。", Toast.LENGTH_SHORT).show();
                                    init();
                                }

                                @Override
                                public void onPermissionGranted(boolean exact) {
                                    // Only an exact grant refreshes the user's slot data before
                                    // init(). A denial still reaches init(), so the screen is
                                    // usable either way.
                                    if (exact) {
                                        SecretNumberManager.getInstance().updateUserSlot(true, null);
                                    }
                                    init();
                                }
                            });
                        }
                    })
                    .setNegativeButton("暂不开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Toast.makeText(IxnelorEditMessageActivity.this, "您未授权星云号直接发送短信，发送时将跳转至系统应用。", Toast.LENGTH_SHORT).show();
                            init();
                        }
                    });
            builder.show();
        } else {
            init();
        }
    }

    public final void init() {
        long slotId = -1;
        try {
            // getIntent().getData() may be null, which also lands in the catch. Integer.parseInt
            // accepts only int-range values, so slotId=7 gives 7, while a value above 2147483647
            // keeps -1 even though slotId is a long.
            slotId = Integer.parseInt(getIntent().getData().getQueryParameter("slotId"));
        } catch (Exception e) {
            // missing or malformed slotId keeps -1
        }
        secretNumber = SecretNumberManager.getInstance().getSlot(slotId);
        // Without a matching slot there is nothing to send from, so the screen closes. Returning
        // here keeps the listeners below from being wired to a null slot.
        if (secretNumber == null) {
            finish();
            return;
        }
        setTitle("新信息-" + secretNumber.slotAlias);

        // An even slot index gets colorIxnelorSlotZero and an odd one gets colorIxnelorSlotOne.
        // For example, indexes 0 and 2 share one color and index 1 gets the other.
        int color = SecretNumberManager.getInstance().indexOfSlot(slotId) % 2 == 0 ? getResources().getColor(ColorRes.colorIxnelorSlotZero) : getResources().getColor(ColorRes.colorIxnelorSlotOne);
        binding.editToolbar.setBackgroundColor(color);
        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
        binding.receiverNumber.setTextColor(color);

        binding.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String peerNo = binding.receiverNumber.getText().toString();
                // The receiver is checked before the body, so when both are empty only the
                // receiver prompt shows.
                if (TextUtils.isEmpty(peerNo)) {
                    toast("请输入接收号码");
                    return;
                }
                String body = binding.messageEdit.getText().toString();
                if (TextUtils.isEmpty(body)) {
                    toast("请输入短信内容");
                    return;
                }
                long id = secretNumber.sendMessage(peerNo, body, new SecretNumberCallback() {
                    @Override
                    public void onFailure(String error) {
                        // The callback may arrive after the activity has started finishing, for
                        // example after a successful send below; in that case the error toast is
                        // skipped.
                        if (!isFinishing()) {
                            toast(error);
                        }
                    }

                    @Override
                    public void onSuccess(Object data) {
                    }
                });
                // A non-negative id means the send was accepted. The screen then hands off to that
                // peer's conversation page, passing the slot and peer number as query parameters,
                // and closes itself. A negative id leaves the user here with the typed text.
                if (id >= 0) {
                    Uri uri = new Uri.Builder()
                            .scheme("http")
                            .authority("portal.example")
                            .path("/ixnelor/message.htm")
                            .appendQueryParameter("slotId", "" + secretNumber.slotId)
                            .appendQueryParameter("peerNo", peerNo)
                            .build();
                    Navigator.from(IxnelorEditMessageActivity.this).navigateTo(uri);
                    finish();
                }
            }
        });
        binding.contactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator navigator = Navigator.from(IxnelorEditMessageActivity.this);
                // The request code is set before navigating, so the picked contact returns to
                // onActivityResult under REQUEST_CODE_CONTACT.
                navigator.nav.forResult(REQUEST_CODE_CONTACT);
                navigator.navigateTo("https://portal.example/ixnelor/contact.htm?choose=true&slotId=" + secretNumber.slotId);
            }
        });
        binding.messageEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button text is grey while the body is empty and takes the slot color
                // once text is typed. For example, deleting the last character switches it back to
                // grey.
                if (TextUtils.isEmpty(s)) {
                    binding.sendButton.setTextColor(Color.parseColor("#999999"));
                } else {
                    binding.sendButton.setTextColor(color);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick carrying data overwrites the receiver field with its number
        // extra. A cancelled pick leaves the typed number as it is.
        if (requestCode == REQUEST_CODE_CONTACT
                && resultCode == RESULT_OK
                && data != null) {
            binding.receiverNumber.setText(data.getStringExtra("number"));
        }
    }
}
