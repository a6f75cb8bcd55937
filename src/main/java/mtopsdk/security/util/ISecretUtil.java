package mtopsdk.security.util;

import java.util.HashMap;

public interface ISecretUtil {

    /**
     * mtopsdk API 3.0鉴权签名
     * @param params   签名参数
     * @param dataCtx  签名上下文（存储AppKey & AppSecret）
     */
    public String getMtopSign(HashMap<String, String> params, DataContext dataCtx);


    /**
     * mtopsdk API 4.0鉴权签名
     * @param params   签名参数
     * @param dataCtx  签名上下文（存储AppKey & AppSecret）
     */
    public String getMtopSignApi4(HashMap<String, String> params, DataContext dataCtx);

    public String getMtopSignApi4Ext(HashMap<String, String> params, DataContext dataCtx);
}
