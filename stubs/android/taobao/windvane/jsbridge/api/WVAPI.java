// Stands for WindVane's built-in API plugins set-up (the plugins here are registered by name).
package android.taobao.windvane.jsbridge.api;

public class WVAPI {
    public static void setup() {
    }
}
