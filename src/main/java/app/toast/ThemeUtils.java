package app.toast;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

/**
 * Resource and tint helpers for {@link Toaster}.
 */
final class ThemeUtils {

  private ThemeUtils() {
  }

  static Drawable getDrawable(Context context, int id) {
    return AppCompatResources.getDrawable(context, id);
  }

  static int getColor(Context context, int id) {
    return ContextCompat.getColor(context, id);
  }

  static void setBackground(View view, Drawable drawable) {
    view.setBackground(drawable);
  }

  /** The toast frame in the given colour. */
  static Drawable tintFrame(Context context, int color) {
    return tintIcon(getDrawable(context, DrawableRes.toast_frame), color);
  }

  /** Tints a mutated copy of the drawable's state, so other users of the resource keep theirs. */
  static Drawable tintIcon(Drawable drawable, int color) {
    drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    return drawable;
  }
}
