/*
 * Drives HomeScreenActivity through Robolectric and checks its effects through the intents it
 * starts, the SETTINGS preferences, log lines and dialogs. open keeps the controller in a field,
 * so later steps can deliver new intents or pause and resume the same screen. It also advances 100
 * ms so that posted startup work, such as the banner, runs. The rating helpers open the dialog
 * with a rate-us intent and press a button, idling 10 ms before results are read.
 */
package com.sd.darkmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.darktwitter.mode.R;
import com.facebook.ads.NativeAdLayout;
import com.sd.darkmode.activity.HomeScreenActivity;
import com.sd.darkmode.activity.WebViewActivity;
import com.sd.darkmode.app.ExitDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 4 to 7: the home screen, its intents, the rating dialog and the exit dialog. */
public class HomeScreenTest extends AppTestBase {

    /** The home screen with use_advanced_webview off, so pages open in a custom tab. */
    public static class CustomTabHomeActivity extends HomeScreenActivity {
        /**
         * Built on the first call and reused, so each getResources() call returns the same
         * wrapper, which answers use_advanced_webview as false.
         */
        private Resources resources;

        @Override
        public Resources getResources() {
            if (resources == null) {
                resources = withBool(super.getResources(), R.bool.use_advanced_webview, false);
            }
            return resources;
        }
    }

    /**
     * Set by open. Tests that build their activity another way leave it unused.
     */
    private ActivityController<HomeScreenActivity> controller;

    private HomeScreenActivity open(Intent intent) {
        controller = Robolectric.buildActivity(HomeScreenActivity.class, intent).setup();
        idleFor(100);
        return controller.get();
    }

    /**
     * Each call removes the intent it returns from the shadow's queue, so successive calls see
     * successive starts, and null once none are left.
     */
    private static Intent started(HomeScreenActivity home) {
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void homeShowsTheBannerLogsItsOpeningAndStoresTheDarkToggle() {
        HomeScreenActivity home = open(new Intent());
        // Exactly one FlurryAgent line starting with the event name means the opening was logged
        // once.
        assertEquals(1, logged("FlurryAgent", "HomeScreen_Opened"));
        ViewGroup banner = home.findViewById(R.id.banner_container);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof NativeAdLayout);

        home.findViewById(R.id.toggle_dark).performClick();
        // The read falls back to true, so false shows that the click stored the value.
        assertFalse(settings().getBoolean(app().getString(R.string.darkEnabled), true));
    }

    @Test
    public void loginShowsAnInterstitialThenOpensHomeUrlInTheWebScreen() {
        HomeScreenActivity home = open(new Intent());
        View login = home.findViewById(R.id.start_browsing);
        TextView label = home.findViewById(R.id.start_browsing_text);
        login.performClick();
        // Right after the click the button is disabled, its label shows progress, and nothing has
        // started yet, because the web screen waits for the interstitial.
        assertFalse(login.isClickable());
        assertEquals("opening ....", label.getText().toString());
        assertNull(started(home));

        // The first 2 s of looper time let the interstitial be dismissed and the web screen start.
        // The next 2 s restore the button and its label.
        idleFor(2000);
        assertEquals(1, logged("AdRenderer", "Interstitial ad dismissed."));
        Intent web = started(home);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(app().getString(R.string.home_url), web.getStringExtra("APP_URL"));
        idleFor(2000);
        assertTrue(login.isClickable());
        assertEquals("Login with Twitter", label.getText().toString());
    }

    @Test
    public void withoutTheAdvancedWebViewLoginOpensACustomTabAndCountsIt() {
        // The subclass's resources answer use_advanced_webview as false, so the login takes the
        // custom-tab path.
        HomeScreenActivity home = Robolectric.buildActivity(CustomTabHomeActivity.class).setup().get();
        idleFor(100);
        home.findViewById(R.id.start_browsing).performClick();
        idleFor(2000);
        Intent tab = started(home);
        // The tab intent is pinned to the browser package that the app targets, with the home url
        // as its data.
        assertEquals("com.android.chrome", tab.getPackage());
        assertEquals(Uri.parse(app().getString(R.string.home_url)), tab.getData());
        // subAppOpenCount goes from its absent default of 0 to 1.
        assertEquals(1, settings().getInt(app().getString(R.string.subAppOpenCount), 0));
    }

