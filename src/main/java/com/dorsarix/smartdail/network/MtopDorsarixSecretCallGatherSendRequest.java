/*
 * Request object for mtop.dorsarix.secret.call.gather.send at version 1.0, with NEED_ECODE and
 * NEED_SESSION both starting false. Its single payload field, records, is one string, so any batch
 * of entries must already be serialized into that text.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopDorsarixSecretCallGatherSendRequest implements IMTOPDataObject
{
  private String API_NAME = "mtop.dorsarix.secret.call.gather.send";
  private String VERSION = "1.0";
  private boolean NEED_ECODE = false;
  private boolean NEED_SESSION = false;
  /**
   * records stays null until setRecords assigns it, and empty text is kept unchanged.
   */
  private String records;
  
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
  
  public String getRecords()
  {
    return this.records;
  }
  
  public void setRecords(String records)
  {
    this.records = records;
  }
}
