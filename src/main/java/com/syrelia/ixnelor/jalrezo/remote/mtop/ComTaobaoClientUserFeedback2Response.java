/*
 * Typed response holder extending mtopsdk BaseOutDo. getData overrides the base method with a
 * covariant return type, so callers receive ComTaobaoClientUserFeedback2ResponseData without
 * casting.
 */
package com.syrelia.ixnelor.jalrezo.remote.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

public class ComTaobaoClientUserFeedback2Response extends BaseOutDo {

    private ComTaobaoClientUserFeedback2ResponseData data;

    public void setData(ComTaobaoClientUserFeedback2ResponseData data) {
        this.data = data;
    }

    @Override
    public ComTaobaoClientUserFeedback2ResponseData getData() {
        return this.data;
    }
}
