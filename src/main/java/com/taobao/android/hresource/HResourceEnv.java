/*
 * Keeps a map from page class names to "sceneId|description" strings, seeded statically and
 * extended from the "hardwareResource" remote config namespace, plus a global on/off switch
 * persisted in SharedPreferences. setListener must run before pullOrangeSwitch: it opens the
 * preferences, reports the stored switch to the listener and refreshes the agent's open status
 * from the stored values. pullOrangeSwitch reads the config once and then registers for updates.
 * Each read compares the remote "all_switcher" value with the stored one, persists and announces a
 * change, hands the whole config to AgentResourceInteractor and merges the "activities" JSON into
 * the page map.
 */
package com.taobao.android.hresource;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.taobao.android.hresource.interactors.AgentResourceInteractor;
import com.taobao.orange.OConfigListener;
import com.taobao.orange.OrangeConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 硬资源代理环境
 */
public class HResourceEnv {

    /**
     * Static, so each constructor call overwrites it; it holds the application context rather than
     * the context passed in.
     */
    public static Context context;
    private static final String TAG = "HResourceEnv";

    public static final int TAOBAO_SCENE_ENTER_WEITAO = 3;
    public static final int TAOBAO_SCENE_ENTER_SHOP = 14;
    public static final int TAOBAO_SCENE_ENTER_SAOMA = 16;
    public static final int TAOBAO_SCENE_DECODE = 17;

    public static final int TABAO_SCENE_APP_START = 1;

    /**
     * String.split takes a regular expression, so the pipe must be escaped; an unescaped "|" would
     * split between every character.
     */
    public final static String SPLIT_PATTERN = "\\|";

    private final static String HARDWARE_RESOURCE_SWITCHER = "all_switcher";     // 硬资源全局开关
    private final static boolean STATUS_DEFAULT = false;
    private final static String ORANGE_NAME = "hardwareResource";                   // orange 配置 namespace
    private final static String ACTIVITIES = "activities";                          // orange 配置：页面列表

    /**
     * Shared by all instances; each value must start with an integer scene id before the pipe
     * because HResourceManager.enterPage parses it with Integer.parseInt.
     */
    private static Map<String, String> ACTIVITY_WHITE_LIST = new HashMap<>(15);

    /**
     * Null until setListener runs; while it is null, parseConfig skips the switch comparison.
     */
    private SharedPreferences sharedPreferences;

    static {
        ACTIVITY_WHITE_LIST.put("com.taobao.search.searchdoor.SearchDoorActivity", "2|搜索页面");
        ACTIVITY_WHITE_LIST.put("com.taobao.wetao.home.WeTaoMainActivity", "3|微淘页面");
        ACTIVITY_WHITE_LIST.put("com.taobao.wetao.home.WeTaoTNodeMainFragment", "3|微淘页面");
        ACTIVITY_WHITE_LIST.put("com.taobao.message.category.MsgCenterCategoryTabActivity", "5|消息页面");
        ACTIVITY_WHITE_LIST.put("com.taobao.message.category.MsgCenterCategoryFragment", "5|消息页面");
        ACTIVITY_WHITE_LIST.put("com.taobao.android.trade.cart.CartTabActivity", "6|购物车页面");
        ACTIVITY_WHITE_LIST.put("com.taobao.android.trade.cart.CartFragment", "6|购物车页面");
        ACTIVITY_WHITE_LIST.put("com.taobao.tao.mytaobao.MyTaoBaoActivity", "7|我的淘宝页面");
        ACTIVITY_WHITE_LIST.put("com.taobao.mytaobao.homepage.MyTaobaoFragment", "7|我的淘宝页面");
        ACTIVITY_WHITE_LIST.put("com.taobao.tao.homepage.MainActivity3", "18|首页");
        ACTIVITY_WHITE_LIST.put("com.taobao.tao.homepage.HomepageFragment", "18|首页");
        ACTIVITY_WHITE_LIST.put("com.taobao.taobao.scancode.gateway.activity.ScancodeGatewayActivity", "16|扫描页面");
        ACTIVITY_WHITE_LIST.put("com.taobao.android.detail.wrapper.activity.DetailActivity", "10|宝贝详情页面");
        ACTIVITY_WHITE_LIST.put("com.taobao.tao.detail.activity.DetailActivity", "10|宝贝详情页面");
        ACTIVITY_WHITE_LIST.put("com.taobao.order.list.OrderListActivity", "12|我的订单页面");
        ACTIVITY_WHITE_LIST.put("com.taobao.order.detail.ui.OrderDetailActivity", "13|订单详情页面");
        ACTIVITY_WHITE_LIST.put("com.taobao.ju.android.ui.main.TabMainActivity", "8|聚划算");
        ACTIVITY_WHITE_LIST.put("com.taobao.search.sf.MainSearchResultActivity", "19|搜索结果");
    }

