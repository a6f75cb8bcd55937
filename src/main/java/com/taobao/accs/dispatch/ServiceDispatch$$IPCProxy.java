/*
 * Routes string-keyed IPC requests onto the local ServiceDispatch singleton. create must run first
 * with the "getInstance()" key to bind the instance, after which invoke maps a method signature to
 * a direct call. Unknown keys raise IPCException with code 16 or 12.
 */
package com.taobao.accs.dispatch;

import android.content.Intent;

import b.b.a_2;

import com.taobao.aranger.exception.IPCException;
import com.taobao.aranger.intf.IServiceProxy;

@a_2
public class ServiceDispatch$$IPCProxy implements IServiceProxy {
    private ServiceDispatch object;

    /**
     * Replaces every '.' with '$', so "android.content.Intent" becomes "android$content$Intent" to
     * match the case labels; null or empty input comes back unchanged.
     */
    private String convert(String src) {
        return (src == null || src.length() == 0) ? src : src.replace('.', '$');
    }

    @Override
    public void create(String src, Object... args) throws Exception {
        src = convert(src);
        switch (src) {
            case "getInstance()": {
                object = ServiceDispatch.getInstance();
                // A null singleton is reported as IPCException code 25 instead of being stored,
                // where invoke would later fail on it.
                if (object == null) {
                    throw new IPCException(25, "ServiceDispatch object is null");
                }
                break;
            }
            default: {
                throw new IPCException(16, "can't find constructorId");
            }
        }
    }

    @Override
    public Object invoke(String src, Object[] args) throws Exception {
        src = convert(src);
        switch (src) {
            case "dispatchIntentToService(android$content$Intent)": {
                ((ServiceDispatch) object).dispatchIntentToService(
                        (Intent) args[0]);
                // The target method is void, so the proxy always returns null.
                return null;
            }
            default: {
                throw new IPCException(12, "can't find methodId");
            }
        }
    }
}
