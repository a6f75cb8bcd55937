/*
 * Callback telling whether a hot patch should be downloaded, and its details.
 */
package com.taobao.updatecenter.query;

public interface QueryResultListener{
        
        void notifyToDownload(boolean isDownload, HotPatchListItem info);
        
    }