    private StatusListener statusListener;

    private OConfigListener orangeListener;

    /**
     * 硬资源代理状态变化
     */
    public interface StatusListener {
        void onStatusChanged(boolean newStatus);
    }

    public HResourceEnv(Context application) {
        context = application.getApplicationContext();
    }

    /**
     * 监听 orange 开关配置
     */
    private void configOrange() {
        // Reads the current config right away so present values apply without waiting for an
        // update callback.
        parseConfig();//调用orangeConfig获取配置
        //开启orange配置更新监听
        if (orangeListener == null) {
            orangeListener = new OConfigListener() {
                @Override
                public void onConfigUpdate(String s, Map<String, String> map) {
                    // Ignores the namespace and map it receives and re-reads the full namespace
                    // instead.
                    parseConfig();
                }
            };
            OrangeConfig.getInstance().registerListener(new String[]{ORANGE_NAME}, orangeListener, false);
        }
    }


    /**
     * orange 配置回调入口
     */
    private void parseConfig() {
        // A null config, when the namespace is not available, leaves the switch, the agent status
        // and the page map unchanged.
        Map<String, String> config = OrangeConfig.getInstance().getConfigs(ORANGE_NAME);
        if (config != null) {
            // 总开关
            try {
                String switcher = config.get(HARDWARE_RESOURCE_SWITCHER);
                // An empty or missing switch value is ignored rather than treated as false.
                if (!TextUtils.isEmpty(switcher) && sharedPreferences != null) {
                    // Boolean.parseBoolean yields true only for "true" in any letter case; "1" or
                    // "yes" become false.
                    boolean switchStatus = Boolean.parseBoolean(switcher);
                    // The listener fires only when the remote value differs from the stored one
                    // (false if nothing is stored yet), so repeating an identical config does not
                    // notify again.
                    if (sharedPreferences.getBoolean(HARDWARE_RESOURCE_SWITCHER, STATUS_DEFAULT) != switchStatus) {
                        // 内容不一致
                        sharedPreferences.edit().putBoolean(HARDWARE_RESOURCE_SWITCHER, switchStatus).commit();
                        if (statusListener != null) {
                            statusListener.onStatusChanged(switchStatus);
                        }
                    }
                }
            } catch (Exception e) {
                // A failure here is only logged, so the agent refresh and the page-list merge
                // below still run.
                e.printStackTrace();
            }

            // 刷新代理开关
            AgentResourceInteractor.getInstance().updateOpenStatusFromOrange(config, sharedPreferences);

            // 更新页面列表
            try {
                String activities = config.get(ACTIVITIES);
                if (!TextUtils.isEmpty(activities)) {
                    // Expects a JSON object of page name to "id|desc", e.g. {"a.B":"20|x"} adds or
                    // overrides key "a.B"; entries are never removed, and invalid JSON throws
                    // before any entry is added.
                    JSONObject obj = new JSONObject(activities);
                    Iterator<String> keys = obj.keys();
                    while (keys != null && keys.hasNext()) {
                        String key = keys.next();
                        String sceneWithKey = obj.getString(key);
                        ACTIVITY_WHITE_LIST.put(key, sceneWithKey);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取页面和开关白名单
     */
    public Map<String, String> getActivityWhiteList() {
        // Returns the live shared map, so changes from later config updates are visible through
        // it.
        return ACTIVITY_WHITE_LIST;
    }

    /**
     * 主动拉去硬资源开关
     */
    public void pullOrangeSwitch() {
        configOrange();
    }

    /**
     * 设置环境监听
     */
    public void setListener(StatusListener listener) {
        this.statusListener = listener;
        // Opens the private "HResourceEnv" preferences file; the switch can be persisted and
        // compared in parseConfig only after this call.
        sharedPreferences = context.getSharedPreferences("HResourceEnv", Context.MODE_PRIVATE);
        if (this.statusListener != null && sharedPreferences != null) {
            boolean switchStatus = sharedPreferences.getBoolean(HARDWARE_RESOURCE_SWITCHER, STATUS_DEFAULT);
            // Reports the stored value even if it did not change, defaulting to false when nothing
            // has been saved.
            this.statusListener.onStatusChanged(switchStatus);
            // 刷新代理开关
            AgentResourceInteractor.getInstance().updateOpenStatusFromSP(sharedPreferences);
        }
    }

}
