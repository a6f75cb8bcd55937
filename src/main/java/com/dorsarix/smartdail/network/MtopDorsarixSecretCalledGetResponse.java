/*
 * Response wrapper extending BaseOutDo whose data holds a MtopDorsarixSecretCalledGetResponseData,
 * null until setData runs.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixSecretCalledGetResponse
  extends BaseOutDo
{
  private MtopDorsarixSecretCalledGetResponseData data;
  
  public MtopDorsarixSecretCalledGetResponseData getData()
  {
    return this.data;
  }
  
  public void setData(MtopDorsarixSecretCalledGetResponseData data)
  {
    this.data = data;
  }
}
