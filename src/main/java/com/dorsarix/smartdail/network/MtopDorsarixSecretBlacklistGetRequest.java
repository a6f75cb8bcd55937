/*
 * Request object for mtop.dorsarix.secret.blacklist.get at version 1.0, with both flags starting
 * true. Its only payload is secretNo, which stays null until setSecretNo assigns it. The accessors
 * read and write fields directly, with no validation.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopDorsarixSecretBlacklistGetRequest implements IMTOPDataObject
{
  private String API_NAME = "mtop.dorsarix.secret.blacklist.get";
  private String VERSION = "1.0";
  /**
   * The flags match those of the add and delete requests.
   */
  private boolean NEED_ECODE = true;
  private boolean NEED_SESSION = true;
  private String secretNo;
  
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
}
