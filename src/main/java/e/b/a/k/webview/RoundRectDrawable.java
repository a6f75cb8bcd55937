/*
 * Fills its bounds with one rounded rectangle, using a caller-supplied Paint and one radius for
 * both corner axes. Alpha and color filter changes go straight to that shared Paint.
 */
package e.b.a.k.webview;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class RoundRectDrawable extends Drawable {
  public RectF rect;
  public Paint paint;
  public int radius;

  public RoundRectDrawable(Paint paint, int radius) {
    this.paint = paint;
    this.radius = radius;
  }

  @Override
  public void draw(Canvas canvas) {
    // rect is null until setBounds runs, so bounds must be set before the first draw.
    canvas.drawRoundRect(rect, radius, radius, paint);
  }

  @Override
  public void setAlpha(int alpha) {
    paint.setAlpha(alpha);
  }

  @Override
  public void setBounds(int left, int top, int right, int bottom) {
    super.setBounds(left, top, right, bottom);
    rect = new RectF(left, top, right, bottom);
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    paint.setColorFilter(colorFilter);
  }

  @Override
  public int getOpacity() {
    // 0 is PixelFormat.UNKNOWN, so no opacity hint is given.
    return 0;
  }
}
