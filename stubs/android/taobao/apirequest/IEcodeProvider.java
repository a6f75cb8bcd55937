// Stands for the TaoSDK's source of the session's ecode.
package android.taobao.apirequest;

public interface IEcodeProvider {
    String getEcode();
}
