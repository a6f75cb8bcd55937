/*
 * Shows a paged home screen with one card per secret-number slot, plus a leading tip page when a
 * travel-call preference is on. The presenter supplies slot status, numbers and banners.
 * notifyUpdate rebuilds the page list from SecretNumberManager's slots, reusing SlotCard views,
 * and runs on every resume. init reads an optional slotId from the intent and registers a local
 * broadcast receiver that asks the presenter to refresh. Scrolling drives applyPageOffset, which
 * blends the background, status bar, indicator and page alphas. Taps on cards and grid cells go
 * through checkSlotUsable before opening slot pages.
 */
package com.syrelia.ixnelor.ui.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.syrelia.mytel.base.MytelBaseActivity;
import com.syrelia.ixnelor.SecretNumberManager;
import com.syrelia.ixnelor.model.ConstantConfig;
import com.dorsarix.smartdail.model.EnumSlotStatus;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;

import app.common.AppHelper;
import app.common.DisplayUtils;
import app.common.ImageLoader;
import app.common.Navigator;
import app.main.common.widget.ColorInterpolator;
import app.main.common.widget.HomePagerAdapter;
import app.client.jalrezo.ui.record.HomepageViewHolder;
import app.res.strings2.SecretSlot;
import app.resource.drawable.ColorRes;
import app.resource.drawable.LayoutRes;
import app.ixnelor.databinding.HomeActivityBinding;
import app.ixnelor.databinding.HomePageLayoutBinding;
import app.ixnelor.databinding.ItemHomeGridBinding;
import app.main.xiaohao.ui.lifecycle.ActivityLifecycleHook;
import app.ixnelor.db.IxnelorPrefs;
import app.ixnelor.db.UrlHelper;
import app.preference.TravelPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Its init must run after onCreate has set up binding, presenter and pagerAdapter, because init
 * triggers a presenter refresh and later notifyUpdate touches all three.
 */
public class IxnelorHomeActivity extends MytelBaseActivity {

    /**
     * Passed as the page name with every navigateWithEvent call in this class.
     */
    public static final String PAGE_NAME = IxnelorHomeActivity.class.getName();

    public HomeActivityBinding binding;

    /**
     * Holds the current page views; notifyUpdate swaps in a new list and keeps the old one in
     * previousViews.
     */
    public HomePagerAdapter pagerAdapter;
    public IxnelorHomePresenter presenter;
    /**
     * Number of pager pages, counting the tip page, set in notifyUpdate; a value of 3 selects the
     * three-indicator layout in applyPageOffset and the indicator click handlers.
     */
    public int slotCount = 0;
    /**
     * A slot to jump to on the next notifyUpdate; -1 means none, and notifyUpdate resets it to -1
     * after use.
     */
    public long targetSlotId;
    /**
     * Cards are kept across updates and reused in order, so their inflated views survive
     * refreshes; extra cards stay in the list but are left out of the pager.
     */
    public List<SlotCard> slotCards;
    public BroadcastReceiver refreshReceiver;
    /**
     * Created lazily the first time the tip page is shown and reused afterwards.
     */
    public HomepageViewHolder tipHolder;
    /**
     * Static, so the asset font is loaded once and shared by every SlotCard.
     */
    public static Typeface numberTypeface;

