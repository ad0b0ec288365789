/*
 * A Drawable that draws nothing, ignores alpha and color filters, and still reports itself as
 * opaque.
 */
package app.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;

public class DefaultDrawable extends BaseDrawable {
      public void draw(final Canvas canvas) {}

      public int getOpacity() {
          // Opaque is reported even though draw paints nothing, so whatever lies underneath may
          // not be drawn.
          return PixelFormat.OPAQUE;
        }

        public void setAlpha(int alpha) {
        }

        public void setColorFilter(final ColorFilter colorFilter) {}

}
