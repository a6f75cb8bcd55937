// Stands for WindVane's metadata of one cached resource.
package android.taobao.windvane.cache;

public class WVFileInfo {
    public String fileName;
    public String mimeType;
    public String encoding;
    public String etag;
    public String lastModified;
    public long expireTime;
}
