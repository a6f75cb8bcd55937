/*
 * Update-check result: a hasUpdate flag and a Main record of package details, each a String.
 * Instances come from the network response or from the cached JSON in UpdateCheckListener; absent
 * keys leave hasUpdate false and the fields null.
 */
package com.syrelia.mytel.update.mtop;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopClientMudpUpdateResponseData implements IMTOPDataObject {
    public boolean hasUpdate;
    public Main main;

    public MtopClientMudpUpdateResponseData() {
    }

    public static class Main implements Serializable {
        public String md5;
        public String etag;
        public String info;
        public String size;
        public String channelNum;
        public String version;
        public String httpsUrl;
        public String remindStrategy;
        public String remindCound;
        public String packageUrl;

        public Main() {
        }
    }
}
