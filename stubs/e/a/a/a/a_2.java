// Stand-in for the splash screen builder library (not served here), under the names its caller
// uses: a full-screen logo on a background colour; after the set time it starts the target
// activity and finishes its own.
package e.a.a.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class a_2 {
    private final Activity activity;
    private int duration;
    private int backgroundColor = android.R.color.black;
    private int logo;
    private Class<?> target;

    public a_2(Activity activity) {
        this.activity = activity;
    }

    /** Full screen. */
    public a_2 b() {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return this;
    }

    /** How long the splash shows, in milliseconds. */
    public a_2 c(int millis) {
        duration = millis;
        return this;
    }

    /** The background colour resource. */
    public a_2 a(int colorRes) {
        backgroundColor = colorRes;
        return this;
    }

    /** The logo drawable resource. */
    public a_2 b(int drawableRes) {
        logo = drawableRes;
        return this;
    }

    /** The activity that the splash opens. */
    public a_2 a(Class<?> target) {
        this.target = target;
        return this;
    }

    /** The splash view; showing it starts the timer. */
    public View a() {
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(activity.getResources().getColor(backgroundColor));
        ImageView image = new ImageView(activity);
        image.setImageResource(logo);
        root.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            activity.startActivity(new Intent(activity, target));
            activity.finish();
        }, duration);
        return root;
    }
}
