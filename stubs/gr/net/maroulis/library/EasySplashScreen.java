// Stand-in for the EasySplashScreen library (not served here): a full-screen logo on a background
// colour; after the set time it starts the target activity and finishes its own.
package gr.net.maroulis.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class EasySplashScreen {
    private final Activity activity;
    private int duration;
    private int backgroundColor = android.R.color.black;
    private int logo;
    private Class<?> target;

    public EasySplashScreen(Activity activity) {
        this.activity = activity;
    }

    /** Full screen. */
    public EasySplashScreen withFullScreen() {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return this;
    }

    /** How long the splash shows, in milliseconds. */
    public EasySplashScreen withSplashTimeOut(int millis) {
        duration = millis;
        return this;
    }

    /** The background colour resource. */
    public EasySplashScreen withBackgroundColor(int colorRes) {
        backgroundColor = colorRes;
        return this;
    }

    /** The logo drawable resource. */
    public EasySplashScreen withLogo(int drawableRes) {
        logo = drawableRes;
        return this;
    }

    /** The activity that the splash opens. */
    public EasySplashScreen withTargetActivity(Class<?> target) {
        this.target = target;
        return this;
    }

    /** The splash view; showing it starts the timer. */
    public View create() {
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
