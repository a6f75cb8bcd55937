// Stands for the TaoSDK request result: HTTP result code and body.
package android.taobao.apirequest;

public class ApiResult {
    public int resultCode;
    public byte[] bytedata;

    public boolean isSuccess() {
        return resultCode >= 200 && resultCode < 300;
    }
}
