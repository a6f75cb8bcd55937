package app.main.common.widget;

/**
 * Colour ramp of a number of steps from a start to an end colour (ARGB, each channel linear);
 * interpolate(i) gives step i, clamped to the ramp.
 */
public class ColorInterpolator {

    private final int startColor;
    private final int endColor;
    private final int steps;

    public ColorInterpolator(int startColor, int endColor, int steps) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.steps = steps;
    }

    public int interpolate(int step) {
        float fraction = steps <= 1 ? 0f : Math.max(0, Math.min(steps - 1, step)) / (float) (steps - 1);
        int color = 0;
        for (int shift = 0; shift <= 24; shift += 8) {
            int from = (startColor >>> shift) & 0xff;
            int to = (endColor >>> shift) & 0xff;
            color |= (Math.round(from + (to - from) * fraction) & 0xff) << shift;
        }
        return color;
    }
}
