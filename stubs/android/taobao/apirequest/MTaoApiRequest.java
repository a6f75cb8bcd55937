// Stands for the TaoSDK's MTOP request: a TaoApiRequest whose data string may be converted first.
package android.taobao.apirequest;

public class MTaoApiRequest extends TaoApiRequest {
    private ApiProxy.DataStrConvertor convertor;

    public void setConvertor(ApiProxy.DataStrConvertor convertor) {
        this.convertor = convertor;
    }

    public ApiProxy.DataStrConvertor getConvertor() {
        return convertor;
    }
}
