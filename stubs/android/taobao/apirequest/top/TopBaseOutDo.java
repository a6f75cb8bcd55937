// Stands for the TaoSDK's parsed TOP answer (marker base of TOP output objects).
package android.taobao.apirequest.top;

public abstract class TopBaseOutDo {
}
