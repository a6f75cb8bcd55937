/*
 * Wraps the blacklist-add payload in an mtopsdk BaseOutDo; getData returns it typed, so callers
 * need no cast, and is null until setData runs.
 */
package com.syrelia.ixnelor.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixSecretBlacklistAddResponse extends BaseOutDo {

    private MtopDorsarixSecretBlacklistAddResponseData data;

    public void setData(MtopDorsarixSecretBlacklistAddResponseData data) {
        this.data = data;
    }

    @Override
    public MtopDorsarixSecretBlacklistAddResponseData getData() {
        return this.data;
    }

}
