/*
 * Keeps one long-lived SPDY link per ip:port key, creating it on demand and re-creating it after
 * failures. Callers first register a RequestConfig with addTask, which stores a
 * PersistentLinkWrapper in IP_PORT_LINK_MAP. createMainStream then builds the session through
 * PersistentTask and caches it in two places: in that wrapper, and mapped to its PersistentResult
 * in SESSION_CALLBACK_MAP. onRequest routes traffic on a session to its result so the heartbeat
 * can restart. onFailed, called back from PersistentResult, clears both caches and schedules a
 * delayed retry that runs createMainStream again. Both maps are static, and every access locks the
 * map itself.
 */
package anetwork.channel.persistent;

import android.text.TextUtils;

import anetwork.channel.aidl.ParcelableNetworkListener;
import anetwork.channel.aidl.ParcelablePersistentRetryHandler;
import anetwork.channel.aidl.adapter.ParcelableNetworkListenerWrapper;
import anetwork.channel.entity.RequestConfig;
import anetwork.channel.task.DelayTaskMgr;
import anetwork.channel.task.Task;
import anetwork.channel.util.NetworkSharePerferenceMgr;

import java.net.URL;
import java.util.HashMap;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.xstate.XState;

import org.android.spdy.SpdySession;

public class PersistentEngine {
    
    private static final String TAG = "ANet.PersistentEngine";
    /**
     * Maps each live session to the PersistentResult that drives it, so onRequest can find its
     * heartbeat; entries are added only for non-null sessions and are dropped in onFailed.
     */
    private static final HashMap<SpdySession, PersistentResult> SESSION_CALLBACK_MAP = new HashMap<SpdySession, PersistentResult>();
    
    /**
     * Keyed by the "ip:port" string from getKey; the value holds the config, listener and current
     * session, and a null session there means there is no live link.
     */
    private static final HashMap<String, PersistentLinkWrapper> IP_PORT_LINK_MAP = new HashMap<String, PersistentLinkWrapper>();
    
    /**
     * Shared-preference key under which the time of the last link creation is stored, in
     * milliseconds.
     */
    private static final String LAST_PERSISTENT_DATE = "LAST_PERSISTENT_DATE";
    /**
     * One day in milliseconds: 24*60*60*1000 = 86,400,000.
     */
    private static final long ONE_DAY = 24 * 60 * 60 * 1000;
    
    // 对外接口 第一步，添加要长连的ip:port
    public static void addTask(RequestConfig config) {
        TBSdkLog.i(TAG, "[addTask]");
        String ip = config.getHost();
        String port = config.getPort();
        // A null key (empty host) registers nothing and only writes a log line.
        String key = getKey(ip, port);
        if (!TextUtils.isEmpty(key)) {
            synchronized (IP_PORT_LINK_MAP) {
                PersistentLinkWrapper reqListener = null;
                // An existing entry keeps its config, listener and session, and only the request
                // is swapped in, so retry counts and the heartbeat interval survive
                // re-registration.
                if (IP_PORT_LINK_MAP.get(key) != null) {
                    reqListener = IP_PORT_LINK_MAP.get(key);
                    reqListener.getConfig().setRequest(config.getRequest());
                    TBSdkLog.i(TAG, "current heartbeat:" + reqListener.getConfig().getHeartInterval());
                } else {
                    // A new entry gets this config and a listener that hands incoming data to a
                    // MessageDispatcher.
                    reqListener = new PersistentLinkWrapper();
                    reqListener.setConfig(config);
                    ParcelableNetworkListener listener = new ParcelableNetworkListenerWrapper(new MessageDispatcher(),
                            null, null);
                    reqListener.setListener(listener);
                }
                IP_PORT_LINK_MAP.put(key, reqListener);
            }
        } else {
            TBSdkLog.i(TAG, "key is empty");
        }
    }
    
    //对外接口，第二步，创建长连连接
    public synchronized static SpdySession createMainStream(String domain) {
        // Resolves the domain to a registered ip:port; a blank or unmatched domain gives null and
        // nothing is connected.
        HostPort hostPort = domainToHostPort(domain);
        return null == hostPort ? null : createMainStream(hostPort.host, hostPort.prot);
    }
    