    @Test
    public void eachIntentActionIsHandledOnce() {
        String link = "https://mobile.twitter.com/someone";
        // A VIEW intent with a link is handled during setup, and the link is passed on as APP_URL.
        HomeScreenActivity home = open(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        assertEquals(link, started(home).getStringExtra("APP_URL"));

        // controller.newIntent delivers each action to the running screen through onNewIntent.
        controller.newIntent(new Intent("open-url").putExtra("url", "https://mobile.twitter.com/a"));
        assertEquals("https://mobile.twitter.com/a", started(home).getStringExtra("APP_URL"));

        // update-app opens the store entry for the app's own package.
        controller.newIntent(new Intent("update-app"));
        assertEquals(Uri.parse("market://details?id=com.darktwitter.mode"), started(home).getData());

        // The intent action starts whatever uri its extra holds, as the data of the started
        // intent.
        controller.newIntent(new Intent("intent").putExtra("intent", "geo:0,0"));
        assertEquals(Uri.parse("geo:0,0"), started(home).getData());

        // Coming back to the screen does not handle the first intent again.
        controller.pause().resume();
        // Null means the resume started nothing.
        assertNull(started(home));
    }

    /**
     * Opens the rating dialog with a rate-us intent, asserts it is showing, and sets the stars on
     * the first RatingBar found in the dialog's view tree. The caller then presses one of its
     * buttons.
     */
    private AlertDialog rate(HomeScreenActivity home, int stars) {
        controller.newIntent(new Intent("rate-us"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((RatingBar) find(dialog.getWindow().getDecorView(), v -> v instanceof RatingBar)).setRating(stars);
        return dialog;
    }

    private static void press(AlertDialog dialog, int button) {
        // The 10 ms idle lets click handlers that post their work finish.
        dialog.getButton(button).performClick();
        idleFor(10);
    }

    @Test
    public void ratingAboveThreeOpensTheStoreElseThanks() {
        HomeScreenActivity home = open(new Intent());
        // Five stars and the positive button open the store and record the rating, so hasNotRated
        // reads false.
        press(rate(home, 5), AlertDialog.BUTTON_POSITIVE);
        assertEquals(Uri.parse("market://details?id=com.darktwitter.mode"), started(home).getData());
        assertFalse(settings().getBoolean(app().getString(R.string.hasNotRated), true));
        // Without a store app the store's web page opens, still as a new task.
        shadowOf(app()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.darktwitter.mode")), browser);
        press(rate(home, 5), AlertDialog.BUTTON_POSITIVE);
        Intent page = started(home);
        assertEquals("https", page.getScheme());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, page.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        // Switched off again, so later starts in this test are not checked.
        shadowOf(app()).checkActivities(false);

        // Three stars is not above three, so nothing starts and a thank-you toast shows instead.
        press(rate(home, 3), AlertDialog.BUTTON_POSITIVE);
        assertNull(started(home));
        assertTrue(latestToastText().startsWith("We are constantly upgrading"));

        // The neutral button answers with the rate-later message and the negative button with the
        // cancel message.
        press(rate(home, 4), AlertDialog.BUTTON_NEUTRAL);
        assertEquals(app().getString(R.string.rate_later_msg), latestToastText());
        press(rate(home, 4), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(app().getString(R.string.rate_cancel_msg), latestToastText());
    }

    @Test
    public void backShowsTheExitDialogWithAnAdNoStaysYesLeaves() {
        HomeScreenActivity home = open(new Intent());
        // Back opens the ExitDialog instead of finishing, and the idle lets its ad load into
        // exit_ad_container.
        home.onBackPressed();
        idleFor(100);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitDialog && exit.isShowing());
        ViewGroup ads = exit.findViewById(R.id.exit_ad_container);
        // find searches the whole subtree, so the ad layout may be nested at any depth.
        assertNotNull(find(ads, v -> v instanceof NativeAdLayout));

        // No dismisses the dialog and keeps the screen. After back is pressed again, Yes finishes
        // the activity.
        exit.findViewById(R.id.btn_no).performClick();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        exit.findViewById(R.id.btn_yes).performClick();
        assertTrue(home.isFinishing());
    }
}
