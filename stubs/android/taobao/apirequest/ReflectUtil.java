// Stands for the TaoSDK's reflection helper: turns a request object's public instance fields
// (other than the API_NAME/VERSION/NEED_ECODE/... constants) into request data.
package android.taobao.apirequest;

import android.taobao.apirequest.top.TopApiRequest;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class ReflectUtil {

    public static Object getPublicFieldValueByName(String name, Object obj) {
        if (obj == null) {
            return null;
        }
        try {
            Field f = obj.getClass().getField(name);
            return f.get(obj);
        } catch (Exception e) {
            return null;
        }
    }

    private static Map<String, String> fields(Object obj) {
        Map<String, String> map = new HashMap<String, String>();
        if (obj == null) {
            return map;
        }
        for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    Object v = f.get(obj);
                    if (v != null && !map.containsKey(f.getName())) {
                        map.put(f.getName(), String.valueOf(v));
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return map;
    }

    public static MTaoApiRequest convert(Object obj) {
        return convert(obj, false);
    }

    public static MTaoApiRequest convert(Object obj, boolean combine) {
        MTaoApiRequest request = new MTaoApiRequest();
        request.addDataParam(fields(obj));
        return request;
    }

    public static ApiRequest convertToApiRequest(Object obj) {
        TopApiRequest request = new TopApiRequest();
        for (Map.Entry<String, String> e : fields(obj).entrySet()) {
            request.addParams(e.getKey(), e.getValue());
        }
        return request;
    }
}
