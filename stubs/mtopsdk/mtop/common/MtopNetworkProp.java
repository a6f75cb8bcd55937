// Stand-in for the MTOP SDK's per-request network settings: method, protocol, retries, redirects.
package mtopsdk.mtop.common;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.ProtocolEnum;

public class MtopNetworkProp {
    public boolean autoRedirect = true;
    public int retryTime;
    public MethodEnum method = MethodEnum.GET;
    public ProtocolEnum protocol = ProtocolEnum.HTTP;

    public void setMethod(MethodEnum method) {
        this.method = method;
    }

    public void setProtocol(ProtocolEnum protocol) {
        this.protocol = protocol;
    }
}
