// Stand-in for the MTOP SDK's converters between data objects, requests and parsed responses.
package mtopsdk.mtop.util;

import com.alibaba.fastjson.JSON;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.MtopBuilder;

public class MtopConvert {

    public static MtopRequest inputDoToMtopRequest(IMTOPDataObject input) {
        return new MtopBuilder(null, input, null).getMtopRequest();
    }

    /** The response body parsed into outClass; null when there is no body or it doesn't parse. */
    public static BaseOutDo mtopResponseToOutputDO(MtopResponse response, Class<?> outClass) {
        return response == null ? null : jsonToOutputDO(response.getBytedata(), outClass);
    }

    /** The JSON bytes parsed into outClass; null when there are none or they don't parse. */
    public static BaseOutDo jsonToOutputDO(byte[] json, Class<?> outClass) {
        if (json == null || outClass == null) {
            return null;
        }
        try {
            return (BaseOutDo) JSON.parseObject(new String(json, "UTF-8"), outClass);
        } catch (Exception e) {
            return null;
        }
    }
}
