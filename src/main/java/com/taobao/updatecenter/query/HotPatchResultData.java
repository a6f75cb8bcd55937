/*
 * Holds the server's answer to a hot patch query: a support flag matched against the string
 * "true", and the update item whose URL and size decide whether a download is offered.
 */
package com.taobao.updatecenter.query;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class HotPatchResultData implements IMTOPDataObject{
        
        private String useSupport;
        
        private HotPatchListItem updateInfo;

        public String getUseSupport() {
            return useSupport;
        }

        public void setUseSupport(String useSupport) {
            this.useSupport = useSupport;
        }

        public HotPatchListItem getUpdateInfo() {
            return updateInfo;
        }

        public void setUpdateInfo(HotPatchListItem updateInfo) {
            this.updateInfo = updateInfo;
        }
        
    
}
