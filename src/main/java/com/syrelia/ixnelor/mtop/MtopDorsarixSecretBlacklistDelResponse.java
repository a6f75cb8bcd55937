/*
 * Wraps the blacklist-delete payload in an mtopsdk BaseOutDo; getData returns it typed, so callers
 * need no cast, and is null until setData runs.
 */
package com.syrelia.ixnelor.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixSecretBlacklistDelResponse extends BaseOutDo {

    private MtopDorsarixSecretBlacklistDelResponseData data;

    public void setData(MtopDorsarixSecretBlacklistDelResponseData data) {
        this.data = data;
    }

    @Override
    public MtopDorsarixSecretBlacklistDelResponseData getData() {
        return this.data;
    }

}
