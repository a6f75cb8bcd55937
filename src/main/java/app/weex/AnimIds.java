/*
 * Republishes two animation ids from R.anim under the same names.
 */
package app.weex;

public final class AnimIds {
    public static final int huichang_elevator_back_rotate = R.anim.huichang_elevator_back_rotate;
    public static final int huichang_elevator_first_rotate = R.anim.huichang_elevator_first_rotate;
}
