/*
 * Response wrapper extending BaseOutDo whose data holds a
 * MtopDorsarixSecretBlacklistGetResponseData, null until setData is called.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixSecretBlacklistGetResponse extends BaseOutDo
{
  private MtopDorsarixSecretBlacklistGetResponseData data;
  
  public MtopDorsarixSecretBlacklistGetResponseData getData()
  {
    return this.data;
  }
  
  public void setData(MtopDorsarixSecretBlacklistGetResponseData data)
  {
    this.data = data;
  }
}
