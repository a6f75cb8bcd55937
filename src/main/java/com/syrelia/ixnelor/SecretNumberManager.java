/*
 * Holds the process-wide state of the secret number feature. A lazily created singleton opens the
 * greenDAO database, keeps the constant config in step with its Orange namespace, and owns the
 * call, message, contact, location and lock-screen helpers. fetchUserSlots loads the user's slots
 * into slots, together with the ussdAlert, smsAgree and smsAppPushSwitch flags. After each contact
 * reload, its first successful fetch also syncs call logs and fetches messages for each slot's
 * number. getSlot, indexOfSlot and getSlotIdByNumber read that list, so they return null or -1
 * before the first successful fetch and after a failed one.
 */
package com.syrelia.ixnelor;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.belrezo.jalrezo.sdk.base.AppEnv;
import com.syrelia.mytel.common.MtopBusinessListener;
import com.syrelia.ixnelor.model.ConstantConfig;
import com.syrelia.ixnelor.model.SlotAlias;
import com.syrelia.ixnelor.model.SlotDTO;
import com.syrelia.ixnelor.model.greendao.DaoMaster;
import com.syrelia.ixnelor.model.greendao.DaoSession;
import com.syrelia.ixnelor.mtop.MtopDorsarixSecretSmsAgreeResponseData;
import com.syrelia.ixnelor.mtop.MtopDorsarixUserSlotGetResponseData;
import com.syrelia.ixnelor.tools.CallManager;
import com.syrelia.ixnelor.tools.LocationManager;
import com.syrelia.ixnelor.tools.LockScreenTipManager;
import com.syrelia.ixnelor.tools.MessageManager;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.OrangeConfigListenerV1;

import app.common.AppHelper;
import app.res.strings2.SecretSlot;
import app.secret.cache.ContactCache;
import app.secret.cache.SecretNumberRequests;
import app.bridge.ContactHelperAdapter;
import app.bridge.PreferenceHelperAdapter;
import app.bridge.factory.DataServiceFactoryImpl;
import app.ixnelor.db.IxnelorPrefs;
import app.ixnelor.db.IxnelorSorter;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.greendao.database.Database;

public class SecretNumberManager {
    /**
     * The field is volatile so the double-checked locking in getInstance hands other threads a
     * fully constructed manager.
     */
    public static volatile SecretNumberManager instance;
    public final ConstantConfig constantConfig = new ConstantConfig();
    public DaoSession daoSession;

    public boolean ussdAlert = false;
    public boolean smsAgree = false;
    public boolean smsAppPushSwitch = false;
    /**
     * Null until fetchUserSlots gets a slot list, and reset to null by any failed fetch.
     */
    public List<SecretSlot> slots;

    /**
     * Cleared when contacts are reloaded and set after a successful fetch. While it is false, the
     * next successful fetch also syncs call logs and messages.
     */
    public boolean slotsSynced = false;

    public CallManager callManager = new CallManager();
    public MessageManager messageManager = new MessageManager();
    public ContactCache dataManager = new ContactCache();
    public LocationManager locationManager = new LocationManager();
    public LockScreenTipManager lockScreenTipManager = new LockScreenTipManager();

    public SecretNumberManager() {
        // Field initializers run before this body, so dataManager and locationManager already
        // exist when they are handed to the shared AppEnv.
        AppEnv.getInstance().contactHelper = new ContactHelperAdapter(dataManager, locationManager);

        // The database file name depends on the app: "ixnelor" in the ixnelor app, "daily-db"
        // otherwise.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(AppHelper.getApplication(),
                AppHelper.isIxnelorApp() ? "ixnelor" : "daily-db");
        Database db = helper.getWritableDb();
        daoSession = new DaoMaster(db).newSession();
        // Read once here so constantConfig is filled before any update notice arrives.
        loadConfig();

