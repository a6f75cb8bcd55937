/*
 * Keeps short histories in SharedPreferences: the login user names and the charged phone numbers.
 * Each history is a JSON array of strings passed through CommonUtils.encode. saveListDataXML keeps
 * each list most-recent-first without duplicates, and for the login list it also records the
 * current user name. That stored name, still encoded, is used as the preferences file name for the
 * per-user main number, so saveUserMainNum and getUserMainNum act on whichever user was saved
 * last.
 */
package com.dorsarix.smartdail.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class HistroyDataManager {

    /**
     * LOGIN_USER_NAME_FILE holds both the name list and the current name; CHARGE_HISTORY_NUM_FILE
     * holds only the charge list.
     */
    private  static final String LOGIN_USER_NAME_FILE = "LOGIN_USER_NAME_FILE";
    private  static final String LOGIN_USER_NAMES = "LOGIN_USER_NAMES";
    private  static final String CURRENT_LOGIN_USER_NAME = "CURRENT_LOGIN_USER_NAME";

    private  static final String CHARGE_HISTORY_NUM_FILE = "CHARGE_HISTORY_NUM_FILE";
    private  static final String CHARGE_HISTORY_NUM = "CHARGE_HISTORY_NUM";

    /**
     * Key inside the per-user file named after the current login name.
     */
    private  static final String USER_HISTORY_NUM = "USER_HISTORY_NUM";



    public static void saveLoginHistroyUserName(Context mContext, String userName){
        saveListDataXML(mContext, LOGIN_USER_NAME_FILE, LOGIN_USER_NAMES, userName);
    }


    public static List<String> getLoginHistroyUserNames(Context mContext){
       return getXMLListData(mContext, LOGIN_USER_NAME_FILE, LOGIN_USER_NAMES);
    }

    /**
     * Returns the value still encoded, exactly as saveListDataXML wrote it, or null if no login
     * name has been saved.
     */
    public static String getCurrentLoginUserNames(Context mContext){
        SharedPreferences settings = mContext.getSharedPreferences(LOGIN_USER_NAME_FILE, Context.MODE_PRIVATE);
        String result = settings.getString(CURRENT_LOGIN_USER_NAME, null);
        return result;
    }


    public static void saveChargeHistoryNum(Context mContext, String phoneNum){
        saveListDataXML(mContext, CHARGE_HISTORY_NUM_FILE, CHARGE_HISTORY_NUM, phoneNum);
    }


    public static List<String> getChargeHistoryNums(Context mContext){
        return getXMLListData(mContext, CHARGE_HISTORY_NUM_FILE, CHARGE_HISTORY_NUM);

    }


    /**
     * Reads the list, or starts an empty one, then either moves dataStr to index 0 or inserts it
     * there. For example, stored [b, a] with dataStr a gives [a, b], and dataStr c gives [c, b,
     * a]. Either way the list is re-encoded and committed synchronously.
     */
    public static void saveListDataXML(Context mContext, String FILE_NAME, String DATA_NAME, String dataStr){
        SharedPreferences settings = mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        List<String> dataList = getXMLListData(mContext, FILE_NAME, DATA_NAME);
        if(dataList == null){
            dataList = new ArrayList<String>();
        }
        boolean isExist = false;
        for(String pData:dataList){
            if(dataStr.equals(pData)){
                isExist = true;
                // Only the login-name list also updates the current user name, and it does so in
                // both branches.
                if(LOGIN_USER_NAMES.equals(DATA_NAME)){
                    editor.putString(CURRENT_LOGIN_USER_NAME, CommonUtils.encode(dataStr));
                }
                // 已存在的记录移到最前面
                dataList.remove(dataStr);
                dataList.add(0,dataStr);
                String jsonStr = JSON.toJSONString(dataList);
                editor.putString(DATA_NAME, CommonUtils.encode(jsonStr));
                editor.commit();
                // Leaving the loop right after remove and add stops the for-each iterator from
                // advancing over the changed list.
                break;
            }
        }

        if(!isExist) {
            dataList.add(0, dataStr);
            String jsonStr = JSON.toJSONString(dataList);
            editor.putString(DATA_NAME, CommonUtils.encode(jsonStr));
            if(LOGIN_USER_NAMES.equals(DATA_NAME)){
                editor.putString(CURRENT_LOGIN_USER_NAME, CommonUtils.encode(dataStr));
            }
            editor.commit();
        }

    }

    /**
     * Returns null rather than an empty list when the key is missing, and the getters above pass
     * that null straight on.
     */
    public static List<String> getXMLListData(Context mContext, String fileName, String dataName ){
        SharedPreferences settings = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        String jsonStr = settings.getString(dataName, null);
        List<String> dataList = null;
        if (jsonStr != null){
            dataList = JSON.parseArray(CommonUtils.decode(jsonStr), String.class);
        }
        return dataList;

    }


    /**
     * Stores the number as an encoded decimal string in the file named by the current login name.
     */
    public static void saveUserMainNum(Context mContext, Long userMainNum){
        SharedPreferences settings = mContext.getSharedPreferences(getCurrentLoginUserNames(mContext), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(USER_HISTORY_NUM, CommonUtils.encode(Long.toString(userMainNum)));
        editor.commit();
    }

    public static long getUserMainNum(Context mContext){

        SharedPreferences settings = mContext.getSharedPreferences(getCurrentLoginUserNames(mContext), Context.MODE_PRIVATE);
        String result = settings.getString(USER_HISTORY_NUM, null);
        // A missing or empty value reads as 0; otherwise the decoded text must parse as a long, or
        // parseLong throws NumberFormatException.
        if(TextUtils.isEmpty(result)){
            return 0;
        }
        return Long.parseLong(CommonUtils.decode(result));
    }
}
