/*
 * Reflection helpers that render a class's public methods as text and reach declared members by
 * name, including private ones. The dump overloads all lead to dump(Class), which returns an empty
 * string when no class is given or found. The invoke and field helpers make the member accessible,
 * and every lookup or invocation failure propagates to the caller.
 */
package com.dorsarix.smartdail.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ReflecterHelper {

    public static String dump(Class<?> cls) {
        if (cls == null)
            return "";
        StringBuilder sBuilder = new StringBuilder();
        try {
            // The output starts with the canonical name, followed by one line per public method,
            // inherited ones included. For example, a method int size() gives the line "  - int
            // size()".
            sBuilder.append(cls.getCanonicalName());

            Method[] methods = cls.getMethods();
            for (Method method : methods) {
                Class<?>[] params = method.getParameterTypes();
                StringBuilder info = new StringBuilder("  - ");
                info.append(method.getReturnType()).append(' ')
                        .append(method.getName()).append('(');
                int n = params.length;
                // A separator is added after every parameter except the last, so two parameters
                // render as "a, b".
                for (int i = 0; i != n; i++) {
                    Class<?> param = params[i];
                    info.append(param.getName());
                    if (i != n - 1)
                        info.append(", ");
                }
                info.append(')');
                sBuilder.append('\n').append(info.toString());
            }
        }catch (Exception e){

        }
        // Any exception in the loop is swallowed, and whatever text was built so far is returned.
        return sBuilder.toString();
    }

    public static String dump(Object obj) {
        return obj == null ? "" : dump(obj.getClass());
    }

    public static String dump(String className) {
        Class<?> cls=null;
        try{
            // An unknown class name leaves cls null, so dump returns an empty string.
            cls = Class.forName(className);
        }catch (ClassNotFoundException e){

        }
        return dump(cls);
    }

    public static Object invokeStaticMethod(String className, String methodName,
            Class<?>[] paramTypes, Object[] args) throws Throwable {
        Class<?> cls = Class.forName(className);
        // getDeclaredMethod finds only methods declared by that exact class, not inherited ones.
        Method method = cls.getDeclaredMethod(methodName, paramTypes);
        method.setAccessible(true);
        // The receiver is null because the target is static. args must line up with paramTypes.
        return method.invoke(null, args);
    }

    public static Object invokeMethod(Object obj, String methodName,
            Class<?>[] paramTypes, Object[] args) throws Throwable {
        Class<?> cls = obj.getClass();
        // The lookup uses obj's runtime class, so a method declared only in a superclass throws
        // NoSuchMethodException.
        Method method = cls.getDeclaredMethod(methodName, paramTypes);
        method.setAccessible(true);
        return method.invoke(obj, args);
    }

    public static Object getStaticProperty(String className, String fieldName)
            throws Throwable {
        // get(null) succeeds only for static fields.
        return getField(className, fieldName).get(null);
    }

    public static Field getField(String className, String fieldName)
            throws Throwable {
        Class<?> cls = Class.forName(className);
        Field field = cls.getDeclaredField(fieldName);
        field.setAccessible(true);
        return field;
    }
}
