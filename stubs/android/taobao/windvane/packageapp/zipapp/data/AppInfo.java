// Stands for WindVane's package-app description.
package android.taobao.windvane.packageapp.zipapp.data;

public class AppInfo {
    public String name;
}
