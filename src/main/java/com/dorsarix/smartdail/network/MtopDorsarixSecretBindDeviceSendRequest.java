/*
 * Request object for mtop.dorsarix.secret.bind.device.send at version 1.0, with both flags
 * starting true. Besides the four header fields it carries phoneNo, deviceName, appVersion and
 * deviceVersion as strings. Getters and setters pass values through without checks, so any field
 * the caller leaves unset stays null.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopDorsarixSecretBindDeviceSendRequest implements IMTOPDataObject
{
  private String API_NAME = "mtop.dorsarix.secret.bind.device.send";
  private String VERSION = "1.0";
  /**
   * Both flags start true, matching the other secret blacklist and bind requests rather than the
   * call gather and called get ones.
   */
  private boolean NEED_ECODE = true;
  private boolean NEED_SESSION = true;
  /**
   * The four payload fields are free text; no format is enforced, so version strings are kept
   * exactly as given.
   */
  private String phoneNo;
  private String deviceName;
  private String appVersion;
  private String deviceVersion;
  
  public String getAPI_NAME()
  {
    return this.API_NAME;
  }
  
  public void setAPI_NAME(String API_NAME)
  {
    this.API_NAME = API_NAME;
  }
  
  public String getVERSION()
  {
    return this.VERSION;
  }
  
  public void setVERSION(String VERSION)
  {
    this.VERSION = VERSION;
  }
  
  public boolean isNEED_ECODE()
  {
    return this.NEED_ECODE;
  }
  
  public void setNEED_ECODE(boolean NEED_ECODE)
  {
    this.NEED_ECODE = NEED_ECODE;
  }
  
  public boolean isNEED_SESSION()
  {
    return this.NEED_SESSION;
  }
  
  public void setNEED_SESSION(boolean NEED_SESSION)
  {
    this.NEED_SESSION = NEED_SESSION;
  }
  
  public String getPhoneNo()
  {
    return this.phoneNo;
  }
  
  public void setPhoneNo(String phoneNo)
  {
    this.phoneNo = phoneNo;
  }
  
  public String getDeviceName()
  {
    return this.deviceName;
  }
  
  public void setDeviceName(String deviceName)
  {
    this.deviceName = deviceName;
  }
  
  public String getAppVersion()
  {
    return this.appVersion;
  }
  
  public void setAppVersion(String appVersion)
  {
    this.appVersion = appVersion;
  }
  
  public String getDeviceVersion()
  {
    return this.deviceVersion;
  }
  
  public void setDeviceVersion(String deviceVersion)
  {
    this.deviceVersion = deviceVersion;
  }
}
