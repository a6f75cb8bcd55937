/*
 * A singleton wrapper over IsVirtualNumberCalledDao that records, queries, deletes and counts
 * virtual call-log entries. Saves and deletes happen only when a user ID is stored. The full query
 * and the slot-ID upgrade run on the shared executor. destroy drops the singleton and nulls the
 * DAO, so that instance must not be used afterwards.
 */
package com.dorsarix.smartdail.utils;

import android.text.TextUtils;

import com.dorsarix.smartdail.app.DailApplication;
import com.dorsarix.smartdail.dao.IsVirtualNumberCalledDao;

public class VirtualCallLogUtils {
    /**
     * The DAO is created from the application context when the instance is built.
     */
    private IsVirtualNumberCalledDao vgDao = new IsVirtualNumberCalledDao(DailApplication.mContext);

    private static VirtualCallLogUtils vgUtils;

    public static synchronized VirtualCallLogUtils getInstance() {
        if (vgUtils == null) {
            vgUtils = new VirtualCallLogUtils();
        }
        return vgUtils;
    }

    public static synchronized void onDestroy(){
        // This only drops the static reference. The next getInstance builds a new instance with a
        // new DAO.
        vgUtils = null;
    }

    public void destroy(){
        onDestroy();
        vgDao.destroy();
        vgDao = null;
    }

    /**
     * add call rec to virtual_group
     * 
     * @param number
     * @param slotID
     */
    public void addCallLogToVirtualCallLog(String number, int slotID) {
        if (!TextUtils.isEmpty(PreferenceHelper.getUserID())) {
            vgDao.saveVirtualGroupInfo(number, slotID);
        }
    }

    /***
     * query all virtual_group
     */
    public void queryAllVirtualCallLogs() {
        DailApplication.executorService.submit(new Runnable() {

            @Override
            public void run() {
                vgDao.queryAllBySlotID();
            }
        });
    }

    /**
     * update old version data
     *
     * @param slotID
     */
    public void upgradeDB(final int slotID) {
        // The upgrade is skipped once the upgrade preference is true. This method does not set
        // that preference itself.
        if (!PreferenceHelper.getUpgradeCallLogDB()) {
            DailApplication.executorService.submit(new Runnable() {
                @Override
                public void run() {
                    vgDao.updateAllCallLogSlotID(slotID);
                }
            });

        }
    }

    /***
     * delete virtual call log
     * 
     * @param id
     */
    public void deteleVirtualCallLog(long id) {
        if (!TextUtils.isEmpty(PreferenceHelper.getUserID())) {
            vgDao.deleteVirtualCallLog(id);
        }
    }

    /**
     * The count runs on the caller's thread, unlike the executor-based calls above.
     */
    public int getCount(){
        return vgDao.queryCount();
    }
}
