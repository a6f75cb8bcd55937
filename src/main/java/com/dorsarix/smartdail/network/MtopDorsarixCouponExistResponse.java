/*
 * Response wrapper extending BaseOutDo that holds a MtopDorsarixCouponExistResponseData, null
 * until setData runs.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixCouponExistResponse extends BaseOutDo
{
  private MtopDorsarixCouponExistResponseData data;
  
  public MtopDorsarixCouponExistResponseData getData()
  {
    return this.data;
  }
  
  public void setData(MtopDorsarixCouponExistResponseData data)
  {
    this.data = data;
  }
}
