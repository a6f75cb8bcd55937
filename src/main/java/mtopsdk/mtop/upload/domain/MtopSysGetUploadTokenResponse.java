/*
 * Response wrapper for the upload-token API: getData returns the same typed data as
 * getResponseData, which stays null until setData is called.
 */
package mtopsdk.mtop.upload.domain;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 *
 * 获取上传凭证mtop接口的Response对象
 *
 *
 */
public class MtopSysGetUploadTokenResponse extends BaseOutDo {
    private MtopSysGetUploadTokenResponseData data;

    @Override
    public Object getData() {
        return getResponseData();
    }

    public MtopSysGetUploadTokenResponseData getResponseData() {
        return data;
    }

    public void setData(MtopSysGetUploadTokenResponseData data) {
        this.data = data;
    }

}
