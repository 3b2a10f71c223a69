package app.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A helper for building styled {@link Toast}s with an optional icon
 */
@SuppressLint("InflateParams")
public class Toaster {

  /**
   * Created once when the class loads and shared by every toast. typeface starts out as this face.
   */
  private static final Typeface condensedTypeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
  private static Typeface typeface = condensedTypeface;
  /**
   * Applied in sp through COMPLEX_UNIT_SP, so it follows the user's font scale.
   */
  private static int textSize = 16;
  private static boolean tintIcons = true;
  private static boolean stackToasts = true;

  /**
   * Read and written only while stackToasts is false. It is static, so it keeps the newest toast
   * until the next build replaces it.
   */
  private static Toast lastToast = null;

  /**
   * Builds a short {@code success} {@link Toast} with an icon
   *
   * @param context {@link Context} to build the {@link Toast}
   * @param message {@link CharSequence} containing the message {@code Toast} will show
   * @return A {@link Toast} instance built in the given {@code context}
   */
  public static Toast success(Context context, CharSequence message) {
    // Short duration, icon shown.
    return success(context, message, Toast.LENGTH_SHORT, true);
  }

  /**
   * Builds an {@code info} {@link Toast} with an icon and the given {@code duration}
   *
   * @param context {@link Context} to build the {@link Toast}
   * @param message {@link CharSequence} containing the message {@code Toast} will show
   * @param duration {@link Toast} duration, such as {@link Toast#LENGTH_SHORT} or {@link Toast#LENGTH_LONG}
   * @return A {@link Toast} instance built in the given {@code context}
   */
  public static Toast info(Context context, CharSequence message, int duration) {
    return info(context, message, duration, true);
  }

  /**
   * Builds an {@code info} {@link Toast} with given {@code duration}
   *
   * @param context {@link Context} to build the {@link Toast}
   * @param message {@link CharSequence} containing the message {@code Toast} will show
   * @param duration {@link Toast} duration, such as {@link Toast#LENGTH_SHORT} or {@link Toast#LENGTH_LONG}
   * @param withIcon If no icon is needed for the purpose, You can set it {code false}
   * @return A {@link Toast} instance built in the given {@code context}
   */
  public static Toast info(Context context, CharSequence message, int duration, boolean withIcon) {
    // The icon is fetched even when withIcon is false; buildToast then hides the icon view and
    // ignores it.
    return buildToast(context, message,
        ThemeUtils.getDrawable(context, DrawableRes.ic_info_outline_white_24dp),
        ThemeUtils.getColor(context, AttrRes.infoColor),
        ThemeUtils.getColor(context, AttrRes.defaultTextColor),
        duration, withIcon, true);
  }

  /**
   * Builds a {@link Toast} from all parameters
   *
   * @param context {@link Context} to build the {@link Toast}
   * @param message {@link CharSequence} containing the message {@code Toast} will show
   * @param icon Icon to show; must not be {code null} when {@code withIcon} is {code true}
   * @param contentColor Color {@code int} used to tint the background frame when {@code colorBackground} is {code true}
   * @param textColor Represents the text color of {@code message} {@link CharSequence}. Must be a {@value android.graphics.Color} {@code int}
   * @param duration {@link Toast} duration, such as {@link Toast#LENGTH_SHORT} or {@link Toast#LENGTH_LONG}
   * @param withIcon If no icon is needed for the purpose, You can set it {code false}
   * @param colorBackground If {code true} the frame is tinted with {@code contentColor}, otherwise the plain frame is used
   * @return A {@link Toast} instance built in the given {@code context}
   */
  @SuppressLint("ShowToast")
  public static Toast buildToast(Context context, CharSequence message, Drawable icon,
                                 int contentColor, int textColor, int duration,
                                 boolean withIcon, boolean colorBackground) {
    // makeText only supplies a Toast with the duration set. Its default view is replaced at
    // setView below.
    Toast toast = Toast.makeText(context, "", duration);
    LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // No parent is passed, so the root element's layout_ attributes are dropped. The class-level
    // SuppressLint covers this.
    View toastContent = li.inflate(LayoutRes.toast_layout, null);

    ImageView iconView = (ImageView) toastContent.findViewById(IdRes.toast_icon);
    TextView textView = (TextView) toastContent.findViewById(IdRes.toast_text);

    if (colorBackground) {
      ThemeUtils.setBackground(toastContent, ThemeUtils.tintFrame(context, contentColor));
    } else {
      ThemeUtils.setBackground(toastContent, ThemeUtils.getDrawable(context, DrawableRes.toast_frame));
    }

    if (withIcon) {
      // By this point the background is already set, but the exception means no toast is returned.
      if (icon == null)
        throw new IllegalArgumentException("Avoid passing 'icon' as null if 'withIcon' is set to true");
      if (tintIcons)
        ThemeUtils.tintIcon(icon, textColor);
      ThemeUtils.setBackground(iconView, icon);
    } else {
      // GONE rather than INVISIBLE, so the text also takes the icon's space.
      iconView.setVisibility(View.GONE);
    }

    textView.setText(message);
    textView.setTextColor(textColor);
    textView.setTypeface(typeface);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

    toast.setView(toastContent);

    // when toasts do not stack, the previous one is cancelled
    if (!stackToasts) {
      // Cancelling happens at build time, not show time. A toast that is built but never shown
      // still cancels the previous one, and it becomes the next one to be cancelled.
      if (lastToast != null) lastToast.cancel();
      lastToast = toast;
    }
    return toast;
  }

  /**
   * Builds a {@code success} {@link Toast} with given {@code duration}
   *
   * @param context {@link Context} to build the {@link Toast}
   * @param message {@link CharSequence} containing the message {@code Toast} will show
   * @param duration {@link Toast} duration, such as {@link Toast#LENGTH_SHORT} or {@link Toast#LENGTH_LONG}
   * @param withIcon If no icon is needed for the purpose, You can set it {code false}
   * @return A {@link Toast} instance built in the given {@code context}
   */
  public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
    return buildToast(context, message,
        ThemeUtils.getDrawable(context, DrawableRes.ic_check_white_24dp),
        ThemeUtils.getColor(context, AttrRes.successColor),
        ThemeUtils.getColor(context, AttrRes.defaultTextColor),
        duration, withIcon, true);
  }
}
