// Stands for the uploader SDK's (ARUP) result of a finished upload: the server's answer headers.
package com.uploader.export;

import java.util.Map;

public interface ITaskResult {
    Map<String, String> getResult();
}
