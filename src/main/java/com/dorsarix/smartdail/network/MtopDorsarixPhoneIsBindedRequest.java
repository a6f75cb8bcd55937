/*
 * Request object for mtop.dorsarix.phone.is.binded at version 1.0 that carries one phone number
 * string. It is the only request in this set that also implements Serializable, and both
 * NEED_ECODE and NEED_SESSION start false. The accessors store and return values as given.
 */
package com.dorsarix.smartdail.network;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopDorsarixPhoneIsBindedRequest implements Serializable, IMTOPDataObject
{
  /**
   * A fixed serialVersionUID keeps serialized instances readable across builds while it stays
   * unchanged; altering it makes earlier serialized forms fail to deserialize.
   */
  private static final long serialVersionUID = 285287950552833108L;
  private String API_NAME = "mtop.dorsarix.phone.is.binded";
  private String VERSION = "1.0";
  private boolean NEED_ECODE = false;
  private boolean NEED_SESSION = false;
  /**
   * phoneNo stays null until set, and no format is checked.
   */
  private String phoneNo;
  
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
}
