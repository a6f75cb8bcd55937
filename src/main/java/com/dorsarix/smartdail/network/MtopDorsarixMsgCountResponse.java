/*
 * Response wrapper extending BaseOutDo that holds a MtopDorsarixMsgCountResponseData, null until
 * setData runs.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixMsgCountResponse extends BaseOutDo
{
  private MtopDorsarixMsgCountResponseData data;
  
  public MtopDorsarixMsgCountResponseData getData()
  {
    return this.data;
  }
  
  public void setData(MtopDorsarixMsgCountResponseData data)
  {
    this.data = data;
  }
}
