/*
 * A process-wide singleton that gates hardware-resource scene calls behind a global switch.
 * initWithContext runs its setup once: it builds HResourceEnv and registers itself as the status
 * listener, which sets openStatus from the stored switch. Unless close is set, it also hooks
 * bottom-tab changes and pulls the remote config. Page names are mapped through the whitelist to
 * scene ids. enterScene keeps at most one active scene in currentScene, with 0 meaning none: it
 * cancels the previous scene before submitting the new one. submit and cancel reach
 * AgentResourceInteractor only while openStatus is true; the remaining interactor calls are
 * forwarded unconditionally.
 */
package com.taobao.android.hresource;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.taobao.android.hresource.callback.SystemStatusCallback;
import com.taobao.android.hresource.interactors.AgentResourceInteractor;
import com.taobao.android.hresource.interactors.ErrorCodeMsg;
import com.taobao.android.hresource.interactors.ResourceInteractor;
import com.taobao.android.hresource.model.ResourceInfo;
import com.taobao.android.hresource.model.SceneStatus;
import com.taobao.tao.navigation.ITBOnTabChangeListener;
import com.taobao.tao.navigation.Navigation;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 硬资源管理器
 */
public class HResourceManager implements ResourceInteractor, HResourceEnv.StatusListener {

    private static final boolean DEBUG = false;
    private static final String TAG = "HResourceManager";
    /**
     * Scene id 0 means no active scene: enterScene rejects it and enterPage resets to it.
     */
    private static final int SCENE_ACTIVITY_DESTROY = 0;

    /**
     * Set once by compareAndSet in initWithContext, so setup runs a single time.
     */
    private final AtomicBoolean initStatus = new AtomicBoolean(false);

    /**
     * Mirrors the global switch and is changed only through onStatusChanged.
     */
    private final AtomicBoolean openStatus = new AtomicBoolean(false);

    private final AtomicInteger currentScene = new AtomicInteger(SCENE_ACTIVITY_DESTROY);

    private String packageName;

    private HResourceEnv hResourceEnv;

    public static HResourceManager getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public void onStatusChanged(boolean switchStatus) {
        // Uses getAndSet so the log line can show both the previous and the new value.
        boolean oldStatus = openStatus.getAndSet(switchStatus);
        Log.e(TAG, "onStatusChanged, old=" + oldStatus + ", new=" + switchStatus);
    }

    /**
     * 设置忙碌状态
     *
     * @param scene       场景，如拍摄，是变枚举值
     * @param description 场景的描述，如拍摄页面的扫描功能
     * @param packageName 应用包名
     * @param activity    引起此次调用的页面名称
     * @param args        额外参数，预留
     * @return 错误码，未开启时为 null
     */
    @Override
    public ErrorCodeMsg submit(int scene, String description, String packageName, String activity, Object... args) {
        // While the switch is off, the agent is not called and the caller receives null instead of
        // an error code.
        if (openStatus.get()) {
            return AgentResourceInteractor.getInstance().submit(scene, description, packageName, activity, args);
        }
        return null;
    }

    /**
     * 设置闲置状态
     *
     * @param scene 场景，如拍摄，是变枚举值
     * @param args  额外参数，预留
     * @return 错误码，未开启时为 null
     */
    @Override
    public ErrorCodeMsg cancel(int scene, Object... args) {
        if (openStatus.get()) {
            return AgentResourceInteractor.getInstance().cancel(scene, args);
        }
        return null;
    }

    /**
     * 进入场景ID，如多个场景，如扫描，是变枚举值
     *
     * @return 是否提交了新场景
     */
    public boolean enterScene(int scene) {
        // Delegates with a null description; the next overload adds an empty page name.
        return enterScene(scene, null);
    }

    // 标记已进入场景ID
    public boolean enterScene(int scene, String description) {
        return enterScene(scene, description, "");
    }

    /**
     * No-op before initWithContext. A whitelisted page starts its scene, e.g. "6|购物车页面" gives
     * scene 6; an entry without a numeric id before the pipe throws. Any other page cancels the
     * current scene directly, bypassing the switch, and resets currentScene to 0.
     */
    public void enterPage(String page, long time) {
        if (hResourceEnv == null) {
            return;
        }
        // Matching is by exact name; a subclass or a differently named fragment falls into the
        // cancel branch.
        if (hResourceEnv.getActivityWhiteList().containsKey(page)) {
            String sceneWithDec = hResourceEnv.getActivityWhiteList().get(page);
            String[] values = sceneWithDec.split(HResourceEnv.SPLIT_PATTERN);
            // Example: "6|购物车页面" splits into ["6","购物车页面"] and calls enterScene(6, "进入 购物车页面",
            // page); an entry without a pipe leaves only values[0], so values[1] throws.
            enterScene(Integer.parseInt(values[0]), "进入 " + values[1], page);
        } else {
            // When no scene is active, this still passes scene 0 to the agent.
            AgentResourceInteractor.getInstance().cancel(currentScene.getAndSet(SCENE_ACTIVITY_DESTROY));
        }
    }

