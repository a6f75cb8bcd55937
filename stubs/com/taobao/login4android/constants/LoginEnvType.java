// Stands for the login SDK's server environments.
package com.taobao.login4android.constants;

public enum LoginEnvType {
    ONLINE, PRE, DEV
}
