/*
 * Response wrapper extending BaseOutDo that holds a MtopDorsarixPhoneIsBindedResponseData in data,
 * null until setData runs.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixPhoneIsBindedResponse extends BaseOutDo
{
  private MtopDorsarixPhoneIsBindedResponseData data;
  
  public MtopDorsarixPhoneIsBindedResponseData getData()
  {
    return this.data;
  }
  
  public void setData(MtopDorsarixPhoneIsBindedResponseData data)
  {
    this.data = data;
  }
}