    public void report(String func, String code, String fail) {

    }


    /**
     * 是否在正常工作
     *
     * @return true：正常工作，false，否则
     */
    @Override
    public boolean works() {
        return false;
    }

    /**
     * 获取资源系统的版本
     *
     * @return 版本号
     */
    @Override
    public String getVersion() {
        // Forwarded whether or not the switch is open, unlike submit and cancel.
        return AgentResourceInteractor.getInstance().getVersion();
    }

    /**
     * 获取当前资源系统的名称，可用于打日志
     *
     * @return 资源系统名称
     */
    @Override
    public String getName() {
        return null;
    }

    /**
     * 获取当前资源系统的简要名称，简称
     *
     * @return 资源系统简要名称
     */
    @Override
    public String getSimpleName() {
        return null;
    }

    /**
     * 页面IDLE后的回调
     *
     * @param page 应用程序应用中的页面activity
     */
    public void idlePage(Activity page) {

    }

    /**
     * 申请硬资源
     */
    @Override
    public boolean applyResource(ResourceInfo resource) {
        // Forwarded regardless of openStatus or initialization.
        return AgentResourceInteractor.getInstance().applyResource(resource);
    }

    /**
     * 查询系统状态
     */
    @Override
    public void querySystemStatus(SystemStatusCallback callback) {
        AgentResourceInteractor.getInstance().querySystemStatus(callback);
    }

    /**
     * 更新场景状态
     */
    @Override
    public void updateSceneStatus(SceneStatus systemStatus) {
        AgentResourceInteractor.getInstance().updateSceneStatus(systemStatus);
    }

    public void initWithContext(Context context) {
        // Passes close=false, so the tab listener and the config pull are both set up.
        initWithContext(context, false);
    }


    public void intTabListener() {
        // Tab indexes 0 to 4 map to whitelisted page names and other indexes do nothing; each call
        // adds another listener, and initWithContext calls it only once.
        Navigation.addOnTabChangeListener(new ITBOnTabChangeListener() {
            @Override
            public void onTabChanged(int index, String alaisName) {
                switch (index) {
                    case 0:
                        enterPage("com.taobao.tao.homepage.HomepageFragment", System.currentTimeMillis());
                        break;
                    case 1:
                        enterPage("com.taobao.wetao.home.WeTaoTNodeMainFragment", System.currentTimeMillis());
                        break;
                    case 2:
                        enterPage("com.taobao.message.category.MsgCenterCategoryFragment", System.currentTimeMillis());
                        break;
                    case 3:
                        enterPage("com.taobao.android.trade.cart.CartFragment", System.currentTimeMillis());
                        break;
                    case 4://我的淘宝Activity模式
                        enterPage("com.taobao.tao.mytaobao.MyTaoBaoActivity", System.currentTimeMillis());
                        break;
                }
            }
        });
    }

    public void pullOrangeSwitch() {
        // Requires initWithContext to have run first, because hResourceEnv is null before that.
        hResourceEnv.pullOrangeSwitch();
    }

    public void initWithContext(Context context, boolean close) {
        // Only the first call does any setup; later calls are ignored, even when they pass a
        // different close value.
        if (initStatus.compareAndSet(false, true)) {
            packageName = context.getPackageName();
            hResourceEnv = new HResourceEnv(context.getApplicationContext());
            // setListener calls onStatusChanged synchronously with the stored switch, so
            // openStatus is set before the remote config pull.
            hResourceEnv.setListener(this);
            // With close=true there is no tab listener and no config pull, so openStatus keeps the
            // stored switch value.
            if (!close) {
                // 标签页监听
                intTabListener();
                // 从orange获取开关信息
                pullOrangeSwitch();
            }
        }
    }

    // 标记已进入场景ID
    public boolean enterScene(int scene, String description, String page) {
        if (scene == SCENE_ACTIVITY_DESTROY) {
            return false;
        }
        if (initStatus.get() && openStatus.get()) {
            // Entering the scene that is already current does nothing and returns false.
            if (currentScene.get() != scene) {
                // Only a positive current scene is cancelled; when none is active there is nothing
                // to release.
                if (currentScene.get() > 0) {
                    cancel(currentScene.get());
                }
                // Example: if the current scene is 6 and scene 18 is entered, 6 is cancelled,
                // currentScene becomes 18, 18 is submitted, and the method returns true.
                currentScene.getAndSet(scene);
                System.currentTimeMillis();
                // Goes through submit, which checks openStatus again before calling the agent.
                submit(scene, description, packageName, page);
                return true;
            }
        } else {
            openStatus.get();
        }
        return false;
    }

    /**
     * The JVM initializes this holder class once, on the first getInstance call, and creates
     * INSTANCE at that point.
     */
    public static class Holder {
        private static final HResourceManager INSTANCE = new HResourceManager();

        private Holder() {
        }
    }

    private HResourceManager() {
    }

}
