// Stands for WindVane's offline package-app configuration (no packages are served here).
package android.taobao.windvane.packageapp;

public class WVPackageAppConfig {
}
