/*
 * Describes one local image for the uploader: the given path, a fixed business type of "rp_asset"
 * and a file type of "jpeg", with no metadata. One instance is created for each non-null image
 * slot before its asynchronous upload.
 */
package com.alibaba.security.rp.scanface.liveness;

import com.uploader.export.IUploaderTask;

import java.util.Map;

public class AssetUploadTask implements IUploaderTask {
    public final LivenessController controller;
    public final String             filePath;

    public AssetUploadTask(LivenessController controller, String filePath) {
        this.controller = controller;
        this.filePath = filePath;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    @Override
    public String getBizType() {
        return "rp_asset";
    }

    @Override
    public String getFileType() {
        return "jpeg";
    }

    @Override
    public Map<String, String> getMetaInfo() {
        return null;
    }
}
