// Local MTOP gateway: an error reply, sent as ret ["CODE::message"] with no data.
package gateway;

public class ApiException extends Exception {

    public final String code;

    public ApiException(String code, String message) {
        super(message);
        this.code = code;
    }

    public static ApiException param(String message) {
        return new ApiException("FAIL_BIZ_PARAM_ERROR", message);
    }
}
