/*
 * Wraps the blacklist-get payload in an mtopsdk BaseOutDo; getData returns it typed, so callers
 * need no cast, and is null until setData runs.
 */
package com.syrelia.ixnelor.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixSecretBlacklistGetResponse extends BaseOutDo {

    private MtopDorsarixSecretBlacklistGetResponseData data;

    public void setData(MtopDorsarixSecretBlacklistGetResponseData data) {
        this.data = data;
    }

    @Override
    public MtopDorsarixSecretBlacklistGetResponseData getData() {
        return this.data;
    }
}
