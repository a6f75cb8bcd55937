/*
 * Manages one slot's blocking settings: a switch for the "106" entry and a list of other blocked
 * numbers. The slot is found from the slotId query parameter, or failing that from the number
 * parameter. loadBlacklist gets the slot's entries, from the cache when its record already holds a
 * non-empty list and otherwise by request. It moves "106" into blocked106, keeps the rest in
 * blacklist, and notifyUpdate pushes both to the switch and the adapter. Adding opens another page
 * with request code 1000, long-pressing removes an entry, and each reloads the list when it
 * succeeds.
 */
package com.syrelia.ixnelor.ui.setting;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.syrelia.mytel.base.MytelBaseActivity;
import com.syrelia.mytel.widget.AdaptRecyclerView;
import com.syrelia.ixnelor.SecretNumberCallback;
import com.syrelia.ixnelor.SecretNumberManager;
import com.syrelia.ixnelor.model.Blacklist;
import com.dorsarix.smartdail.model.EnumSlotStatus;
import com.syrelia.ixnelor.model.SecretNoDTO;
import com.syrelia.ixnelor.tools.BlacklistGetListener;

import app.common.AppHelper;
import app.common.Navigator;
import app.res.strings2.SecretSlot;
import app.res.strings2.StringResources;
import app.secret.cache.BlacklistCache;
import app.secret.cache.BlacklistLoadCallback;
import app.secret.cache.SecretNumberRequests;
import app.resource.drawable.ColorRes;
import app.resource.drawable.LayoutRes;
import app.ixnelor.databinding.ActivityBlackBinding;
import app.settings.ui.BlackSetCallback;
import app.settings.ui.BlackSetSimpleCallback;
import util.string.StringHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IxnelorBlackActivity extends MytelBaseActivity {
    public static final int emptyFlag = 0;

    public ActivityBlackBinding binding;
    public SecretSlot slot;

    public IxnelorBlacklistAdapter adapter;
    /**
     * Set by the last load: true only if a successful load contained "106".
     */
    public boolean blocked106;
    /**
     * Holds the entries other than "106", replaced by a new list on each successful load.
     */
    public List<Blacklist> blacklist;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, LayoutRes.ixnelor_activity_black);
        this.setSupportActionBar(binding.blackToolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        try {
            slot = SecretNumberManager.getInstance().getSlot(Integer.parseInt(getIntent().getData().getQueryParameter("slotId")));
        } catch (Exception e) {
            slot = null;
        }
        // Fallback lookup for when slotId is absent or matches no slot; its failures also end as a
        // null slot.
        if (slot == null) {
            try {
                slot = SecretNumberManager.getInstance().getSlot(
                        SecretNumberManager.getInstance().getSlotIdByNumber(getIntent().getData().getQueryParameter("number")));
            } catch (Exception e) {
                slot = null;
            }
        }
        // If neither parameter resolves a slot, the screen shows a toast and closes before any
        // slot field is used.
        if (slot == null) {
            toast("加载失败");
            finish();
            return;
        }
        setTitle(StringHelper.newBuilderFrom("防骚扰-").append(slot.slotAlias).toString());
        int color = SecretNumberManager.getInstance().indexOfSlot(slot.slotId) % 2 == 0 ?
                getResources().getColor(ColorRes.colorIxnelorSlotZero) :
                getResources().getColor(ColorRes.colorIxnelorSlotOne);
        binding.blackToolbar.setBackgroundColor(color);
        binding.addText.setTextColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
        binding.blockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton btnView, boolean isChecked) {
                // isPressed filters out setChecked calls from notifyUpdate, so only a user toggle
                // adds or removes the "106" entry.
                if (btnView.isPressed()) {
                    showLoading();
                    if (isChecked) {
                        slot.addBlacklist("106", null, new BlackSetCallback(IxnelorBlackActivity.this, isChecked));
                    } else {
                        slot.removeBlacklist("106", new BlackSetSimpleCallback(IxnelorBlackActivity.this, isChecked));
                    }
                }
            }
        });

        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(this);
        linearlayoutmanager.setOrientation(1);
        binding.blacklistList.setLayoutManager(linearlayoutmanager);
        adapter = new IxnelorBlacklistAdapter();
        binding.blacklistList.setAdapter(adapter);

        binding.addText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Navigator navigator = Navigator.from(IxnelorBlackActivity.this);
                // onActivityResult matches request code 1000 to reload after an add.
                navigator.nav.forResult(1000);
                navigator.navigateTo("https://app.example/ixnelor/blacklistAdd.htm?slotId=" + slot.slotId);
            }
        });
        adapter.longClickListener = new IxnelorBlacklistAdapter.OnItemLongClickListener() {
            public void onItemLongClick(int i) {
                showLoading();
                // The index comes from the adapter's current list, so it must match the rows last
                // shown by notifyUpdate.
                slot.removeBlacklist(adapter.blacklist.get(i).number, new SecretNumberCallback() {
                    @Override
                    public void onFailure(String s) {
                        toast("删除失败");
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        toast("删除成功");
                        // loadBlacklist hides loading when it finishes, so this success path does
                        // not hide it.
                        loadBlacklist();
                    }
                });
            }
        };
        binding.blacklistList.setCallback(new AdaptRecyclerView.Callback() {
            public int getExtraHeight(int i, int j) {
                // Measures the header at the given width spec with an unspecified height and
                // reports that height to the list.
                binding.headerLayout.measure(i, View.MeasureSpec.makeMeasureSpec(0, 0));
                return binding.headerLayout.getMeasuredHeight();
            }
        });
        loadBlacklist();
    }

    @Override
    public void onActivityResult(int i, int j, Intent intent) {
        super.onActivityResult(i, j, intent);
        // Other request codes and a cancelled add leave the list as it is.
        if (i == 1000 && j == RESULT_OK) {
            loadBlacklist();
        }
    }

    public final void loadBlacklist() {
        showLoading();
        SecretSlot currentSlot = this.slot;
        SecretNumberCallback callback = new SecretNumberCallback() {
            @Override
            public void onFailure(String str) {
                IxnelorBlackActivity.this.hideLoading();
                // A failed load clears the switch but leaves the previous blacklist in the
                // adapter.
                blocked106 = false;
                notifyUpdate();
                toast("刷新失败");
            }

            @Override
            public void onSuccess(Object obj) {
                List list = (List) obj;
                IxnelorBlackActivity.this.hideLoading();
                blocked106 = false;
                // Example: entries "106", A and null give blocked106 true and a list holding only
                // A; a null result gives an empty list.
                blacklist = new ArrayList();
                if (list != null) {
                    Iterator iterator = list.iterator();
                    do {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        Blacklist blacklist = (Blacklist) iterator.next();
                        if (blacklist != null) {
                            // "106" stands for the switch, not for a list entry
                            if ("106".equals(blacklist.number)) {
                                blocked106 = true;
                            } else {
                                IxnelorBlackActivity.this.blacklist.add(blacklist);
                            }
                        }
                    } while (true);
                }
                notifyUpdate();
            }
        };
        // Only a slot with a number record in the HAVING state can load; otherwise the failure
        // path runs with the secret_none message.
        if (currentSlot.secretNoDto != null && currentSlot.status == EnumSlotStatus.HAVING) {
            BlacklistCache cache = currentSlot.blacklistCache;
            SecretNoDTO secretNoDto = cache.secretNoDto;
            // The cached record's list is reused when it is non-empty. An empty or missing list
            // falls through to a remote fetch, which is handled through the cache's load callback.
            if (secretNoDto != null && secretNoDto.getBlackList() != null && !cache.secretNoDto.getBlackList().isEmpty()) {
                cache.loadBlacklist(callback);
            } else {
                BlacklistLoadCallback loadCallback = new BlacklistLoadCallback(cache, callback);
                SecretNumberRequests.getSecretBlacklist(cache.secretNoDto.getSecretNo(), new BlacklistGetListener(cache, loadCallback));
            }
        } else {
            SecretNumberCallback.onFailCallback(callback, AppHelper.getString(StringResources.secret_none));
        }
    }

    @Override
    public void notifyUpdate() {
        // setChecked fires the switch listener, but isPressed is false then, so no request
        // follows.
        binding.blockSwitch.setChecked(blocked106);
        adapter.blacklist = blacklist;
        adapter.notifyDataSetChanged();
    }
}
