/*
 * Response wrapper extending BaseOutDo whose data holds a
 * MtopDorsarixSecretCallGatherSendResponseData, null until setData is called.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixSecretCallGatherSendResponse extends BaseOutDo
{
  private MtopDorsarixSecretCallGatherSendResponseData data;
  
  public MtopDorsarixSecretCallGatherSendResponseData getData()
  {
    return this.data;
  }
  
  public void setData(MtopDorsarixSecretCallGatherSendResponseData data)
  {
    this.data = data;
  }
}
