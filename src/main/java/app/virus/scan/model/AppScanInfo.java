/*
 * Holds one app's scan record as public fields: identity and install data from the package
 * manager, hashes of the APK and its signature, the verdict fields, and bookkeeping.
 * AppRiskScanner compares checkTime with the current time to choose rescans and sets needUpdate
 * when the app should be checked again; toString prints every field except sourceUrl and uid.
 */
package app.virus.scan.model;

/**
 * 封装APP扫描结果数据
 */
public class AppScanInfo {
	public String appName;
	public String pkgName;
	public String sourceDir;
	public int verCode;
	public String verName;
	public long firstInstallTime;
	public long latestUpdateTime;
	/**
	 * Left empty by AppRiskScanner for APKs of 100 MB or more, which are not hashed.
	 */
	public String fileMd5;
	public String sigMd5;
	public long fileSize;
	public boolean isVirus = false;
	public int virusType;
	public int virusLevel;
	public String virusName;
	public String genuinePkgName;
	public String virusDesc;
	/**
	 * Set to 0 for a record built from a fresh scan.
	 */
	public long checkTime;
	public String sourceUrl;
	public boolean isCtu = false;
	public int uid;

	public boolean needUpdate = false;

	@Override
	public String toString() {
		return "AppVirusScanInfo{" +
				"appName='" + appName + '\'' +
				", pkgName='" + pkgName + '\'' +
				", sourceDir='" + sourceDir + '\'' +
				", verCode=" + verCode +
				",verName=" + verName +
				", firstInstallTime=" + firstInstallTime +
				", latestUpdateTime=" + latestUpdateTime +
				", fileMD5String='" + fileMd5 + '\'' +
				", sigMD5String='" + sigMd5 + '\'' +
				", fileSize='" + fileSize + '\'' +
				", isVirus=" + isVirus +
				", virusType=" + virusType +
				", virusLevel=" + virusLevel +
				", virusName='" + virusName + '\'' +
				", genuinePkgName='" + genuinePkgName + '\'' +
				", virusDesc='" + virusDesc + '\'' +
				", checkTime=" + checkTime +
				", isCtu=" + isCtu +
				", needUpdate=" + needUpdate +
				'}';
	}
}
