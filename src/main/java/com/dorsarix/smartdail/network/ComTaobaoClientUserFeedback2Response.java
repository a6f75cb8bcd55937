/*
 * Response wrapper that extends BaseOutDo and carries one ComTaobaoClientUserFeedback2ResponseData
 * in data, which stays null until setData is called.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.BaseOutDo;

public class ComTaobaoClientUserFeedback2Response extends BaseOutDo
{
  private ComTaobaoClientUserFeedback2ResponseData data;
  
  public ComTaobaoClientUserFeedback2ResponseData getData()
  {
    return this.data;
  }
  
  public void setData(ComTaobaoClientUserFeedback2ResponseData data)
  {
    this.data = data;
  }
}
