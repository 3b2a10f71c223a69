package com.sd.darkmode;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flurry.android.marketing.FlurryMarketingModule;
import com.flurry.android.marketing.FlurryMarketingOptions;
import com.sd.darkmode.app.AnalyticsTrackers;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.Predicate;

/**
 * Robolectric creates MyApplication from the manifest for every test, in one class loader; a
 * phone creates it once a process. So what its start sets up once a process, the analytics
 * trackers and the marketing module, is undone after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @After
    public void undoTheStart() throws Exception {
        Field instance = AnalyticsTrackers.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        new FlurryMarketingModule(new FlurryMarketingOptions.Builder().build()).destroy();
    }

    protected static Application app() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    protected static SharedPreferences settings() {
        return app().getSharedPreferences("SETTINGS", 0);
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** How many lines the tag logged that start with the message. */
    protected static long logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.startsWith(message)).count();
    }

    /** The first view in the tree that passes the test, or null. */
    protected static View find(View view, Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text of the latest toast, plain or built by Toaster. */
    protected static String latestToastText() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast.getView() == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) toast.getView().findViewById(com.darktwitter.mode.R.id.toast_text)).getText().toString();
    }

    /** The base resources, with one bool resource answered by the given value. */
    protected static Resources withBool(Resources base, int id, boolean value) {
        return new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public boolean getBoolean(int resId) {
                return resId == id ? value : super.getBoolean(resId);
            }
        };
    }
}
