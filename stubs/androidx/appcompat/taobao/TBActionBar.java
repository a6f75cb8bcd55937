// Stand-in for the Taobao action bar's style kinds; the project names none.
package androidx.appcompat.taobao;

public class TBActionBar {
    public enum ActionBarStyle {
    }
}
