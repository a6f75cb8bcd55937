/*
 * Holds SDK-wide mutable static settings (app key, user and device ids, client info, environment
 * mode) and reads and writes values in the "kgb.config.ex" SharedPreferences file. Every getter
 * and setter catches Throwable. On failure the getters return the caller's default (or "" for
 * strings), and the setters log the error and write nothing. String values pass through
 * StaticCrypto: setKGBConfigStringEnc encrypts with userKey before storing, and
 * getKGBConfigStringEnc decrypts the stored text with the userKey it is given. getEnvMode maps an
 * int index to a TornedexEnvMode.
 */
package com.ali.money.shield.tornedex.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.client.ClientInfo;
import app.tornedex.util.LoggerCompat;
import app.tornedex.StaticCrypto;

public class GlobalConfig {

  public static String sAppKey = "";
  public static String sAppSecret = "";
  public static String sUmid = "";
  public static String sUtdid = "";
  public static String sTtid = "";
  public static String sUserId = "";
  public static String sUserNick = "";

  public static ClientInfo sClientInfo;

  public static final String SDK_VERSION = "5.0.0.4";

  public static final String SERVICE_URL = "https://eco.taobao.com/router/rest";
  public static final String SERVICE_DAILY_URL = "https://10.218.128.111/router/rest";

  public static TornedexEnvMode sEnvMode = TornedexEnvMode.ONLINE;

  public static final String CFG_SYNC_TIME = "cfgsynctime";

  /**
   * These indexes, 0 and 2, are the getEnvMode inputs that give ONLINE and TEST.
   */
  public static int sOnlineIndex = 0;
  public static int sDailyIndex = 2;

  /**
   * Any index outside 1 to 3, including negatives, falls through to ONLINE. For example,
   * getEnvMode(2) returns TEST and getEnvMode(7) returns ONLINE.
   */
  public static TornedexEnvMode getEnvMode(int index) {
    TornedexEnvMode mode = TornedexEnvMode.ONLINE;
    switch (index) {
    case 1:
      mode = TornedexEnvMode.PREPARE;
      break;
    case 2:
      mode = TornedexEnvMode.TEST;
      break;
    case 3:
      mode = TornedexEnvMode.TEST_SANDBOX;
      break;
    default:
      break;
    }
    return mode;
  }

  /**
   * 应用的运行环境
   */
  public static enum TornedexEnvMode {
    /**
     * Each constant's number equals the index that getEnvMode maps to it.
     */
    ONLINE(0), PREPARE(1), TEST(2), TEST_SANDBOX(3);

    private int envMode = 0;

    private TornedexEnvMode(int envMode) {
      this.envMode = envMode;
    }

  }

  public static enum NetworkModeEnum {

    MTOP(0), TOP(1);

    private int networkMode = 0;

    private NetworkModeEnum(int networkMode) {
      this.networkMode = networkMode;
    }

  }

  public static final String KGB_CONFIG = "kgb.config.ex";
  /**
   * The value 0 equals Android's Context.MODE_PRIVATE, so the file is private to this app.
   */
  public static final int MODE_PRIVATE = 0;

  public static int getKGBConfigInt(Context context, String key, int defaultValue) {
    try {
      SharedPreferences sharedPreferences = context.getSharedPreferences(KGB_CONFIG, MODE_PRIVATE);
      // Because the parameter is overwritten only on success, the caller's default comes back both
      // when the key is absent and when the read throws. For example, getInt throws
      // ClassCastException if the key holds a non-int value, and that exception is caught below.
      defaultValue = sharedPreferences.getInt(key, defaultValue);
    } catch (Throwable throwable) {
      LoggerCompat.error("MS-SDK", "getKGBConfigInt : " + throwable.getMessage());
    }
    return defaultValue;
  }

  public static long getKGBConfigLong(Context context, String key, long defaultValue) {
    try {
      SharedPreferences sharedPreferences = context.getSharedPreferences(KGB_CONFIG, MODE_PRIVATE);
      defaultValue = sharedPreferences.getLong(key, defaultValue);
    } catch (Throwable throwable) {
      LoggerCompat.error("MS-SDK", "getKGBConfigInt : " + throwable.getMessage());
    }
    return defaultValue;
  }

  public static String getKGBConfigStringEnc(Context context, String key, String userKey) {
    String result = "";
    try {
      SharedPreferences sharedPreferences = context.getSharedPreferences(KGB_CONFIG, MODE_PRIVATE);
      result = sharedPreferences.getString(key, "");
      // A missing or empty value skips decryption and returns "".
      if(!"".equals(result)) {
        result = StaticCrypto.staticDecrypty(context, userKey, result);
        // A null decryption result becomes "", so callers see "" for a missing value, an
        // undecryptable value or a failed read alike.
        if (result == null) {
          result = "";
        }
      }
    } catch (Throwable throwable) {
      result = "";
      LoggerCompat.error("MS-SDK", "getKGBConfigStringEnc : " + throwable.getMessage());
    }
    return result;
  }

  public static void setKGBConfigInt(Context context, String key, int value) {
    try {
      // A null key is ignored without writing anything.
      if(key != null) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KGB_CONFIG, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        // apply updates the in-memory copy at once but writes to disk asynchronously.
        editor.apply();
      }
    } catch (Throwable throwable) {
      LoggerCompat.error("MS-SDK", "setKGBConfigInt : " + throwable.getMessage());
    }
  }

  public static void setKGBConfigLong(Context context, String key, long value) {
    try {
      if(key != null) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KGB_CONFIG, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.apply();
      }
    } catch (Throwable throwable) {
      LoggerCompat.error("MS-SDK", "setKGBConfigLong : " + throwable.getMessage());
    }
  }

  public static void setKGBConfigStringEnc(Context context, String key, String value, String userKey) {
    try {
      // If the key or value is null, nothing is stored and any existing entry is kept.
      if(key != null && value != null) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KGB_CONFIG, MODE_PRIVATE);
        // Encryption runs before the editor opens, so if it throws, nothing is written and the
        // error is only logged.
        value = StaticCrypto.staticEncrypt(context, userKey, value);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
      }
    } catch (Throwable throwable) {
      LoggerCompat.error("MS-SDK", "setKGBConfigStringEnc : " + throwable.getMessage());
    }
  }
}
