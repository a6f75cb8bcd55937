/*
 * Holds the inputs for one remote request: the constructor fixes the API name and version and
 * stores the caller's identifiers, and the getters return them unchanged, with the version as the
 * only value that can be replaced afterwards.
 */
package com.taobao.android.ssologinwrapper.remote.getwhitelist;

import com.taobao.android.ssologinwrapper.remote.ISsoRemoteRequestParam;

public class GetWhiteListParam implements ISsoRemoteRequestParam {
   private String mTtid;
   private String mImei;
   private String mImsi;
   private String mServerTime;
   private String mDeviceId;
   private String mVersion;
   private String mAppKey;
   private String API_NAME;
   private String API_VERSION;

   public GetWhiteListParam(String ttid, String imei, String imsi, String serverTime, String deviceId, String version, String appkey) {
      // The API name and version are set in every constructor call rather than passed in, so all
      // instances report the same pair.
      this.API_NAME = "com.taobao.mtop.login.sso.getSsoProperties";
      this.API_VERSION = "1.0";
      this.mTtid = ttid;
      this.mImei = imei;
      this.mImsi = imsi;
      this.mServerTime = serverTime;
      this.mDeviceId = deviceId;
      this.mVersion = version;
      this.mAppKey = appkey;
   }

   public String getApiName() {
      return this.API_NAME;
   }

   public String getApiVersion() {
      return this.API_VERSION;
   }

   @Override
   public String getTtid() {
      return this.mTtid;
   }

   @Override
   public String getImei() {
      return this.mImei;
   }

   @Override
   public String getImsi() {
      return this.mImsi;
   }

   @Override
   public String getDeviceId() {
      return this.mDeviceId;
   }

   public String getVersion() {
      return this.mVersion;
   }

   /**
    * This is the only mutator, so all other values stay as given to the constructor for the life
    * of the object.
    */
   public void setVersion(String version) {
      this.mVersion = version;
   }

   @Override
   public String getAppKey() {
      return this.mAppKey;
   }

   /**
    * The platform value is the constant "1" and does not depend on any field.
    */
   public String getPlatform() {
      return "1";
   }

   /**
    * Neither this value nor the umid token is carried by this request type, so both getters return
    * null.
    */
   @Override
   public String getApdid() {
      return null;
   }

   @Override
   public String getUmidToken() {
      return null;
   }

   @Override
   public String getServerTime() {
      return this.mServerTime;
   }
}
