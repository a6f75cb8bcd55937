/*
 * Keeps a registry of message listeners keyed by upper-cased command name, where the key ALL
 * stands for every command. addListener files a listener under one key, removeListener strips it
 * from every key, and getUserListenerList returns the list for a key so callers can dispatch to
 * it. All reads and writes lock listenerMap.
 */
package anetwork.channel.persistent;

import android.os.RemoteException;

import anetwork.channel.aidl.ParcelableMsgListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import mtopsdk.common.util.TBSdkLog;

// 远程消息listener 分发处理
public class RemoteMessageListenerCenter {
    private static final String TAG = "ANet.RemoteMessageListenerCenter";

    public static final String KEY_ALL = "ALL";

    /**
     * Lists are never removed from the map, so a key whose listeners were all removed keeps an
     * empty list.
     */
    static HashMap<String, ArrayList<ParcelableMsgListener>> listenerMap
            = new HashMap<String, ArrayList<ParcelableMsgListener>>();

    /**
     * 消息类型不区分大小写，ALL 表示全部消息类型
     */
    public static void addListener(ParcelableMsgListener listener, String cmds) {

        if (cmds != null && listener != null) {

            String upKey = cmds.toUpperCase();
            // Registering under ALL first removes the listener from every key, so it ends up filed
            // only under ALL.
            if (KEY_ALL.equalsIgnoreCase(upKey)) {
                removeListener(listener);
            } else {
                synchronized (listenerMap) {
                    // A listener already under ALL is not added to a narrower key, since it
                    // already receives every command.
                    ArrayList<ParcelableMsgListener> list = listenerMap.get(KEY_ALL);
                    if (list != null) {
                        if (list.contains(listener))
                            return;
                    }
                }
            }

            synchronized (listenerMap) {
                ArrayList<ParcelableMsgListener> list = listenerMap.get(upKey);
                if (list == null) {
                    list = new ArrayList<ParcelableMsgListener>();
                }
                // Duplicates are found with contains, which uses equals, while removeListener
                // matches entries with equalListener.
                if (!list.contains(listener)) {
                    list.add(listener);
                }
                listenerMap.put(upKey, list);
            }

            TBSdkLog.i(TAG, "[addListener] listenerMap:" + listenerMap);
        }
    }
    

    /**
     * Returns the map's own list, not a copy, or null when the key is null or unregistered.
     */
    public static ArrayList<ParcelableMsgListener> getUserListenerList(String key) {
        if (key == null)
            return null;

        ArrayList<ParcelableMsgListener> ret;
        synchronized (listenerMap) {
            String upperCaseKey = key.toUpperCase();
            ret = listenerMap.get(upperCaseKey);
        }
        return ret;
    }

    public static void removeListener(ParcelableMsgListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listenerMap) {
            Iterator<String> iter = listenerMap.keySet().iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                ArrayList<ParcelableMsgListener> list = listenerMap.get(key);
                if (list != null) {
                    /**
                     * 遍历队列中listener
                     */
                    Iterator<ParcelableMsgListener> iter2 = list.iterator();
                    while (iter2.hasNext()) {
                        ParcelableMsgListener cacheListener = iter2.next();
                        // A RemoteException from the comparison is printed and that entry is kept.
                        try {
                            if (cacheListener.equalListener(listener)) {
                                TBSdkLog.e(TAG, cacheListener + "删除listener:" + listener);
                                iter2.remove();
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }

                }

                if (list != null) {
                    TBSdkLog.i(TAG, key + "  " + "前listeners" + list.size());
                    TBSdkLog.i(TAG, "后listeners" + list.size());
                }

                TBSdkLog.i(TAG, "[removeListener]" + listenerMap);
            }
        }
    }

}
