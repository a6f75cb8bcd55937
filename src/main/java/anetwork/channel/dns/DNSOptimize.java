/*
 * Warms name resolution for a list of hosts without blocking the caller: start submits one task to
 * the shared default pool from ThreadPoolExecutorFactory. Unless NetworkStatusHelper reports no
 * network, the task looks up each host in order through InetAddress.getByName. A failed lookup is
 * logged and reported as a statistics event, and the loop moves on to the next host.
 */
package anetwork.channel.dns;

import anetwork.channel.http.NetworkStatusHelper;
import anetwork.channel.http.ThreadPoolExecutorFactory;
import anetwork.channel.statist.StatisticsUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;

import mtopsdk.common.ut.util.UTAdapterUtil;
import mtopsdk.common.util.TBSdkLog;

/**
 *
 * 用于网络组件中域名解析加速
 *
 */
public class DNSOptimize {
    private static final String TAG ="ANet.DNSOptimize";

    /**
     * 启动DNS检测线程
     *
     * @param hosts
     */
    public static void start(final String[] hosts){
        // The caller returns at once; no rejection handler is set on the pool, so if its threads
        // and bounded queue are all full, submit throws RejectedExecutionException here.
        ThreadPoolExecutorFactory.getDefaulThreadPoolExecutor().submit(new Runnable() {
            @Override
            public void run() {
                if(NetworkStatusHelper.getStatus() != NetworkStatusHelper.NetworkStatus.NO){
                    for(int i = 0 ; i < hosts.length ; i++){
                        String host = hosts[i];
                        InetAddress resolve = null;
                        try {
                            // Each host fails on its own: only UnknownHostException is caught, so
                            // one bad name does not stop the later ones.
                            resolve = InetAddress.getByName(host);
                        } catch (UnknownHostException e) {
                          {
                                String logStr = "domain dns parse failed.";
                                TBSdkLog.e(TAG, logStr + " host=" + host, e);
                                UTAdapterUtil.commit("Page_Net_Exception", 65114, 201, "rt", host, StatisticsUtil.getArgsMap(logStr, e));
                            }
                        }
                        if(resolve != null){
                            String address = resolve.getHostAddress();
                        }
                    }
                }
            }
        });
    }
}
