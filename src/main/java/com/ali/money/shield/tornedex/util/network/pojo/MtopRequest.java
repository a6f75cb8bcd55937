package com.ali.money.shield.tornedex.util.network.pojo;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * One cloud call of the SDK: the API, the client info and the request data (both JSON texts),
 * sent as the data parameters client and data.
 */
public class MtopRequest implements IMTOPDataObject {

    public String API_NAME;
    public String VERSION = "1.0";

    public String client;
    public String data;

    public MtopRequest(String apiName) {
        this.API_NAME = apiName;
    }
}
