/*
 * Response wrapper extending BaseOutDo whose data holds a
 * MtopDorsarixSecretBlacklistDelResponseData, null until setData is called.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixSecretBlacklistDelResponse extends BaseOutDo
{
  private MtopDorsarixSecretBlacklistDelResponseData data;
  
  public MtopDorsarixSecretBlacklistDelResponseData getData()
  {
    return this.data;
  }
  
  public void setData(MtopDorsarixSecretBlacklistDelResponseData data)
  {
    this.data = data;
  }
}
