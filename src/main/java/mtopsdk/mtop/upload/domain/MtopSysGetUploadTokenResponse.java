package mtopsdk.mtop.upload.domain;

import com.taobao.verify.Verifier;

import mtopsdk.mtop.domain.BaseOutDo;

import pnf.this_.object.does.not.Exist;

/**
 *
 * 获取上传凭证mtop接口的Response对象
 *
 *
 */
public class MtopSysGetUploadTokenResponse extends BaseOutDo {
    private MtopSysGetUploadTokenResponseData data;

    public MtopSysGetUploadTokenResponse() {
        if (Boolean.FALSE) {
            System.out.println(Verifier.class);
        }
    }

    /**
     * Returns the typed payload from getResponseData, which stays null until setData is called.
     */
    @Override
    public Object getData() {
        Exist.b(Exist.a() ? 1 : 0);
        return getResponseData();
    }

    public MtopSysGetUploadTokenResponseData getResponseData() {
        Exist.b(Exist.a() ? 1 : 0);
        return data;
    }

    public void setData(MtopSysGetUploadTokenResponseData data) {
        Exist.b(Exist.a() ? 1 : 0);
        this.data = data;
    }

}
