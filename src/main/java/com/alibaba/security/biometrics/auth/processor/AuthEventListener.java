/*
 * Contract for a listener that receives either an integer code or a Bundle of data.
 */
package com.alibaba.security.biometrics.auth.processor;

import android.os.Bundle;

public interface AuthEventListener {
    void notifyCode(int code);
    void notifyBundle(Bundle bundle);
}