    /**
     * Returns the cached session when one exists, otherwise builds a new link. It returns null
     * when the app is in the background, no config is registered, the retry limit was hit within a
     * day, the retry URL is missing or bad, or there is no listener. Being static synchronized,
     * the public entry and the delayed retry path never build two links at once.
     */
    private synchronized static SpdySession createMainStream(String ip, String port) {
        SpdySession mainSession = null;
        if (XState.isAppBackground()) {
            // 不能创建长链
            TBSdkLog.i(TAG, "app is background ,not need create MainStream");
        } else {
            TBSdkLog.i(TAG, "app is foreground,create MainStream");
            String key = getKey(ip, port);
            if (TextUtils.isEmpty(key)) {
                return null;
            }
            RequestConfig mainConfig = getMainSessionConfig(key);
            if (mainConfig == null) {
                TBSdkLog.i(TAG, "Not found persistent request " + "ip:prot=" + key);
            } else {
                synchronized (mainConfig) {
                    // Checked under the config lock so that a session already built is returned
                    // instead of a second one being made.
                    mainSession = getMainStreamSession(ip, port);
                    if (mainSession != null) {
                        TBSdkLog.d(TAG, "Persistent Link has Created, Return");
                    } else {
                        // Once the retry allowance is used up, creation is refused until more than
                        // a day has passed since the last creation, and Math.abs also accepts a
                        // clock set backwards. Example: last creation at 1,000,000 and now
                        // 90,000,000 gives 89,000,000 > 86,400,000, so the count is reset and
                        // creation goes on.
                        if (!mainConfig.isAllowRetry()) {
                            long current = System.currentTimeMillis();
                            long lastPersistentDate = NetworkSharePerferenceMgr.get(LAST_PERSISTENT_DATE);
                            if (Math.abs(current - lastPersistentDate) > ONE_DAY) {
                                mainConfig.resetRetryTime();
                            } else {
                                // Last Persistent isn't over 1 day.
                                TBSdkLog.i(TAG, "main stream has created more than max times");
                                return null;
                            }
                        }
                        // 处理retryCallBack
                        ParcelablePersistentRetryHandler callback = mainConfig.getRetryCallBack();
                        // When a retry handler is set, it supplies the URL to connect to; a blank
                        // URL or any error, including a malformed URL, aborts with null.
                        if (callback != null) {
                            try {
                                String url = callback.getRetryUrl();
                                if (TextUtils.isEmpty(url)) {
                                    TBSdkLog.i(TAG, "retry url is null or blank");
                                    return null;
                                }
                                mainConfig.setOrigUrl(new URL(url));
                            } catch (Exception e) {
                                TBSdkLog.e(TAG, "getRetry error", e);
                                return null;
                            }
                        }
                        
                        //  获取长链请求的监听
                        ParcelableNetworkListener listener = getMainStreamListener(key);
                        // The listener comes from the wrapper made in addTask; without it there is
                        // nowhere to deliver the link's data.
                        if (listener == null) {
                            TBSdkLog.i(TAG, "main stream's listener is null,return");
                            return null;
                        }
                        //  创建长连连接
                        long start = System.currentTimeMillis();
                        // Sends the socket request and starts the heartbeat. updateMapCache stores
                        // whatever session comes back and adds a SESSION_CALLBACK_MAP entry only
                        // when it is non-null.
                        PersistentResult result = new PersistentTask(mainConfig, null, null, listener)
                                .createMainSession();
                        mainSession = result.getSession();
                        // 缓存 session
                        updateMapCache(ip, port, mainSession, result);
                        // The timestamp and retry count are updated on every attempt that reaches
                        // this point, whether or not the result was cached.
                        NetworkSharePerferenceMgr.put(LAST_PERSISTENT_DATE, System.currentTimeMillis());
                        mainConfig.increaseRetryTime();
                        TBSdkLog.i(TAG, "retry time:" + mainConfig.getCurrentRetryTimes() + " consume:" + (System.currentTimeMillis() - start));
                    }
                }
            }
        }
        return mainSession;
    }
    
    public static void onRequest(SpdySession session) {
        PersistentResult result = null;
        // Only the lookup runs under the lock; the result's onRequest runs outside it and restarts
        // the heartbeat if it was stopped.
        synchronized (SESSION_CALLBACK_MAP) {
            result = SESSION_CALLBACK_MAP.get(session);
        }
        if (null != result) {
            result.onRequest();
        } else {
            TBSdkLog.i(TAG, "cannot found main stream callback");
        }
    }
    
    public static SpdySession getMainStreamSession(String domain) {
        HostPort hostPort = domainToHostPort(domain);
        return null == hostPort ? null : getMainStreamSession(hostPort.host, hostPort.prot);
    }
    
    private static SpdySession getMainStreamSession(String ip, String port) {
        SpdySession session = null;
        synchronized (IP_PORT_LINK_MAP) {
            // getKey gives null for an empty host, and get(null) then finds nothing, because
            // addTask only stores non-empty keys.
            PersistentLinkWrapper wrapper = IP_PORT_LINK_MAP.get(getKey(ip, port));
            if (wrapper != null) {
                session = wrapper.session;
            }
            TBSdkLog.i(TAG, "[getMainStreamSession] session:" + session);
            return session;
        }
    }
    
    private static void updateMapCache(String ip, String port, SpdySession mainSession, PersistentResult callback) {
        // 如果PersistentResult已经结束，则不进行缓存
        if (callback != null) {
            synchronized (callback) {
                if (callback.isCancelled() || callback.isDone()) {
                    TBSdkLog.i(TAG, "persistener request has finished or be canceled");
                    return;
                }
                // 首先更新长连的session缓存
                synchronized (IP_PORT_LINK_MAP) {
                    PersistentLinkWrapper wrapper = IP_PORT_LINK_MAP.get(getKey(ip, port));
                    if (wrapper != null) {
                        // A null session is written too, marking the key as having no live link.
                        wrapper.session = mainSession;
                    }
                }
                // 如果session不为null，则更新SESSION_CALLBACK_MAP缓存
                synchronized (SESSION_CALLBACK_MAP) {
                    if (mainSession != null) {
                        SESSION_CALLBACK_MAP.put(mainSession, callback);
                    }
                }
            }
        }
    }
    
