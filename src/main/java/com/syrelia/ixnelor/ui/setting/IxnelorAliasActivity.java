/*
 * Lets the user pick a display alias for one slot, which is chosen by the slotId query parameter
 * of the launching intent's data. onCreate resolves the slot, tints the toolbar and status bar by
 * the slot's position, and wires a list adapter whose selection sends an alias request. Each time
 * notifyUpdate runs, the adapter's list comes from the aliases field. The slot's current alias
 * record is looked up in the manager's constant config and handed to an AliasLoadCallback. A
 * successful alias change refreshes the screen and then closes it.
 */
package com.syrelia.ixnelor.ui.setting;

import android.os.Build;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.syrelia.mytel.base.MytelBaseActivity;
import com.syrelia.ixnelor.SecretNumberCallback;
import com.syrelia.ixnelor.SecretNumberManager;
import com.syrelia.ixnelor.SlotAliasListener;
import com.syrelia.ixnelor.model.SlotAlias;

import app.res.strings2.SecretSlot;
import app.secret.cache.SecretNumberRequests;
import app.resource.drawable.ColorRes;
import app.resource.drawable.LayoutRes;
import app.ixnelor.databinding.ActivityAliasBinding;
import app.settings.ui.AliasLoadCallback;
import util.string.StringHelper;

import java.util.List;

public class IxnelorAliasActivity extends MytelBaseActivity {

    public ActivityAliasBinding binding;
    public SecretSlot slot;

    public IxnelorAliasAdapter adapter;
    public List<String> aliases;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, LayoutRes.ixnelor_activity_alias);
        this.setSupportActionBar(binding.aliasToolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Any failure here is caught and treated as an unknown slot: missing intent data, a
        // missing parameter or a non-numeric value.
        try {
            slot = SecretNumberManager.getInstance().getSlot(Integer.parseInt(getIntent().getData().getQueryParameter("slotId")));
        } catch (Exception e) {
            slot = null;
        }
        if (slot == null) {
            finish();
            return;
        }
        setTitle(StringHelper.newBuilderFrom("小号备注-").append(slot.slotAlias).toString());
        // Slots alternate between two colours by index: index 0 or 2 uses colorIxnelorSlotZero,
        // and index 1 or 3 uses colorIxnelorSlotOne.
        int color = SecretNumberManager.getInstance().indexOfSlot(slot.slotId) % 2 == 0 ?
                getResources().getColor(ColorRes.colorIxnelorSlotZero) :
                getResources().getColor(ColorRes.colorIxnelorSlotOne);
        binding.aliasToolbar.setBackgroundColor(color);
        // Window.setStatusBarColor exists only from API 21, so older devices keep the default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(this);
        // 1 is LinearLayoutManager.VERTICAL.
        linearlayoutmanager.setOrientation(1);
        binding.aliasList.setLayoutManager(linearlayoutmanager);
        adapter = new IxnelorAliasAdapter(color);
        binding.aliasList.setAdapter(adapter);
        adapter.listener = new IxnelorAliasAdapter.OnAliasSelectedListener() {
            public void onAliasSelected(String s) {
                // The loading indicator stays up until the request reports back, and both outcomes
                // hide it.
                IxnelorAliasActivity.this.showLoading();
                SecretSlot currentSlot = IxnelorAliasActivity.this.slot;
                SecretNumberCallback callback = new SecretNumberCallback() {
                    @Override
                    public void onFailure(final String s) {
                        IxnelorAliasActivity.this.hideLoading();
                        IxnelorAliasActivity.this.toast("设置失败");
                    }

                    @Override
                    public void onSuccess(Object o) {
                        IxnelorAliasActivity.this.hideLoading();
                        IxnelorAliasActivity.this.notifyUpdate();
                        IxnelorAliasActivity.this.toast("设置成功");
                        // After success the screen closes and returns to its caller; a failure
                        // keeps it open for another pick.
                        IxnelorAliasActivity.this.finish();
                    }
                };
                SecretNumberRequests.setSecretNumberAlias(currentSlot.getSecretNo(), s,
                        new SlotAliasListener(currentSlot, s, callback));
            }
        };
        if (slot != null) {
            showLoading();
            SecretSlot currentSlot = slot;
            AliasLoadCallback callback = new AliasLoadCallback(IxnelorAliasActivity.this);
            SlotAlias alias = null;
            // A null or empty config list fails the load. A non-empty list succeeds even when no
            // entry matches, and then passes a null alias.
            List<SlotAlias> slotAliases = SecretNumberManager.getInstance().constantConfig.slotAlias;
            if (slotAliases != null && !slotAliases.isEmpty()) {
                // the last alias entry belonging to this slot wins
                for (SlotAlias item : slotAliases) {
                    if (item == null || currentSlot.slotId != item.getSlotId().longValue()) {
                        continue;
                    }
                    alias = item;
                }
                SecretNumberCallback.onSucceedCallback(callback, alias);
            } else {
                SecretNumberCallback.onFailCallback(callback, "加载失败");
            }
        }
    }

    @Override
    public void notifyUpdate() {
        setTitle(StringHelper.newBuilderFrom("小号备注-").append(slot.slotAlias).toString());
        // The adapter reads its list and its selection from these fields when it rebinds, so
        // notifyDataSetChanged must come after both assignments.
        adapter.aliases = aliases;
        adapter.selectedAlias = slot.slotAlias;
        adapter.notifyDataSetChanged();
    }
}
