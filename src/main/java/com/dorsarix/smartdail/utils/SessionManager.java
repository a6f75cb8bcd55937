package com.dorsarix.smartdail.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dorsarix.smartdail.network.login.UserSessionInfo;

public class SessionManager {
    private static final String SM_FILE = "SM_FILE";
    private static final String SM      = "SM";
    
    //保存UserSession
    public static void saveUserSessionInfo(Context context,UserSessionInfo userSessionInfo){
        SharedPreferences sharedPref = context.getSharedPreferences(SM_FILE, Context.MODE_PRIVATE);//本次登录标识
        SharedPreferences.Editor editor = sharedPref.edit();
        String userSession = JSON.toJSONString(userSessionInfo);
        editor.putString(SM, CommonUtils.encode(userSession));
        // commit writes synchronously, so the value is on disk when this returns.
        editor.commit();
    }
    
    
    /**
     * Returns null when nothing is stored or when the stored text cannot be parsed.
     */
    public static UserSessionInfo getUserSessionInfo(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(SM_FILE, Context.MODE_PRIVATE);//本次登录标识
        String userSession = sharedPref.getString(SM, null);
        UserSessionInfo userSessionInfo = null;
        if (TextUtils.isEmpty(userSession)) {
            return userSessionInfo;
        }
        try {
            userSessionInfo = JSON.parseObject(CommonUtils.decode(userSession),UserSessionInfo.class);
        } catch (Exception e) {
        }
        return userSessionInfo;
    }
    
    

    /** The stored session as last read by init/refresh; null before that or when none is stored. */
    private static UserSessionInfo current;

    public static UserSessionInfo getCurrent() {
        return current;
    }

    /** Reads the stored session into memory; with clearStored the stored one is dropped first. */
    public static void init(Context context, boolean clearStored) {
        if (clearStored) {
            clearUserSessionInfo(context);
        }
        current = getUserSessionInfo(context);
    }

    /** Reads the stored session again, e.g. after a login has saved a new one. */
    public static void refresh(Context context, boolean clearStored) {
        init(context, clearStored);
    }

    public static void clearUserSessionInfo(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(SM_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = sharedPref.edit();
        // Clears every key in SM_FILE, not only the session entry.
        e.clear();
        e.commit();
        current = null;
    }

}