    /**
     * Returns null for an empty or unregistered key.
     */
    private static ParcelableNetworkListener getMainStreamListener(String key) {
        ParcelableNetworkListener listener = null;
        synchronized (IP_PORT_LINK_MAP) {
            if (!TextUtils.isEmpty(key) && IP_PORT_LINK_MAP.containsKey(key)) {
                PersistentLinkWrapper reqListener = IP_PORT_LINK_MAP.get(key);
                if (reqListener != null) {
                    listener = reqListener.getListener();
                }
            }
            return listener;
        }
    }
    
    /**
     * Returns null for an empty or unregistered key; the config returned is the wrapper's own
     * object, which createMainStream then locks and updates.
     */
    private static RequestConfig getMainSessionConfig(String key) {
        RequestConfig requestConfig = null;
        synchronized (IP_PORT_LINK_MAP) {
            if (!TextUtils.isEmpty(key) && IP_PORT_LINK_MAP.containsKey(key)) {
                PersistentLinkWrapper reqListener = IP_PORT_LINK_MAP.get(key);
                requestConfig = reqListener.getConfig();
            }
            return requestConfig;
        }
    }
    
    // PersistentResult失败的回调
    public static void onFailed(final String ip, final String port) {
        String key = getKey(ip, port);
        if (!TextUtils.isEmpty(key)) {
            // The session is looked up before clearing so that its SESSION_CALLBACK_MAP entry can
            // be removed. The wrapper's session is then set to null, so createMainStream builds a
            // new link rather than returning the dead one.
            SpdySession currentSession = getMainStreamSession(ip, port);
            if (currentSession != null) {
                synchronized (SESSION_CALLBACK_MAP) {
                    SESSION_CALLBACK_MAP.remove(currentSession);
                }
            }
            synchronized (IP_PORT_LINK_MAP) {
                PersistentLinkWrapper wrapper = IP_PORT_LINK_MAP.get(getKey(ip, port));
                if (wrapper != null) {
                    wrapper.session = null;
                }
            }
            // The retry runs later on DelayTaskMgr and goes through the private createMainStream,
            // so the same background, config and retry-limit checks apply.
            Task task = new Task(new Runnable() {
                @Override
                public void run() {
                    retry(ip, port);
                }
            });
            // The random value is cut to whole seconds before scaling: Math.random() = 0.42 gives
            // 12.6, cut to 12, so 12,000 ms. The delay ranges from 0 to 29,000 ms.
            long retryInterval = (long) (Math.random() * 30) * 1000;
            DelayTaskMgr.sendTaskDelayed(task, retryInterval);
            TBSdkLog.i(TAG, "延时多少毫秒:" + retryInterval);
        }
    }
    
    private static void retry(String ip, String port) {
        TBSdkLog.i(TAG, "try to retry()");
        createMainStream(ip, port);
    }
    
    private static String getKey(String ip, String port) {
        if (TextUtils.isEmpty(ip) || TextUtils.isEmpty(port + "")) {
            return null;
        }
        return ip + ":" + port;
    }
    
    /**
     * domain 转换为 host+port
     */
    private static HostPort domainToHostPort(String domain) {
        HostPort hostPort = null;
        // Only one fixed domain, compared case-insensitively, is recognised; any other domain
        // returns null.
        if (!TextUtils.isEmpty(domain)) {
            //  1： domain 只匹配mtop的域名
            //  2： 获取IP地址，采用IP_PORT_LINK_MAP中保存的
            if ("api.m.taobao.com".equalsIgnoreCase(domain)) {
                // For the matching domain a HostPort is returned even when no key parses, leaving
                // host and prot null; createMainStream then gets a null key and returns null.
                hostPort = new HostPort();
                synchronized (IP_PORT_LINK_MAP) {
                int keySize = IP_PORT_LINK_MAP.size();
                if (keySize > 0) {
                    for (String key : IP_PORT_LINK_MAP.keySet()) {
                        if (!TextUtils.isEmpty(key)) {
                            String[] kv = key.split(":");
                            if (kv != null && kv.length == 2) {
                                hostPort.host = kv[0];
                                hostPort.prot = kv[1];
                                break;
                            } else {
                                TBSdkLog.i(TAG, "kv == null or lenght !=2");
                            }
                        } else {
                            TBSdkLog.i(key, "persister config key is empty");
                        }
                    }
                }
                }
            }
        }
        return hostPort;
    }
    
    /**
     * Plain holder for the host and port strings that domainToHostPort resolves.
     */
    static class HostPort {
        public String host;
        public String prot;
    }
    
}
