/*
 * Declares the cross-process call that hands an Intent to the ServiceDispatch implementation named
 * in @ServiceName, marked oneway.
 */
package com.taobao.accs;

import android.content.Intent;

import b.b.a_2;

import com.taobao.aranger.annotation.method.oneway;
import com.taobao.aranger.annotation.type.ServiceName;
import com.taobao.aranger.exception.IPCException;

@ServiceName("com.taobao.accs.dispatch.ServiceDispatch")
@a_2
public interface IServiceDispatch {
    @a_2
    @oneway
    void dispatchIntentToService(Intent intent) throws IPCException ;
}
