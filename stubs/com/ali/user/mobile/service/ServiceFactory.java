// Stands for the login SDK's service registry: the pages ask it for the device services (carrier
// number auth, face verification); the stand-in holds one plain instance of each.
package com.ali.user.mobile.service;

import java.util.HashMap;
import java.util.Map;

public class ServiceFactory {

    private static final Map<Class<?>, Object> SERVICES = new HashMap<Class<?>, Object>();

    static {
        SERVICES.put(NumberAuthService.class, new NumberAuthService());
        SERVICES.put(FaceService.class, new FaceService());
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> type) {
        return (T) SERVICES.get(type);
    }
}
