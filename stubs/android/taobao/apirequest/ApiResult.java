// Stands for the TaoSDK request result: HTTP result code and body, parsed data and API error.
package android.taobao.apirequest;

public class ApiResult {
    public int resultCode;
    public byte[] bytedata;
    public Object data;
    public String errCode;
    public String errDescription;
    public int expireTime;
    public String description;
    public int timeoutTime;

    public ApiResult() {
    }

    public ApiResult(int resultCode) {
        this.resultCode = resultCode;
    }

    public ApiResult(int resultCode, String errDescription, byte[] bytedata) {
        this.resultCode = resultCode;
        this.errDescription = errDescription;
        this.description = errDescription;
        this.bytedata = bytedata;
    }

    /** HTTP 41x answers. */
    public boolean is41XResult() {
        return resultCode >= 410 && resultCode < 420;
    }

    public boolean isApiLockedResult() {
        return "ANDROID_SYS_API_LOCKED_IN_10_SECONDS".equals(errCode);
    }

    public boolean isSystemError() {
        return errCode != null && errCode.startsWith("FAIL_SYS_");
    }

    /** The API's own answer was SUCCESS (set from the response's ret). */
    public boolean isApiSuccess() {
        return "SUCCESS".equals(errCode);
    }

    public boolean isSuccess() {
        return resultCode >= 200 && resultCode < 300;
    }
}
