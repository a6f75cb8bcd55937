// Stand-in for the login SDK's login broadcast actions (owned by the login part); the action of
// each broadcast is the constant's name.
package com.taobao.login4android.broadcast;

public enum LoginAction {
    NOTIFY_LOGIN_SUCCESS,
    NOTIFY_LOGIN_FAILED,
    NOTIFY_LOGIN_CANCEL,
    NOTIFY_LOGOUT
}
