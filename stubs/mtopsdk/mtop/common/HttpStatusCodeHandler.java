// Stand-in for the MTOP SDK's handler of special HTTP status codes (redirect by Location).
package mtopsdk.mtop.common;

public interface HttpStatusCodeHandler {
    void redirectUrl(int httpCode, String location);
}
