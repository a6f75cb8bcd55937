/*
 * Response wrapper extending BaseOutDo whose data holds a
 * MtopDorsarixSecretBindDeviceSendResponseData, null until setData is called.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixSecretBindDeviceSendResponse extends BaseOutDo
{
  private MtopDorsarixSecretBindDeviceSendResponseData data;
  
  public MtopDorsarixSecretBindDeviceSendResponseData getData()
  {
    return this.data;
  }
  
  public void setData(MtopDorsarixSecretBindDeviceSendResponseData data)
  {
    this.data = data;
  }
}
