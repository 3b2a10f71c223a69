/*
 * Tests AdManager with its package instrumented, so its clock follows the test scheduler that
 * idleFor advances. runs counts how often each of four actions ran, and logged compares log counts
 * by tag and message, which is how a shown or clicked ad is seen. The tests cover the interstitial
 * gap and block, the fallback from a missing or failing main id to the low id, logging of a failed
 * render, and clicks after destroy.
 */
package com.sd.darkmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.darktwitter.mode.R;
import com.sd.darkmode.app.AdManager;
import com.sd.darkmode.app.AdUnitIds;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.Callable;

/** Job 13: AdManager's interstitials, native and banner ads. Its clock follows the test's. */
@Config(instrumentedPackages = "com.sd.darkmode.app")
public class AdManagerTest extends AppTestBase {
    private final int[] runs = new int[4];

    /**
     * Each action bumps its own slot, so a test can tell which pending action ran and how many
     * times.
     */
    private Callable<Void> action(int index) {
        return () -> {
            runs[index]++;
            return null;
        };
    }

    @Test
    public void interstitialKeepsItsGapAndBlockAndRunsThePendingActionOnce() {
        AdManager ads = new AdManager("home", app());
        // The test clock starts near 0, where a phone's is far past the first gap.
        idleFor(30_001);
        ads.showInterstitial(action(0), true, false);
        // The action does not run while the ad is being shown; it is expected to run once the next
        // idle finishes the ad.
        assertEquals(0, runs[0]);
        idleFor(10);
        assertEquals(1, runs[0]);
        assertEquals(1, logged("AdRenderer", "Interstitial ad displayed."));

        // Within 30 s of the last one, no ad: the action runs at once.
        ads.showInterstitial(action(1), true, false);
        assertEquals(1, runs[1]);
        assertEquals(1, logged("AdRenderer", "Interstitial ad displayed."));

        idleFor(30_001);
        ads.showInterstitial(action(2), true, false);
        // Runs only the next main-looper task, so the second ad is on screen but not finished when
        // the next call comes.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(2, logged("AdRenderer", "Interstitial ad displayed."));
        // While an ad is on screen, the block lets no other show: the new action runs at once.
        ads.showInterstitial(action(3), false, false);
        assertEquals(1, runs[3]);
        idleFor(10);
        // Idling further runs neither action 3 nor action 0 again, so each pending action runs
        // only once.
        assertEquals(1, runs[3]);
        assertEquals(1, runs[0]);
    }

    /**
     * Reads the title text that the renderer put into the container's native ad view.
     */
    private static String firstTitle(View container) {
        return ((TextView) container.findViewById(R.id.native_ad_title)).getText().toString();
    }

    @Test
    public void missingOrFailingMainIdsFallBackToTheLowId() {
        AdManager ads = new AdManager("home", app());
        LinearLayout skipped = new LinearLayout(app());
        ads.bannerAdUnits = new AdUnitIds[]{new AdUnitIds("NA", "banner_low", "NA")};
        // The main id is "NA", so the expected title names the low id that took its place.
        ads.showNativeBannerAd(-1, 0, skipped, false);
        idleFor(10);
        assertEquals("Ad banner_low", firstTitle(skipped));

        LinearLayout failed = new LinearLayout(app());
        // A blank main id is expected to fail to load, and the low id's ad is shown instead.
        ads.bannerAdUnits = new AdUnitIds[]{new AdUnitIds(" ", "banner_low_2", "NA")};
        ads.showNativeBannerAd(0, 0, failed, false);
        idleFor(10);
        assertEquals("Ad banner_low_2", firstTitle(failed));

        LinearLayout exit = new LinearLayout(app());
        ads.nativeAdUnits = new AdUnitIds[]{new AdUnitIds("NA", "native_low", "NA")};
        ads.showNativeAd(-1, 0, exit, true);
        idleFor(10);
        assertEquals("Ad native_low", firstTitle(exit));
        // The body text also names the low id's placement, which shows that the whole ad came from
        // it.
        assertEquals("An ad for placement native_low", ((TextView) exit.findViewById(R.id.native_ad_body)).getText().toString());
    }

    @Test
    public void aFailingRenderIsLoggedAsAnExceptionEvent() {
        new AdManager("web", app()).showNativeAd(-1, 0, new LinearLayout(app()), false);
        // Checked without idling, so the failed render is expected to be logged during the call
        // itself.
        assertEquals(1, logged("FlurryAgent", "Exception"));
        assertTrue(ShadowLog.getLogsForTag("FlurryAgent").stream().anyMatch(l -> l.msg.contains("unable to render native ad")));
    }

    @Test
    public void destroyedAdsNoLongerReportClicks() {
        AdManager ads = new AdManager("home", app());
        LinearLayout banner = new LinearLayout(app());
        ads.showNativeBannerAd(-1, 0, banner, false);
        idleFor(10);
        View callToAction = banner.findViewById(R.id.native_ad_call_to_action);
        callToAction.performClick();
        assertEquals(1, logged("AdRenderer", "Native ad clicked!"));
        ads.destroyAds();
        // After destroyAds, a click on the same button is expected to log nothing new.
        callToAction.performClick();
        assertEquals(1, logged("AdRenderer", "Native ad clicked!"));
    }
}
