package pnf.this_.object.does.not;

/**
 * Stand-in for a decompiler's no-op leftover: the calls it was wrapped around do nothing.
 */
public class Exist {

    public static boolean a() {
        return false;
    }

    public static void b(int flag) {
    }
}
