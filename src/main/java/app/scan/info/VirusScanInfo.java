package app.scan.info;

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
