/*
 * Runs the app's own Service classes inside this process without the system starting them. Each
 * dispatched Intent is posted to the main thread. There the named Service is taken from a cache
 * keyed by class name, or else it is created by reflection, attached to the app context through
 * attachBaseContext and started with onCreate. onStartCommand then receives the Intent. Any
 * failure hands the Intent to IntentDispatch instead. Shared state lives in static fields set up
 * by the private constructor.
 */
package com.taobao.accs.dispatch;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import b.b.a_2;

import com.taobao.accs.IServiceDispatch;
import com.taobao.accs.client.GlobalClientInfo;
import com.taobao.accs.utl.ALog;
import com.taobao.aranger.ARanger;
import com.taobao.aranger.utils.ReflectUtils;

import java.lang.reflect.Method;
import java.util.HashMap;

@a_2
public class ServiceDispatch implements IServiceDispatch {

    public final static String TAG = "ServiceDispatch";

    /**
     * Every dispatch Runnable runs on the main looper, so all cache lookups and inserts below
     * happen on that one thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Entries are never removed here, so once onCreate succeeds for a class, that one instance
     * serves every later Intent for it.
     */
    private static HashMap<String, Service> serviceHashMap;
    private static Method attachBaseContextMethod;
    private static volatile ServiceDispatch mInstance;

    private ServiceDispatch(){
        try{
            serviceHashMap = new HashMap<>();
            // If this lookup throws, the error is only logged and attachBaseContextMethod stays
            // null. Later first-time dispatches then fail inside the try and take the fallback
            // path.
            attachBaseContextMethod =  ReflectUtils.getHideMethod(ContextWrapper.class,"attachBaseContext",Context.class);
            attachBaseContextMethod.setAccessible(true);
        }catch (Exception e){
            ALog.e(TAG,"ServiceDispatch init error", e, new Object[0]);
        }
    }

    @a_2
    public static ServiceDispatch getInstance(){
        // Double-checked locking on the volatile field creates the instance at most once across
        // threads.
        if (mInstance == null) {
            synchronized (ServiceDispatch.class) {
                if (mInstance == null) {
                    mInstance = new ServiceDispatch();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void dispatchIntentToService(final Intent intent){
         handler.post(new Runnable() {
                @Override
                public void run() {
                    try{
                        ALog.e(TAG,"dispatchIntentToService service: ", intent.getComponent().getClassName());

                        ComponentName componentName = intent.getComponent();
                        Service service ;
                        if (serviceHashMap.containsKey(componentName.getClassName())){
                            service = serviceHashMap.get(componentName.getClassName());
                        }else {
                            Context context = ARanger.getContext();
                            // A component from another package throws here and goes to the
                            // fallback.
                            if (!context.getPackageName().equals(componentName.getPackageName())) {
                                throw new IllegalArgumentException("component not in this package: " + componentName);
                            }
                            // getServiceInfo throws NameNotFoundException for a component missing
                            // from the manifest, which also leads to the fallback.
                            context.getPackageManager().getServiceInfo(componentName, 0);
                            // Passing false delays static initialisation until newInstance, and
                            // asSubclass throws ClassCastException for a class that is not a
                            // Service.
                            Class<? extends Service> serviceClass = Class.forName(componentName.getClassName(), false,
                                    ServiceDispatch.class.getClassLoader()).asSubclass(Service.class);
                            service = serviceClass.newInstance();
                            attachBaseContextMethod.invoke(service, context);
                            service.onCreate();
                            // Cached only after onCreate returns, so an instance whose onCreate
                            // throws is not kept and is created again for the next intent.
                            serviceHashMap.put(componentName.getClassName(),service);
                        }
                        // Flags and startId are always passed as 0.
                        service.onStartCommand(intent,0,0);
                    }catch (Exception e){
                        ALog.e(TAG,"dispatchIntentToService error ", e, new Object[0]);
                        // The Intent is marked with aranger_dispatch_enable=false before it is
                        // passed to IntentDispatch as the fallback route.
                        intent.putExtra("aranger_dispatch_enable",false);
                        IntentDispatch.dispatchIntent(GlobalClientInfo.getContext(),intent);
                    }
                }
            });
    }
}
