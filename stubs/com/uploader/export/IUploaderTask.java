// Stands for the uploader SDK's (ARUP) upload task: a local file with its business and file type.
package com.uploader.export;

import java.util.Map;

public interface IUploaderTask {
    String getFilePath();

    String getBizType();

    String getFileType();

    Map<String, String> getMetaInfo();
}
