package app.scan.info;

import com.alibaba.wlc.service.app.bean.Const;

/**
 * 病毒扫描信息
 */
public class VirusScanInfo implements Cloneable {

	public static final String EXTRA_VIRUS_TARGET = "virustarget";
	public static final String EXTRA_VIRUS_ID = "virusId";
	public static final String EXTRA_INSTALLED_APP = "installed";
	public static final String EXTRA_SYSTEM_APP = "systemapp";
	public static final String EXTRA_PATTERN_VERSION = "patternversion";
	public static final String EXTRA_DEX_SIZE = "dexsize";
	public static final String EXTRA_MD5 = "apkmd5";
	public static final String EXTRA_SHA1 = "apksha1";

	/**
	 * One app as the cloud is told about it; the cloud answers each app under its id (the package
	 * name).
	 */
	public String id;
	public String name;
	public String version;
	public String bundleId;
	public String certificateHash;
	public String fileHash;
	public long fileSize;
	public Const.ScanType type;
	public String updateTime;
	public String scanTime;
	public String extraInfo;

	/**
	 * 获取附加信息长度
	 * @return 始终为0
	 */
	public static int getExtraInfoSize(VirusScanInfo def) {

		return 0;
	}

	/**
	 * Shallow field copy; the narrowed return type spares callers a cast.
	 */
	@Override
	public VirusScanInfo clone() throws CloneNotSupportedException {

		return (VirusScanInfo) super.clone();
	}
}
