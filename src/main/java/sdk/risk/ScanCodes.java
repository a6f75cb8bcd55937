/*
 * Integer constants group risk levels 1 to 3 and result codes 0 to -3; each instance carries one
 * detail string set by the constructor.
 */
package sdk.risk;

public class ScanCodes {

    public final static int VIRUS_RISK_LEVEL_HIGH = 1;

    public final static int VIRUS_RISK_LEVEL_LOW = 2;

    public final static int VIRUS_RISK_LEVEL_WEAK = 3;

    public final static int RESULT_SUCCESS = 0;
    public final static int RESULT_EXCEPTION = -2;
    public final static int RESULT_TIMEOUT = -1;
    public final static int RESULT_NO_NETWORK = -3;

    public String detail;
    public ScanCodes(int result, String title, String message, String detail) {
        super();
        this.detail = detail;
    }
}
