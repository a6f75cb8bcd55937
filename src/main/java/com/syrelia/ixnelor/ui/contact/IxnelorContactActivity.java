/*
 * Contact list screen. It first makes sure contact-reading permission is granted, explaining why
 * in a dialog if needed, and only then calls init. init reads the slot id and choose flag from the
 * intent's data URI, colours the bars by slot position, wires the presenter, adapter, side bar,
 * item clicks and slot popup, and starts loading contacts. Typed search text goes to the
 * presenter's filter, while empty text restores the list through notifyUpdate. In choose mode a
 * tapped contact ends the activity with a name and number as its result; otherwise a detail page
 * is opened. notifyUpdate copies the presenter's items into the adapter and rebuilds the side-bar
 * index and title.
 */
package com.syrelia.ixnelor.ui.contact;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.syrelia.mytel.base.MytelBaseActivity;
import com.syrelia.mytel.base.PermissionCallback;
import com.syrelia.mytel.widget.IxnelorSideBar;
import com.syrelia.ixnelor.SecretNumberManager;

import app.common.Navigator;
import app.resource.drawable.ColorRes;
import app.resource.drawable.LayoutRes;
import app.resource.drawable.MenuIds;
import app.resource.drawable.ViewIds;
import app.ixnelor.databinding.ContactActivityBinding;
import app.ixnelor.contact.ContactEntry;
import app.ixnelor.contact.ContactSection;

import java.util.ArrayList;
import java.util.List;

public class IxnelorContactActivity extends MytelBaseActivity {

