/*
 * Request object for mtop.dorsarix.secret.called.get at version 1.0, with both flags starting
 * false. It carries phoneNo and peerNo as strings plus a numeric userId. The getters and setters
 * move values in and out unchanged, so unset strings stay null.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopDorsarixSecretCalledGetRequest
  implements IMTOPDataObject
{
  private String API_NAME = "mtop.dorsarix.secret.called.get";
  private String VERSION = "1.0";
  private boolean NEED_ECODE = false;
  /**
   * Both flags start false, as in the call gather request.
   */
  private boolean NEED_SESSION = false;
  private String phoneNo;
  private String peerNo;
  /**
   * userId is a primitive long, so it can never be null and reads 0 when setUserId was never
   * called.
   */
  private long userId;
  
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
  
  public String getPeerNo()
  {
    return this.peerNo;
  }
  
  public void setPeerNo(String peerNo)
  {
    this.peerNo = peerNo;
  }
  
  public long getUserId()
  {
    return this.userId;
  }
  
  public void setUserId(long userId)
  {
    this.userId = userId;
  }
}
