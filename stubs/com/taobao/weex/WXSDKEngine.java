// Stands for the Weex SDK's engine: keeps the modules and components registered by name, and
// calls a module's @JSMethod or creates a component the way a page's script would.
package com.taobao.weex;

import android.app.Application;

import com.taobao.weex.adapter.ICrashInfoReporter;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.ComponentCreator;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {
    private static final Map<String, Class<? extends WXModule>> modules = new HashMap<String, Class<? extends WXModule>>();
    private static final Map<String, ComponentCreator> components = new HashMap<String, ComponentCreator>();
    private static ICrashInfoReporter crashInfoReporter;

    /**
     * Here initialize only keeps the application and the reporter; Weex's engine also starts its
     * JavaScript framework and bridge, which this stub does not have.
     */
    public static void initialize(Application application, ICrashInfoReporter reporter) {
        WXEnvironment.sApplication = application;
        crashInfoReporter = reporter;
    }

    public static ICrashInfoReporter getCrashInfoReporter() {
        return crashInfoReporter;
    }

    public static synchronized boolean registerModule(String name, Class<? extends WXModule> moduleClass) {
        if (name == null || moduleClass == null) {
            return false;
        }
        modules.put(name, moduleClass);
        return true;
    }

    public static synchronized boolean registerComponent(String type, ComponentCreator creator) {
        if (type == null || creator == null) {
            return false;
        }
        components.put(type, creator);
        return true;
    }

    public static synchronized boolean isModuleRegistered(String name) {
        return modules.containsKey(name);
    }

    /** Calls module.method(args) for instance, as the page's script does; false if there is none. */
    public static boolean callModuleMethod(WXSDKInstance instance, String module, String method, Object... args) {
        Class<? extends WXModule> cls;
        synchronized (WXSDKEngine.class) {
            cls = modules.get(module);
        }
        if (cls == null) {
            return false;
        }
        for (Method m : cls.getMethods()) {
            JSMethod js = m.getAnnotation(JSMethod.class);
            if (js == null) {
                continue;
            }
            String name = "_".equals(js.alias()) ? m.getName() : js.alias();
            if (name.equals(method) && m.getParameterTypes().length == args.length) {
                try {
                    WXModule target = instance.modules.get(module);
                    if (target == null) {
                        target = cls.newInstance();
                        target.mWXSDKInstance = instance;
                        instance.modules.put(module, target);
                    }
                    m.invoke(target, args);
                    return true;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return false;
    }

    /** Creates the component registered as type, as the page's render would; null if none. */
    public static WXComponent createComponent(WXSDKInstance instance, String type, WXVContainer parent, BasicComponentData data) {
        ComponentCreator creator;
        synchronized (WXSDKEngine.class) {
            creator = components.get(type);
        }
        if (creator == null) {
            return null;
        }
        try {
            return creator.createInstance(instance, parent, data);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
