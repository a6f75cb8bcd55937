// Stand-in for the update center's parsed hot-patch answer; data is HotPatchResultData.
package com.taobao.updatecenter.query;

import mtopsdk.mtop.domain.BaseOutDo;

public class HotPatchInfoResponse extends BaseOutDo {
    private HotPatchResultData data;

    @Override
    public HotPatchResultData getData() {
        return data;
    }

    public void setData(HotPatchResultData data) {
        this.data = data;
    }
}
