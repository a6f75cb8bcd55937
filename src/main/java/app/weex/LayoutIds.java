package app.weex;

/**
 * Layout ids of the Weex glue; each is the R id of the layout of that name.
 */
public final class LayoutIds {
    public static final int huichang_elevator_layout = R.layout.huichang_elevator_layout;
    public static final int huichang_tbelevatortext_layout = R.layout.huichang_tbelevatortext_layout;
    public static final int downpop_window = R.layout.downpop_window;
}
