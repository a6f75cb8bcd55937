package android.taobao.chardet;

/**
 * Stand-in for a decompiler's no-op leftover: the calls it was wrapped around do nothing.
 */
public class nsCP1252Verifiern {

    public static boolean a() {
        return false;
    }

    public static void b(int flag) {
    }
}
