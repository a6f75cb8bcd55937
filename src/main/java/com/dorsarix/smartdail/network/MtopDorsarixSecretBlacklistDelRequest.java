/*
 * Request object for mtop.dorsarix.secret.blacklist.del at version 1.0, with both flags starting
 * true. Its fields match the add request: a secretNo string and a single blacks string. Because
 * blacks is one String, several entries have to be combined into that text before setBlacks is
 * called.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopDorsarixSecretBlacklistDelRequest implements IMTOPDataObject
{
  private String API_NAME = "mtop.dorsarix.secret.blacklist.del";
  private String VERSION = "1.0";
  private boolean NEED_ECODE = true;
  private boolean NEED_SESSION = true;
  /**
   * Both payload fields start null, and the setters store null or empty values without complaint.
   */
  private String secretNo;
  private String blacks;
  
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
  
  public String getSecretNo()
  {
    return this.secretNo;
  }
  
  public void setSecretNo(String secretNo)
  {
    this.secretNo = secretNo;
  }
  
  public String getBlacks()
  {
    return this.blacks;
  }
  
  public void setBlacks(String blacks)
  {
    this.blacks = blacks;
  }
}