    static {
        // Runs once when the class is first loaded, so the hook is registered a single time
        // however many instances of this activity are created.
        AppHelper.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleHook());
    }

    /**
     * 检查卡槽是否可用，若不可用返回 false
     *
     * @param slotId       卡槽
     * @param loadProgress 暂无号码时是否先弹框确认再跳转选号
     * @return 卡槽状态为 HAVING 时返回 true
     */
    public final boolean checkSlotUsable(final long slotId, boolean loadProgress, final String type, final String endTime,
                                    final String typeName) {
        // Every outcome other than HAVING returns false. For NONE and OVERDUE it also opens a
        // selection page, or asks the user first. For any other status, such as NEVER_INIT,
        // nothing is shown.
        EnumSlotStatus slotStatus = presenter.getSlotStatus(slotId);
        if (slotStatus == EnumSlotStatus.HAVING) {
            return true;
        }
        if (slotStatus == EnumSlotStatus.NONE) {
            // Grid cells pass true and get a confirmation dialog. The card's info area passes
            // false and goes straight to number selection.
            if (loadProgress) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("此卡槽暂无号码，请重新选号。")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Navigator.from(AppHelper.getApplication()).navigateTo(UrlHelper.getH5Url(0, IxnelorPrefs.getIxnelorRealNumber(),
                                    slotId,type,endTime, typeName));
                            }
                        })
                        .show();
            } else {
                Navigator.from(AppHelper.getApplication()).navigateTo(UrlHelper.getH5Url(0, IxnelorPrefs.getIxnelorRealNumber(),
                    slotId,type,endTime, typeName));
            }
            // Also returned after starting navigation, so the caller never runs its own action for
            // a slot without a number.
            return false;
        } else if (slotStatus == EnumSlotStatus.OVERDUE) {
            // The retrieve-number button builds its URL with mode 9, and the re-select button uses
            // mode 0, the same mode as the NONE case. Either way the caller gets false.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("非常抱歉，该号码已过期。")
                   .setNegativeButton("找回此号", new DialogInterface.OnClickListener() {
                       public void onClick(DialogInterface dialog, int id) {
                        Navigator.from(AppHelper.getApplication()).navigateTo(UrlHelper.getH5Url(9, IxnelorPrefs.getIxnelorRealNumber(),
                                slotId,type,endTime, typeName));
                       }
                   })
                   .setPositiveButton("重新选号", new DialogInterface.OnClickListener() {
                       public void onClick(DialogInterface dialog, int id) {
                        Navigator.from(AppHelper.getApplication()).navigateTo(UrlHelper.getH5Url(0, IxnelorPrefs.getIxnelorRealNumber(),
                                slotId,type,endTime, typeName));
                       }
                   })
                   .setNeutralButton("取消", null)
                   .show();
        }
        return false;
    }

    @Override
    public void showLoading() {
        // Throttles the loading indicator to at most once per 5000 ms; a second call 3000 ms after
        // the first is dropped.
        if ((System.currentTimeMillis() - lastLoadTime) < 5000) {
            return;
        }
        lastLoadTime = System.currentTimeMillis();
        super.showLoading();
    }
    /**
     * Starts at -1, so the first call's elapsed time is far above 5000 ms and the indicator always
     * shows.
     */
    public long lastLoadTime = -1;

    @Override
    public void notifyUpdate() {
        // The tip page is added to views first, so slot cards start at pager index 1 when it is
        // shown and at 0 otherwise.
        binding.indicatorLayout.setVisibility(View.VISIBLE);
        List<View> views = new ArrayList<>();
        if (TravelPreferences.getInstance().preferences.getAppPref(TravelPreferences.USER_TRAVEL_CALL_KEY, Boolean.FALSE).booleanValue()) {
            binding.indicator0Layout.setVisibility(View.VISIBLE);
            if (tipHolder == null) {
                tipHolder = new HomepageViewHolder(getLayoutInflater(), binding.homePager);
            }
            views.add(tipHolder.root);
        } else {
            binding.indicator0Layout.setVisibility(View.GONE);
        }

        if (slotCards == null) {
            slotCards = new ArrayList<>();
        }
        // Iterates over a copy because new cards are appended to slotCards inside the loop, which
        // would break an iterator over the live list.
        Iterator<SlotCard> iterator = new ArrayList<>(slotCards).iterator();
        List<SecretSlot> slots = SecretNumberManager.getInstance().slots;
        // This local shadows the slotCount field inside the method: here it counts slots only,
        // while the field counts pages including the tip page.
        int slotCount = slots == null ? 0 : slots.size();
        for (int slotIndex = 0; slotIndex < slotCount; ++slotIndex) {
            SlotCard slotCard = null;
            if (iterator.hasNext()) {
                slotCard = iterator.next();
            }else {
                slotCard = new SlotCard(binding.homePager);
            }
            // Reused cards are already in the list; only freshly created ones are appended.
            if (!slotCards.contains(slotCard)) {
                slotCards.add(slotCard);
            }

            // 获取卡槽
            long slotId = presenter.getSlotIdByIndex(slotIndex);
            // Copied into a final local so the grid adapter built below captures this slot's id.
            final long finalSlotId = slotId;
            SecretSlot typeSlot = SecretNumberManager.getInstance().getSlot(presenter.getSlotIdByIndex(slotIndex));
            final String type = typeSlot != null ? typeSlot.getType() : "";
            SecretSlot endTimeSlot = SecretNumberManager.getInstance().getSlot(presenter.getSlotIdByIndex(slotIndex));
            final String endTime = endTimeSlot != null ? endTimeSlot.getEndTimeShow() : "";
            final String typeName = presenter.getSlotNumber(presenter.getSlotIdByIndex(slotIndex));
            // The card keeps the slot data in fields because its click listeners read them when
            // tapped; reusing the card rebinds it to the new slot.
            slotCard.slotId = slotId;
            slotCard.type = type;
            slotCard.endTime = endTime;
            slotCard.typeName = typeName;
            EnumSlotStatus slotStatus = presenter.getSlotStatus(slotId);

            // 获取卡槽状态
            if (slotStatus == EnumSlotStatus.HAVING) {
                slotCard.itemBinding.rootLayout.setVisibility(View.VISIBLE);
                slotCard.itemBinding.initLayout.setVisibility(View.GONE);
                slotCard.itemBinding.invalidText.setVisibility(View.GONE);
                slotCard.itemBinding.invalidText.setVisibility(View.GONE);
                slotCard.itemBinding.numberText.setText(presenter.getFormattedNumber(slotId));
                SecretSlot locationSlot = SecretNumberManager.getInstance().getSlot(slotId);
                String location = locationSlot != null ? locationSlot.getLocation() : "";
                slotCard.itemBinding.locationText.setText(location+" • "+ presenter.getSlotNumber(slotId));
                slotCard.itemBinding.banner.bind(presenter.getBannerPics(),
                        presenter.getBannerClickUrls());
                slotCard.itemBinding.grid.setAdapter(
                        new SimpleGridAdapter(finalSlotId, type, endTime,typeName));
                // The number is dimmed to 30% opacity whenever the slot's switch reports closed.
                if (presenter.isSwitchOpened(slotId)) {
                    slotCard.itemBinding.numberText.setAlpha(1f);
                } else {
                    slotCard.itemBinding.numberText.setAlpha(0.3f);
                }
                slotCard.itemBinding.messageTip.setVisibility(
                        presenter.hasUnreadMessage(slotId)?View.VISIBLE:View.GONE);
            } else if (slotStatus == EnumSlotStatus.OVERDUE) {
                slotCard.itemBinding.rootLayout.setVisibility(View.VISIBLE);
                slotCard.itemBinding.initLayout.setVisibility(View.GONE);
                slotCard.itemBinding.invalidText.setVisibility(View.VISIBLE);
                slotCard.itemBinding.invalidText.setVisibility(View.VISIBLE);
                slotCard.itemBinding.numberText.setText(
                        presenter.getFormattedNumber(slotId));
                SecretSlot locationSlot = SecretNumberManager.getInstance().getSlot(slotId);
                String location = locationSlot != null ? locationSlot.getLocation() : "";
                slotCard.itemBinding.locationText.setText(location+" • "+presenter.getSlotNumber(slotId));
                slotCard.itemBinding.banner.bind(presenter.getBannerPics(),
                        presenter.getBannerClickUrls());
                slotCard.itemBinding.grid.setAdapter(
                        new SimpleGridAdapter(finalSlotId, type, endTime,typeName));
                if (presenter.isSwitchOpened(slotId)) {
                    slotCard.itemBinding.numberText.setAlpha(1f);
                } else {
                    slotCard.itemBinding.numberText.setAlpha(0.3f);
                }
                slotCard.itemBinding.messageTip.setVisibility(
                        presenter.hasUnreadMessage(slotId)?View.VISIBLE:View.GONE);
            } else if (slotStatus == EnumSlotStatus.NONE) {
                slotCard.itemBinding.rootLayout.setVisibility(View.VISIBLE);
                slotCard.itemBinding.initLayout.setVisibility(View.GONE);
                slotCard.itemBinding.invalidText.setVisibility(View.VISIBLE);
                slotCard.itemBinding.invalidText.setVisibility(View.GONE);
                slotCard.itemBinding.numberText.setText("暂无号码");
                slotCard.itemBinding.locationText.setText(
                        "请重新选号，原有记录不丢失");
                slotCard.itemBinding.banner.bind(presenter.getBannerPics(),
                        presenter.getBannerClickUrls());
                slotCard.itemBinding.grid.setAdapter(
                        new SimpleGridAdapter(finalSlotId, type, endTime,typeName));
                if (presenter.isSwitchOpened(slotId)) {
                    slotCard.itemBinding.numberText.setAlpha(1f);
                } else {
                    slotCard.itemBinding.numberText.setAlpha(0.3f);
                }
                slotCard.itemBinding.messageTip.setVisibility(
                        presenter.hasUnreadMessage(slotId)?View.VISIBLE:View.GONE);
            } else if (slotStatus == EnumSlotStatus.NEVER_INIT) {
                slotCard.itemBinding.rootLayout.setVisibility(View.GONE);
                slotCard.itemBinding.initLayout.setVisibility(View.VISIBLE);
            }
            views.add(slotCard.itemBinding.getRoot());
            // Only the first two slots have indicator labels; further slots still get a page but
            // no label.
            if (slotIndex == 0) {
                binding.indicatorText0.setText(presenter.getSlotName(
                        presenter.getSlotIdByIndex(slotIndex)));
            } else if (slotIndex == 1) {
                binding.indicatorText1.setText(presenter.getSlotName(
                        presenter.getSlotIdByIndex(slotIndex)));
            }
        }

        // Includes the tip page, so with the tip page and two slots this is 3.
        this.slotCount = views.size();
        int currentItem = binding.homePager.getCurrentItem();
        // Runs before the adapter gets the new views, so item alphas are applied to the views the
        // pager is currently showing.
        applyPageOffset(currentItem);
        pagerAdapter.previousViews = pagerAdapter.views;
        pagerAdapter.views = views;
        pagerAdapter.notifyDataSetChanged();
        // Restores the previous position after notifyDataSetChanged so a refresh does not jump the
        // pager.
        binding.homePager.setCurrentItem(currentItem);
        if (targetSlotId != -1) {
            // Maps the slot index to a pager index by adding the tip-page offset (page count minus
            // slot count). With the tip page and two slots, slot index 1 becomes page 2.
            binding.homePager.setCurrentItem(SecretNumberManager.getInstance().indexOfSlot(targetSlotId)
                + views.size() - slotCount, false);
        }
        // Cleared so later refreshes from resume or broadcasts do not jump back to the requested
        // slot.
        targetSlotId = -1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // binding, presenter and pagerAdapter are created before any listener or init call, since
        // each of those uses them.
        binding = DataBindingUtil.setContentView(this, LayoutRes.ixnelor_activity_home);
        presenter = new IxnelorHomePresenter(this);
        pagerAdapter = new HomePagerAdapter();

        binding.homePager.setPageMargin(DisplayUtils.dp2px(this, 8));
        binding.homePager.setAdapter(pagerAdapter);
        binding.settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.from(IxnelorHomeActivity.this).navigateWithEvent(
                    "https://portal.example/ixnelor/setting.htm", PAGE_NAME, "Setting");
            }
        });
        binding.homePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Position plus fraction gives a continuous offset; position 1 scrolled 25% gives
                // 1.25.
                applyPageOffset(i + v);
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        binding.indicator0Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.homePager.setCurrentItem(0, true);
            }
        });
        // With three pages, the second indicator maps to page 1. Otherwise the tip page is absent
        // and the first slot sits at page 0.
        binding.indicator1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (slotCount == 3) {
                    binding.homePager.setCurrentItem(1, true);
                } else {
                    binding.homePager.setCurrentItem(0, true);
                }
            }
        });
        // Same mapping shifted by one: page 2 with the tip page, page 1 without it.
        binding.indicator2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (slotCount == 3) {
                    binding.homePager.setCurrentItem(2, true);
                } else {
                    binding.homePager.setCurrentItem(1, true);
                }
            }
        });
        // Sets the initial colours and alphas before the first scroll event.
        applyPageOffset(0);
        init();
    }

    public final void init() {
        try {
            // Any failure falls through to -1: no intent data, a missing parameter, a non-numeric
            // value or one beyond int range.
            targetSlotId = Integer.parseInt(
                getIntent().getData().getQueryParameter("slotId"));
        } catch (Exception e) {
            targetSlotId = -1;
        }
        // init runs again from onNewIntent, so the previous receiver is removed first to avoid two
        // receivers each triggering a refresh.
        if (refreshReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
        }
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Guards against a broadcast arriving when no presenter exists.
                if (presenter != null)
                    presenter.performRefresh(false);
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        // Message and home refresh broadcasts both trigger the same non-forced presenter refresh.
        intentFilter.addAction("com.syrelia.mytel.message.refresh");
        intentFilter.addAction("com.syrelia.mytel.home.refresh");
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, intentFilter);
        presenter.performRefresh(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the pages on every resume so slot changes made on other pages show up on
        // return.
        notifyUpdate();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before init because init reads the slotId from getIntent().
        setIntent(intent);
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops scroll callbacks from calling applyPageOffset after teardown.
        binding.homePager.clearOnPageChangeListeners();
        if (presenter != null) {
            // The login receiver belongs to the presenter but is unregistered here, using the
            // presenter's own activity and receiver fields.
            LoginBroadcastHelper.unregisterLoginReceiver(presenter.activity, presenter.loginReceiver);
        }
        if (refreshReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 0 either closes the home screen, when not RESULT_OK, or
        // refreshes the slots.
        if (requestCode == 0) {
            if (resultCode != Activity.RESULT_OK) {
                finish();
            } else {
                presenter.performRefresh(false);
            }
        }
    }

    public final void applyPageOffset(float offset) {
        // The indicator triangle moves 100 dp per page, so offset 1.5 shifts it 150 dp.
        binding.indicatorTriangle.setTranslationX(DisplayUtils.dp2px(this, 100) * offset);
        int offsetInt = (int) offset;
        // The two slot colours alternate by the parity of the whole page index. At offset 1.25 the
        // index 1 is odd, so the blend starts at the slot-one colour, ends at the slot-zero colour
        // and is taken at step 25 of 100.
        int startColor = offsetInt % 2 == 0 ?
            getResources().getColor(ColorRes.colorIxnelorSlotZero) :
            getResources().getColor(ColorRes.colorIxnelorSlotOne);
        int endColor = offsetInt % 2 == 0 ?
            getResources().getColor(ColorRes.colorIxnelorSlotOne) :
            getResources().getColor(ColorRes.colorIxnelorSlotZero);
        ColorInterpolator colorInterpolator = new ColorInterpolator(startColor, endColor, 100);
        int newColor = colorInterpolator.interpolate((int) (100 * (offset - offsetInt)));
        binding.rootLayout.setBackgroundColor(newColor);
        // Window.setStatusBarColor exists only from API 21, so older devices keep their status bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(newColor);
        }
        // With three pages the highlight moves across three indicators. At offset 0.5 indicators 0
        // and 1 both get 0.65 and indicator 2 stays at 0.3. Offsets above 2 leave the indicators
        // unchanged.
        if (slotCount == 3) {
            if (offset <= 1) {
                binding.indicator0Layout.setAlpha(0.3f + (1.f - offset) * 0.7f);
                binding.indicator1Layout.setAlpha(0.3f + offset * 0.7f);
                binding.indicator2Layout.setAlpha(0.3f);
            } else if (offset > 1 && offset <= 2) {
                binding.indicator0Layout.setAlpha(0.3f);
                binding.indicator1Layout.setAlpha(0.3f + (2.f - offset) * 0.7f);
                binding.indicator2Layout.setAlpha(0.3f + (offset - 1.f) * 0.7f);
            }
        } else {
            // Without the tip page only indicators 1 and 2 blend; offset 0 gives them 1.0 and 0.3.
            binding.indicator1Layout.setAlpha(0.3f + (1.f - offset) * 0.7f);
            binding.indicator2Layout.setAlpha(0.3f + offset * 0.7f);
        }
        View itemView = null;
        // The page before the current one is dimmed to 0.3. Each page lookup sets an alpha only
        // when getViewAt returns a view, which covers the first and last pages.
        if ((itemView = pagerAdapter.getViewAt(offsetInt - 1)) != null) {
            itemView.setAlpha(0.3f);
        }
        if ((itemView = pagerAdapter.getViewAt(offsetInt)) != null) {
            // The current page fades from 1.0 towards 0.3 as the fraction grows; at offset 1.25 it
            // gets 0.825 and the next page 0.475.
            itemView.setAlpha(0.3f + (1.f - offset + offsetInt) * 0.7f);
        }
        if ((itemView = pagerAdapter.getViewAt(offsetInt + 1)) != null) {
            itemView.setAlpha(0.3f + (offset - offsetInt) * 0.7f);
        }
    }

    /**
     * Each adapter is bound to one slot, and its cell clicks pass that slot's id, type, end time
     * and type name on to navigation.
     */
    public class SimpleGridAdapter extends BaseAdapter {

        private List<String> links;
        private List<String> titles;
        private List<String> images;
        private long slotId;
        private String type;
        private String endTime;
        private String typeName;

        /**
         * Slot details are stored only for click handling; the cell contents come from the shared
         * scenes configuration.
         */
        private SimpleGridAdapter(long slotId,String type, String endTime, String typeName) {
            super();
            this.slotId = slotId;
            this.type = type;
            this.endTime = endTime;
            this.typeName = typeName;
            List<String> linkList = new ArrayList<>();
            // Links, titles and images are each read separately from scenesConfig, and each
            // keeps only entries with a click URL, so positions stay aligned across the three
            // lists.
            List<ConstantConfig.MenuConfig> linkConfigs = SecretNumberManager.getInstance().constantConfig.scenesConfig;
            if (linkConfigs != null) {
                for (ConstantConfig.MenuConfig config : linkConfigs) {
                    if (config != null && !TextUtils.isEmpty(config.click)) {
                        linkList.add(config.click);
                    }
                }
            }
            // Entries that are null or lack a click URL are skipped, so a configuration with four
            // entries, one without a click URL, yields three links.
            links = linkList;
            List<String> titleList = new ArrayList<>();
            List<ConstantConfig.MenuConfig> titleConfigs = SecretNumberManager.getInstance().constantConfig.scenesConfig;
            if (titleConfigs != null) {
                for (ConstantConfig.MenuConfig config : titleConfigs) {
                    if (config != null && !TextUtils.isEmpty(config.click)) {
                        titleList.add(config.title);
                    }
                }
            }
            // Filtered on the click URL, not the title, to keep index i of titles matching index i
            // of links.
            titles = titleList;
            List<String> imageList = new ArrayList<>();
            List<ConstantConfig.MenuConfig> imageConfigs = SecretNumberManager.getInstance().constantConfig.scenesConfig;
            if (imageConfigs != null) {
                for (ConstantConfig.MenuConfig config : imageConfigs) {
                    if (config != null && !TextUtils.isEmpty(config.click)) {
                        imageList.add(config.pic);
                    }
                }
            }
            images = imageList;
            // Without configured links, three default cells are used; the last link carries this
            // adapter's slotId.
            if (links == null || links.isEmpty()) {
                titles.add("网购保护");
                titles.add("云上小号");
                titles.add("防骚扰");
                images.add("https://cdn.example/tfs/TB1VntnGmzqK1RjSZFpXXakSXXa-80-80.png");
                images.add("https://cdn.example/tfs/TB1dm8eGmrqK1RjSZK9XXXyypXa-80-80.png");
                images.add("https://cdn.example/tfs/TB1YPtuGkvoK1RjSZFwXXciCFXa-79-87.png");
                links.add("https://market.example/apps/market/weex/shopping.html?title=小号网购");//网购保护
                links.add("http://news.example/message/news_view.htm?spm=0.0.0.0.lDglIX&pub_uid=10000000&msg_id=104723808&index=0");
                links.add("https://portal.example/ixnelor/blacklist.htm?slotId=" + slotId);//防骚扰
            }
        }

        @Override
        public int getCount() {
            // Always at least 6 cells, so the grid keeps two full rows of three. With 3 links
            // there are 6 cells, and with 7 links there are 7.
            return links == null || links.size() < 6 ? 6 : links.size();
        }

        @Override
        public Object getItem(int position) {
            // Items are identified only by position; getView reads the lists directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {
            ItemHomeGridBinding itemBinding;
            // Recycled cells reuse the binding kept in the view tag instead of inflating again.
            if (convertView == null) {
                itemBinding = ItemHomeGridBinding.inflate(LayoutInflater.from(parent.getContext()));
                convertView = itemBinding.getRoot();
                convertView.setTag(itemBinding);
            } else {
                itemBinding = (ItemHomeGridBinding) convertView.getTag();
            }
            ViewGroup.LayoutParams params = convertView.getLayoutParams();
            // Freshly inflated cells have no layout params yet, so grid params filling the parent
            // are created.
            if (params == null) {
                params = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
            }
            // Splits the parent's measured height over the row count, which is the cell count
            // divided by 3 rounded up. 6 cells give 2 rows, and 7 cells give 3 rows of one-third
            // height each.
            params.height = parent.getMeasuredHeight() / ((getCount() / 3) +  ((getCount() % 3) == 0?0:1));
            convertView.setLayoutParams(params);
            // (getCount() - 1) / 3 is the last row's index, so every row but the last shows the
            // top divider. With 6 cells, positions 0 to 2 show it.
            if (position / 3 < (getCount() -1) / 3) {
                itemBinding.topDivider.setVisibility(View.VISIBLE);
            } else {
                itemBinding.topDivider.setVisibility(View.INVISIBLE);
            }
            // The third column, positions 2, 5 and so on, hides this divider.
            if (position % 3 != 2) {
                itemBinding.bottomDivider.setVisibility(View.VISIBLE);
            } else {
                itemBinding.bottomDivider.setVisibility(View.INVISIBLE);
            }
            // Cells past the end of the lists, such as the padding cells between 3 links and 6
            // slots, throw on get and are cleared to a blank icon and title.
            try {
                ImageLoader.loadImage(itemBinding.iconImage, images.get(position));
                itemBinding.titleText.setText(titles.get(position));
            } catch (Exception e) {
                itemBinding.iconImage.setImageDrawable(null);
                itemBinding.titleText.setText("");
            }
            final int finalPosition = position;
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Passes true, so a slot without a number asks before opening number
                        // selection. An index exception for a blank padding cell is caught and the
                        // tap does nothing.
                        if (checkSlotUsable(slotId, true, type, endTime, typeName)) {
                            Navigator.from(IxnelorHomeActivity.this).navigateTo(
                                UrlHelper.transferH5Url(links.get(finalPosition),
                                    IxnelorPrefs.getIxnelorRealNumber(),
                                    slotId,
                                    type,
                                    endTime, typeName));
                        }
                    } catch (Exception e) {}
                }
            });
            return convertView;
        }
    }

    /**
     * One pager page per slot, reused across updates; notifyUpdate writes the slot fields before
     * the card is shown.
     */
    public class SlotCard {

        public long slotId;
        public String type;
        public String endTime;
        public String typeName;
        public HomePageLayoutBinding itemBinding;

        public SlotCard(ViewGroup parent) {
            // Inflated without attaching to the pager; the adapter adds the root view when the
            // page is instantiated.
            itemBinding = HomePageLayoutBinding.inflate(
                IxnelorHomeActivity.this.getLayoutInflater(), parent, false);
            if (numberTypeface == null) {
                Context context = itemBinding.getRoot().getContext();
                numberTypeface = Typeface.createFromAsset(context.getAssets(), "num.ttf");
            }
            itemBinding.numberText.setTypeface(numberTypeface);
            // One listener serves all six buttons and tells them apart by view identity. It reads
            // the card's slot fields at tap time, so the handler follows the slot most recently
            // bound by notifyUpdate.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the info area checks the slot first, passing false, so a slot without a
                    // number goes straight to selection without a dialog.
                    if (v == itemBinding.infoLayout) {
                        if (checkSlotUsable(
                                slotId, false, type, endTime, typeName)) {
                            Navigator.from(AppHelper.getApplication()).navigateTo(
                                "https://portal.example/ixnelor/detail.htm?slotId="
                                    + slotId);
                        }
                    } else if (v == itemBinding.conversationButton) {
                        Navigator.from(AppHelper.getApplication()).navigateWithEvent(
                            "https://portal.example/ixnelor/conversation.htm?slotId="
                                        + slotId, PAGE_NAME, "XH_SMS");
                    } else if (v == itemBinding.dailButton) {
                        Navigator.from(AppHelper.getApplication()).navigateWithEvent(
                            "https://portal.example/ixnelor/dail.htm?slotId="
                                    + slotId, PAGE_NAME, "XH_Dail");
                    } else if (v == itemBinding.contactButton) {
                        Navigator.from(AppHelper.getApplication()).navigateWithEvent(
                            "https://portal.example/ixnelor/contact.htm?slotId="
                                    + slotId, PAGE_NAME, "XH_Contact");
                    } else if (v == itemBinding.buyButton) {
                        Navigator.from(AppHelper.getApplication()).navigateWithEvent(UrlHelper.getH5Url(0,IxnelorPrefs.getIxnelorRealNumber(),
                            slotId,type,endTime, typeName), PAGE_NAME, "Buy_Number");
                    } else if(v == itemBinding.xiaomiEntry) {
                        Navigator.from(AppHelper.getApplication()).navigateTo(
                                "https://care.example/care/index.html?"
                                        + "from=app_xh");
                    }
                }
            };
            itemBinding.infoLayout.setOnClickListener(listener);
            itemBinding.conversationButton.setOnClickListener(listener);
            itemBinding.dailButton.setOnClickListener(listener);
            itemBinding.contactButton.setOnClickListener(listener);
            itemBinding.buyButton.setOnClickListener(listener);
            itemBinding.xiaomiEntry.setOnClickListener(listener);
            itemBinding.infoLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Long press copies the number only for a slot in HAVING status, and returns
                    // true to consume the event. Other states return false so the press is not
                    // consumed.
                    if (presenter.getSlotStatus(slotId) == EnumSlotStatus.HAVING) {
                        ClipboardManager clipboardManager = (ClipboardManager) AppHelper.getApplication()
                                .getSystemService(CLIPBOARD_SERVICE);
                        SecretSlot slot = SecretNumberManager.getInstance().getSlot(slotId);
                        // An empty string is copied when the manager has no slot for this id.
                        clipboardManager.setPrimaryClip(ClipData.newPlainText(
                                "number", slot != null ? slot.getSecretNo() : ""));
                        Toast.makeText(AppHelper.getApplication(),
                                "已将号码复制到剪贴板", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    return false;
                }
            });
        }
    }
}
