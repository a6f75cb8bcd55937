/*
 * Response wrapper extending BaseOutDo whose data holds a
 * MtopDorsarixSecretBlacklistAddResponseData, null until setData is called.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixSecretBlacklistAddResponse extends BaseOutDo
{
  private MtopDorsarixSecretBlacklistAddResponseData data;
  
  public MtopDorsarixSecretBlacklistAddResponseData getData()
  {
    return this.data;
  }
  
  public void setData(MtopDorsarixSecretBlacklistAddResponseData data)
  {
    this.data = data;
  }
}
