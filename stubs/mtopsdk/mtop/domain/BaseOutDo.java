// Stands for the MTOP client's parsed response base (smallest form; the MTOP part owns it).
package mtopsdk.mtop.domain;

public abstract class BaseOutDo {
    public abstract Object getData();
}
