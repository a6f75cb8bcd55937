// Stands for the RP SDK's photo cache: keeps taken photos' paths under ids the page can refer to.
package com.alibaba.security.rp.utils;

import java.util.HashMap;
import java.util.Map;

public class PhotoCache {
    private static final PhotoCache INSTANCE = new PhotoCache();
    private final Map<String, String> paths = new HashMap<String, String>();
    private int nextId = 1;

    public static PhotoCache getInstance() {
        return INSTANCE;
    }

    public synchronized String put(String path) {
        if (path == null) {
            return null;
        }
        String id = String.valueOf(nextId++);
        paths.put(id, path);
        return id;
    }

    public synchronized String getPath(String id) {
        return paths.get(id);
    }

    public String getVirtualPath(String id) {
        return "rpphoto://" + id;
    }
}
