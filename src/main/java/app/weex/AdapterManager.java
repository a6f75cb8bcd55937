/*
 * Holds one process-wide AdapterManager that exposes a set of adapter implementations grouped in
 * Adapters. Callers fill the public application and adapters fields, and each getter reads from
 * adapters, returning null while adapters is unset.
 */
package app.weex;

import android.app.Application;

import com.alibaba.aliweex.IConfigAdapter;
import com.alibaba.aliweex.adapter.IEventModuleAdapter;
import com.alibaba.aliweex.adapter.IFestivalModuleAdapter;
import com.alibaba.aliweex.adapter.IPageInfoModuleAdapter;
import com.alibaba.aliweex.adapter.IShareModuleAdapter;
import com.alibaba.aliweex.adapter.IUserModuleAdapter;
import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;

/**
 * Describe 适配管理类（user, config, share...）
 */
public class AdapterManager {

    public static AdapterManager instance;
    public Application application; // 上下文
    public Adapters adapters; // 适配集合

    /**
     * 单例模式
     */
    public static AdapterManager getInstance() {
        // The unsynchronized check skips locking once the instance exists; the second check inside
        // the lock stops two racing first callers from each creating an instance.
        if (instance == null) {
            synchronized (AdapterManager.class) {
                if (instance == null) {
                    instance = new AdapterManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null both when adapters is unset and when its configAdapter field is unset.
     */
    public IConfigAdapter getConfigAdapter() {
        if (adapters != null) {
            return adapters.configAdapter;
        }
        return null;
    }

    public IEventModuleAdapter getEventModuleAdapter() {
        if (adapters != null) {
            return adapters.eventModuleAdapter;
        }
        return null;
    }

    public  IUserModuleAdapter getUserModuleAdapter() {
        if (adapters != null) {
            return adapters.userModuleAdapter;
        }
        return null;
    }

    /**
     * 适配器
     */
    public static class Adapters {
        /**
         * Plain holder of public fields; none is set here, so any of them may be null until
         * assigned.
         */
        public IWXHttpAdapter httpAdapter;
        public IWXImgLoaderAdapter imgLoaderAdapter;
        public IUserModuleAdapter userModuleAdapter;
        public IConfigAdapter configAdapter;
        public IEventModuleAdapter eventModuleAdapter;
        public IShareModuleAdapter shareModuleAdapter;
        public IFestivalModuleAdapter festivalModuleAdapter;
        public IPageInfoModuleAdapter pageInfoModuleAdapter;
    }
}