        // Any change in the "dorsarix_constant_config" namespace reloads every key. The listener
        // stays registered for the life of the singleton.
        OrangeConfig.getInstance().registerListener(new String[]{"dorsarix_constant_config"}, new OrangeConfigListenerV1() {
            @Override
            public void onConfigUpdate(String s, boolean b) {
                loadConfig();
            }
        });
    }

    /**
     * Time in milliseconds of the last contact reload. Starting at 0 makes the first
     * fetchUserSlots call always reload.
     */
    public long lastUpdateTime = 0;
    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating a manager.
     */
    public static SecretNumberManager getInstance() {
        if (instance == null) {
            synchronized (SecretNumberManager.class) {
                if (instance == null)
                    instance = new SecretNumberManager();
            }
        }

        return instance;
    }

    public static void initAppEnv() {
        AppEnv.initAppEnv(AppHelper.getApplication(),
                new PreferenceHelperAdapter(),
                new DataServiceFactoryImpl());
    }

    public String findAlias(String number) {
        return dataManager.getDisplayNameByNumber(number);
    }

    /**
     * Returns the position of the first slot with this id, skipping null entries, or -1 when slots
     * is null or nothing matches.
     */
    public int indexOfSlot(long slotID) {
        if (slots == null)
            return -1;

        for (int i = 0; i < slots.size(); i++) {
            SecretSlot slot = slots.get(i);
            if (slot != null && slot.slotId == slotID)
                return i;
        }

        return -1;
    }

    public String queryLocation(String number) {
        return locationManager.lookupLocation(number);
    }

    /**
     * Each key falls back to an empty JSON array or object when absent, so the fields hold empty
     * values rather than null.
     */
    public final void loadConfig() {
        constantConfig.slotAlias = JSON.parseArray(OrangeConfig.getInstance().getConfig("dorsarix_constant_config", "slotAlias", "[]")
                , SlotAlias.class);
        constantConfig.shareConfig = JSON.parseObject(OrangeConfig.getInstance().getConfig("dorsarix_constant_config", "shareConfig", "{}")
                , ConstantConfig.ShareConfig.class);
        constantConfig.bannerConfig = JSON.parseArray(OrangeConfig.getInstance().getConfig("dorsarix_constant_config", "bannerConfig", "[]")
                , ConstantConfig.MenuConfig.class);
        constantConfig.scenesConfig = JSON.parseArray(OrangeConfig.getInstance().getConfig("dorsarix_constant_config", "scenesConfig", "[]")
                , ConstantConfig.MenuConfig.class);
    }

    public SecretSlot getSlot(long slotId) {
        if (slots == null)
            return null;

        for (SecretSlot slot: slots) {
            if (slot == null || slot.slotId != slotId)
                continue;

            return slot;
        }

        return null;
    }

    /**
     * Matches the exact secret number string and returns the id of the first match. It returns -1
     * for a null or empty number, a null list or no match.
     */
    public long getSlotIdByNumber(String number) {
        if (slots == null || TextUtils.isEmpty(number))
            return -1;

        for (SecretSlot slot: slots) {
            if (slot == null || !number.equals(slot.getSecretNo()))
                continue;

            return slot.slotId;
        }

        return -1;
    }

    /**
     * Sends the new push switch state; the local flags change only after the server answers
     * "true". Turning the switch on also sets smsAgree, while turning it off leaves smsAgree as it
     * was: open=false with smsAgree=true keeps true.
     */
    public void setSmsAppPushSwitch(final boolean open, final SecretNumberCallback callback) {
        SecretNumberRequests.setSmsAppPushSwitch(open,
                new MtopBusinessListener<MtopDorsarixSecretSmsAgreeResponseData>() {
                    @Override
                    public void onBusinessFail(MtopResponse response, Object o) {
                        // Passes the server's message when a response is present; the local
                        // fallback call passes null.
                        SecretNumberCallback.onFailCallback(callback, response != null ? response.getRetMsg() : null);
                    }

                    @Override
                    public void onBusinessSucceed(MtopDorsarixSecretSmsAgreeResponseData data, Object o) {
                        if ("true".equals(data.result)) {
                            smsAppPushSwitch = open;
                            smsAgree = open || smsAgree;
                            SecretNumberCallback.onSucceedCallback(callback, null);
                        } else {
                            onBusinessFail(null, o);
                        }
                    }
                });
    }

    public void fetchUserSlots(boolean silently, boolean force, final SecretNumberCallback<List<SecretSlot>> callback) {
        // Contacts are reloaded at most every five minutes unless forced
        if (force || System.currentTimeMillis() - lastUpdateTime >= 300000) {
            // Resetting slotsSynced makes the next successful fetch sync call logs and messages
            // again. With lastUpdateTime at 0 the first call reloads; a later call 299999 ms after
            // a reload skips it, and one at 300000 ms reloads.
            lastUpdateTime = System.currentTimeMillis();
            slotsSynced = false;
            dataManager.loadSystemContacts();
        }

        SecretNumberRequests.updateUserSlot(!silently,
                new MtopBusinessListener<MtopDorsarixUserSlotGetResponseData>() {
                    @Override
                    public void onBusinessFail(MtopResponse response, Object o) {
                        // A failed fetch clears all three flags and the slot list, so the lookups
                        // return null or -1 until the next success.
                        ussdAlert = false;
                        smsAgree = false;
                        smsAppPushSwitch = false;
                        slots = null;
                        SecretNumberCallback.onFailCallback(callback, response.getRetMsg());
                    }

                    @Override
                    public void onBusinessSucceed(MtopDorsarixUserSlotGetResponseData data, Object o) {
                        ussdAlert = data.getUssdAlert();
                        smsAgree = "true".equals(data.smsAgree);
                        smsAppPushSwitch = "true".equals(data.smsAppPushSwith);

                        // A null slot list leaves slots null and reports a failure without
                        // setting slotsSynced.
                        if (data.getSlots() == null) {
                            slots = null;
                            SecretNumberCallback.onFailCallback(callback, null);
                        } else {
                            slots = new ArrayList<>();
                            for (SlotDTO dto : data.getSlots()) {
                                // Null entries and entries with slot id 0 are dropped. A list that
                                // ends up empty still counts as success.
                                if (dto == null || dto.getSlotId() == 0L)
                                    continue;
                                slots.add(SecretSlot.parse(dto, callManager, messageManager, dataManager));
                            }

                            // Sorted before the callback, which receives the same list object that
                            // slots holds.
                            IxnelorSorter.sort(slots);
                            SecretNumberCallback.onSucceedCallback(callback, slots);
                            // Runs once per contact reload, because slotsSynced stays true until a
                            // forced or five-minute-old call clears it.
                            if (!slotsSynced) {
                                callManager.syncCallLogs(true, null);
                                for (SecretSlot slot : slots) {
                                    if (slot == null || TextUtils.isEmpty(slot.getSecretNo()))
                                        continue;
                                    // Slots with no secret number were skipped above.
                                    messageManager.fetchSecretNumber106Messages(slot.getSecretNo());
                                }
                            }
                            slotsSynced = true;
                        }
                    }
                });
    }

    public boolean isFirstOpenIxnelor() {
        return IxnelorPrefs.isFirstOpenIxnelor();
    }

    /**
     * Always fetches silently. Its own silently argument is passed as force, so
     * updateUserSlot(true, cb) forces a contact reload.
     */
    public void updateUserSlot(boolean silently, SecretNumberCallback<List<SecretSlot>> callback) {
        fetchUserSlots(true, silently, callback);
    }

}
