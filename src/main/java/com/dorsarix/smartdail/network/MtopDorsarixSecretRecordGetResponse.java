/*
 * Response wrapper for the same API: getData overrides BaseOutDo's accessor to return the typed
 * payload, which is null unless set.
 */
package com.dorsarix.smartdail.network;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixSecretRecordGetResponse extends BaseOutDo  {

    private MtopDorsarixSecretRecordGetResponseData data;
    
    @Override
    public MtopDorsarixSecretRecordGetResponseData getData() {
        return this.data;
    }
    
    public void setData( MtopDorsarixSecretRecordGetResponseData data ) {
        this.data = data;
    }

}
