// Stand-in for the MTOP SDK's older synchronous request object: sends the request through the
// MtopBuilder transport of the default instance, with the set method and up to retryTime retries
// on network errors.
package mtopsdk.mtop;

import mtopsdk.mtop.common.MtopNetworkProp;
import mtopsdk.mtop.domain.EntranceEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

public class MtopProxy {

    private final MtopRequest request;
    private final MtopNetworkProp property;
    private EntranceEnum entrance = EntranceEnum.GW;

    public MtopProxy(MtopRequest request, MtopNetworkProp property, Object context, Object listener) {
        this.request = request;
        this.property = property != null ? property : new MtopNetworkProp();
    }

    public void setEntrance(EntranceEnum entrance) {
        this.entrance = entrance;
    }

    public MtopResponse syncApiCall() {
        MtopResponse response = null;
        for (int i = 0; i <= property.retryTime; i++) {
            response = Mtop.instance(null).build(request, null).reqMethod(property.method).syncRequest();
            if (!response.isNetworkError()) {
                break;
            }
        }
        return response;
    }
}
