// Local MTOP gateway (stand-in for the server side): one handler per API name. A handler computes
// the reply's data from the call and the gateway's state, or throws ApiException for an error ret.
package gateway;

public interface ApiHandler {

    /** The reply's "data" (a Map or JSONObject; null for none). */
    Object handle(Call call) throws ApiException;
}