    /**
     * Any result arriving with this code refreshes the user slots, whatever its result code.
     */
    public static final int REQUEST_CODE = 0;
    public ContactActivityBinding binding;
    public IxnelorContactPresenter presenter;
    public IxnelorContactListAdapter adapter;
    public LinearLayoutManager layoutManager;
    public boolean chooseMode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ContactActivityBinding) androidx.databinding.DataBindingUtil.setContentView(this, LayoutRes.ixnelor_activity_contact);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");
        // init runs either at once, when permission is already granted, or after a grant from the
        // dialog. Declining the dialog or denying the request shows a toast and finishes the
        // activity.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("提示");
            dialog.setMessage("点击“同意开启”允许云信助手访问您的通讯录联系人，若不允许，则无法显示名称，且无法发送短信与拨打电话哦；您的通讯录联系人数据不会上传到其他服务器，请放心使用。");
            dialog.setPositiveButton("同意开启", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    requestPermission(Manifest.permission.READ_CONTACTS, new PermissionCallback() {
                        @Override
                        public void onPermissionGranted(boolean canReadCount) {
                            // The slot refresh depends on canReadCount, but init runs in both
                            // cases.
                            if (canReadCount) {
                                SecretNumberManager.getInstance().updateUserSlot(true, null);
                            }
                            init();
                        }

                        @Override
                        public void onPermissionDenied(boolean canReadCount) {
                            Toast.makeText(IxnelorContactActivity.this, "请打开通讯录权限", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });

                }
            });
            dialog.setNegativeButton("暂不开启", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Toast.makeText(IxnelorContactActivity.this, "请打开通讯录权限", Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
            dialog.show();
        } else {
            init();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(MenuIds.ixnelor_contact_toolbar, menu);
        MenuItem searchItem = menu.findItem(ViewIds.ixnelor_contact_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String input) {
                // The query is stored on the presenter before filtering starts.
                presenter.query = input;
                // An empty query skips the filter and redraws the presenter's items. Filtering an
                // empty string would match every record.
                if (TextUtils.isEmpty(input)) {
                    presenter.activity.notifyUpdate();
                } else {
                    presenter.filter.filter(input);
                }
                // Returning false leaves the SearchView's default handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == ViewIds.ixnelor_contact_search) {
            // Returning false leaves the search item to its own action view instead of consuming
            // the click.
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            SecretNumberManager.getInstance().updateUserSlot(true, null);
        }
    }

    /**
     * Returns RESULT_OK with the "name" and "number" extras, then closes the activity.
     */
    public static void finishWithContact(IxnelorContactActivity activity, String name, String number) {
        Intent data = new Intent();
        data.putExtra("name", name);
        data.putExtra("number", number);
        activity.setResult(RESULT_OK, data);
        activity.finish();
    }

    public final void init() {
        // slotId stays -1 if the data URI is missing or its slotId is absent, non-numeric or
        // outside int range. The choose flag is read after the parse, so a failed parse also
        // leaves chooseMode false.
        long slotId = -1;
        try {
            slotId = Integer.parseInt(getIntent().getData().getQueryParameter("slotId"));
            if ("true".equals(getIntent().getData().getQueryParameter("choose"))) {
                chooseMode = true;
            }
        } catch (Exception e) {

        }
        // The colour alternates with the parity of the slot position. Positions 0 and 2 use the
        // zero colour; 1 uses the other. A position of -1 also uses the other, since -1 % 2 is -1.
        int slotPosition = SecretNumberManager.getInstance().indexOfSlot(slotId);
        int color = 0;
        if (slotPosition % 2 == 0) {
            color = getResources().getColor(ColorRes.colorIxnelorSlotZero);
        } else {
            color = getResources().getColor(ColorRes.colorIxnelorSlotOne);
        }
        binding.toolbar.setBackgroundColor(color);
        // The status bar colour is set only from API level 22 up, because the check is strictly
        // greater than LOLLIPOP.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
        this.presenter = new IxnelorContactPresenter(this, slotId, chooseMode);
        this.adapter = new IxnelorContactListAdapter();
        this.layoutManager = new LinearLayoutManager(this);
        this.layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.contactList.setLayoutManager(layoutManager);
        binding.contactList.setAdapter(adapter);
        // A null index hides the indicator. Otherwise the list scrolls to that header string's
        // position in adapter.items.
        binding.sideBar.setOnIndexChangeListener(new IxnelorSideBar.OnIndexChangeListener() {
            @Override
            public void onSidebarIndexChange(String index) {
                if (index == null) {
                    binding.indicatorText.setVisibility(View.GONE);
                } else {
                    binding.indicatorText.setVisibility(View.VISIBLE);
                    binding.indicatorText.setText(index);
                    layoutManager.scrollToPositionWithOffset(adapter.items.indexOf(index), 0);
                }
            }
        });
        this.adapter.itemClickListener = new IxnelorContactListAdapter.OnContactItemClickListener() {
            @Override
            public void onContactItemClick(Object data) {
                // Data is a ContactEntry from the full list or a ContactSection from a search. A
                // section is converted into an entry keyed by its lookup key and named by its title.
                final ContactEntry entry = (data instanceof ContactEntry) ? (ContactEntry) data : new ContactEntry();
                if (!(data instanceof ContactEntry)) {
                    entry.label = ((ContactSection) data).sectionKey;
                    entry.name = ((ContactSection) data).title == null ? null : ((ContactSection) data).title.toString();
                    // In choose mode the section's subtitle text becomes the only number, so the
                    // pick finishes at once. Otherwise the contact's full number list is used.
                    if (chooseMode) {
                        entry.phoneNumbers = new ArrayList<String>();
                        entry.phoneNumbers.add(((ContactSection) data).subtitle.toString());
                    } else {
                        entry.phoneNumbers = ((ContactSection) data).entryNames;
                    }

                }
                // The detail link carries the first number or "", the lookup key, and slot id -1
                // whenever the presenter uses its default slot.
                if (!chooseMode) {
                    Navigator.from(IxnelorContactActivity.this).navigateTo(new Uri.Builder()
                            .scheme("http").authority("secondline.example").path("/ixnelor/contactDetail.htm")
                            .appendQueryParameter("peerNo", entry.phoneNumbers != null && entry.phoneNumbers.size() > 0 ? entry.phoneNumbers.get(0) : "")
                            .appendQueryParameter("lookupKey", entry.label)
                            .appendQueryParameter("slotId", new StringBuilder().append(presenter.useDefaultSlot ? -1L : presenter.secretNumber.slotId).toString())
                            .build());
                } else {
                    // A single number finishes immediately, several numbers open a picker, and a
                    // null list does nothing.
                    if (entry.phoneNumbers != null && entry.phoneNumbers.size() == 1) {
                        finishWithContact(IxnelorContactActivity.this, entry.name, entry.phoneNumbers.get(0));
                    } else if (entry.phoneNumbers != null) {
                        String[] choicesTemp = new String[entry.phoneNumbers.size()];
                        entry.phoneNumbers.toArray(choicesTemp);
                        AlertDialog.Builder mSingleSelectPhoneNumDialog = new AlertDialog.Builder(IxnelorContactActivity.this);
                        DialogInterface.OnClickListener choiceListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // which indexes the same list the choices were copied from, so the
                                // chosen row maps straight to its number.
                                finishWithContact(IxnelorContactActivity.this, entry.name, entry.phoneNumbers.get(which));
                            }
                        };
                        mSingleSelectPhoneNumDialog.setItems(choicesTemp, choiceListener);
                        mSingleSelectPhoneNumDialog.show();
                    }
                }
            }
        };
        this.binding.titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(IxnelorContactActivity.this, binding.titleText);
                popup.inflate(MenuIds.ixnelor_contact);
                // Titles of the two menu entries, depending on the current slot filter
                List<String> secretNumbersText = new ArrayList<String>();
                // Both secret numbers are read. If the presenter has fewer than two, the exception
                // is swallowed and the list stays short, so the missing entries are removed below.
                // filterType -1 offers both slots; 0 offers all contacts plus the second slot; any
                // other value offers all contacts plus the first slot.
                try {
                    String firstSlotText;
                    if (TextUtils.isEmpty(presenter.secretNumbers.get(0).getSecretNo())) {
                        firstSlotText = "";
                    } else {
                        firstSlotText = presenter.secretNumbers.get(0).getSecretNo() + "联系人";
                    }
                    String secondSlotText = "";
                    if (!TextUtils.isEmpty(presenter.secretNumbers.get(1).getSecretNo())) {
                        secondSlotText = presenter.secretNumbers.get(1).getSecretNo() + "联系人";
                    }
                    if (presenter.filterType == -1) {
                        secretNumbersText.add(firstSlotText);
                        secretNumbersText.add(secondSlotText);
                    } else if (presenter.filterType == 0) {
                        secretNumbersText.add("全部联系人");
                        secretNumbersText.add(secondSlotText);
                    } else {
                        secretNumbersText.add("全部联系人");
                        secretNumbersText.add(firstSlotText);
                    }
                } catch (Exception e) {
                }
                // Empty or missing titles remove their menu item rather than showing a blank row.
                if (secretNumbersText.size() >= 1 && !TextUtils.isEmpty(secretNumbersText.get(0))) {
                    popup.getMenu().findItem(ViewIds.ixnelor_menu_contact_one).setTitle(secretNumbersText.get(0));
                } else {
                    popup.getMenu().removeItem(ViewIds.ixnelor_menu_contact_one);
                }
                if (secretNumbersText.size() >= 2 && !TextUtils.isEmpty(secretNumbersText.get(1))) {
                    popup.getMenu().findItem(ViewIds.ixnelor_menu_contact_two).setTitle(secretNumbersText.get(1));
                } else {
                    popup.getMenu().removeItem(ViewIds.ixnelor_menu_contact_two);
                }
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // The first item always calls filterBySlot(0) and any other item calls
                        // filterBySlot(1); the presenter interprets these values.
                        if (menuItem.getItemId() == ViewIds.ixnelor_menu_contact_one) {
                            presenter.filterBySlot(0);
                        } else {
                            presenter.filterBySlot(1);
                        }
                        return true;
                    }
                });
                popup.show();
            }
        });
        // Loading starts only when the presenter has a secret number. The callback wraps the
        // presenter.
        if (this.presenter != null && this.presenter.secretNumber != null) {
            this.presenter.activity.showLoading();
            this.presenter.secretNumber.loadContacts(new PresenterCallback(this.presenter));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is null if init never ran, for example when the activity finished after
        // permission was refused.
        if (this.presenter != null) {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.presenter.activity).unregisterReceiver(this.presenter.receiver);
        }
    }

    /**
     * The adapter takes the presenter's list reference, not a copy, before redrawing.
     */
    @Override
    public void notifyUpdate() {
        adapter.items = presenter.items;
        adapter.notifyDataSetChanged();
        binding.sideBar.setVisibility(View.VISIBLE);
        String[] sidebarIndex;
        if (adapter.items == null) {
            sidebarIndex = null;
        } else {
            // Section headers are the String entries of the adapter's items
            List<String> sections = new ArrayList<String>();
            for (Object item : adapter.items) {
                if (adapter.items == null || !(item instanceof String)) {
                    continue;
                }
                sections.add((String) item);
            }
            sidebarIndex = new String[sections.size()];
            sections.toArray(sidebarIndex);
        }
        binding.sideBar.setIndex(sidebarIndex);
        // filterType -1 shows all contacts. Any other value is used as an index into secretNumbers
        // to name that slot.
        binding.titleText.setText(presenter.filterType == -1 ? "全部联系人" : presenter.secretNumbers.get(presenter.filterType).getSecretNo() + "联系人");
    }
}
