/*
 * Request object for the feedback2 API at version 1.0, holding the API_NAME, VERSION, NEED_ECODE
 * and NEED_SESSION header fields beside three string payload fields. Each getter returns its field
 * as stored and each setter overwrites it with no checks, so null or empty values pass through
 * unchanged.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoClientUserFeedback2Request implements IMTOPDataObject
{
  /**
   * The field initialisers give every new instance this name and version; a setter call replaces
   * them for that instance only.
   */
  private String API_NAME = "com.taobao.client.user.feedback2";
  private String VERSION = "1.0";
  /**
   * NEED_ECODE starts false here, while NEED_SESSION below starts true.
   */
  private boolean NEED_ECODE = false;
  private boolean NEED_SESSION = true;
  /**
   * content, appInfo and apptype stay null until their setters assign them.
   */
  private String content;
  private String appInfo;
  private String apptype;
  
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
  
  public String getContent()
  {
    return this.content;
  }
  
  public void setContent(String content)
  {
    this.content = content;
  }
  
  public String getAppInfo()
  {
    return this.appInfo;
  }
  
  public void setAppInfo(String appInfo)
  {
    this.appInfo = appInfo;
  }
  
  public String getApptype()
  {
    return this.apptype;
  }
  
  public void setApptype(String apptype)
  {
    this.apptype = apptype;
  }
}
