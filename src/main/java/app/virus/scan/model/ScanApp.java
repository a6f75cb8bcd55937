package app.virus.scan.model;

/**
 * One installed app as the device risk check asks the cloud about it: hashes, names, size, last
 * update (date text) and extra info (traffic and first install, JSON text).
 */
public class ScanApp {
    public String fileMd5;
    public String pkgName;
    public String appName;
    public String sigMd5;
    public long fileSize;
    public String latestUpdateTime;
    public String verName;
    public String extraInfo;
}
