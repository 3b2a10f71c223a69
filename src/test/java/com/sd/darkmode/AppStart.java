/*
 * Walks the app's screens from its launcher entry. Each pass turns the current intent into an
 * activity class by reflection, builds and sets up that activity, drains the main looper, and
 * hands the activity to show. It then advances looper time by three seconds so that timed starts
 * fire before the next started intent is read. The loop ends after five screens or when a screen
 * started nothing.
 */
package com.sd.darkmode;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as a phone's launcher does (README: the start command): the manifest's launcher
 * activity, then each activity that the app starts after it. For each screen it prints the
 * activity's name and texts and saves a screenshot under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        // setPackage limits the query to this app's own launcher activities.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match, and the test fails with an index error if nothing
        // resolves.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
        intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        // The cap of five stops a chain of screens that keep starting one another.
        // getNextStartedActivity returns null when a screen started nothing, which also ends the
        // loop.
        for (int screen = 1; intent != null && screen <= 5; screen++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Runs posted main-looper work, such as layout, before the screen is read, so the
            // decor view has its size.
            shadowOf(Looper.getMainLooper()).idle();
            show(screen, activity);
            // Three seconds of virtual time let delayed handlers, such as the splash timer, start
            // the next activity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    /**
     * Writes target/screen-<n>-<SimpleName>.png. The target directory must already exist, or
     * FileOutputStream throws.
     */
    private static void show(int screen, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        String name = activity.getClass().getSimpleName();
        System.out.println("Screen " + screen + ": " + activity.getClass().getName() + " " + texts);
        // Math.max keeps the bitmap at least 1x1, because createBitmap rejects a zero width or
        // height, as a decor view that was never laid out would have.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        // Drawing real pixels relies on the NATIVE graphics mode set on the class.
        root.draw(new Canvas(bitmap));
        String file = "target/screen-" + screen + "-" + name + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + file);
    }

    /**
     * Walks the tree depth-first in child order. An invisible or gone view drops its whole
     * subtree, and TextViews with empty text are skipped; buttons are TextViews too.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
