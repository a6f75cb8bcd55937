// Stand-in for the WangWang open API's receiver of replies.
package com.alibaba.mobileim.sdk.openapi;

public interface IWWHandler {
    void onResp(BaseResp resp);
}
