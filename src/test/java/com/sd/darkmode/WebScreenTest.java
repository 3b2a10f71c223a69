/*
 * Exercises WebViewActivity and its web view under Robolectric: the URL loaded first and for each
 * tab or menu item, and the dark CSS or script injected once a page finishes. It also checks how
 * links to other apps and new windows leave the page, double-back exit, pull to refresh,
 * geolocation, downloads, fullscreen video, the bottom bar hiding on scroll, and the JavaScript
 * bridge. open() builds the activity from an intent and keeps the controller, activity and web
 * view in fields for the test. It returns the ShadowWebView that records loads, reloads, clients
 * and listeners.
 */
package com.sd.darkmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.darktwitter.mode.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sd.darkmode.activity.WebViewActivity;
import com.sd.darkmode.app.JavascriptBridge;
import com.sd.darkmode.widget.VideoEnabledWebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Scanner;

/** Job 8: the web screen and its FragmentWeb. */
public class WebScreenTest extends AppTestBase {
    /**
     * Passed as APP_URL and reported as the finished page in the dark-mode checks.
     */
    private static final String TWITTER_PAGE = "https://mobile.twitter.com/home";

    private ActivityController<WebViewActivity> controller;
    private WebViewActivity activity;
    private VideoEnabledWebView webView;

    private ShadowWebView open() {
        return open(new Intent().putExtra("APP_URL", TWITTER_PAGE));
    }

    private ShadowWebView open(Intent intent) {
        controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        activity = controller.get();
        idleFor(100);
        webView = activity.findViewById(R.id.webview);
        return shadowOf(webView);
    }

    /**
     * Reads a whole asset as one string (the \A delimiter matches only the start of input, so
     * next() returns everything). It then Base64-encodes the text without line breaks, which is
     * the form the injected code must take inside the last loaded URL.
     */
    private static String base64Asset(String name) throws Exception {
        try (InputStream in = app().getAssets().open(name)) {
            return Base64.encodeToString(new Scanner(in).useDelimiter("\\A").next().getBytes(), Base64.NO_WRAP);
        }
    }

    /**
     * Gives the data URI of the next started intent, or null when nothing was started.
     */
    private String startedData() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getDataString();
    }

    @Test
    public void homeUrlTabsAndMenuLoadTheirPages() {
        ShadowWebView web = open();
        assertEquals(app().getString(R.string.home_url), web.getLastLoadedUrl());
        BottomNavigationView tabs = activity.findViewById(R.id.bottom_navigation);
        // Each pair holds a bottom tab id and the string resource of the URL that tab must load.
        int[][] tabUrls = {{R.id.menu_explore, R.string.explore_url}, {R.id.menu_messages, R.string.messages_url},
                {R.id.menu_notifications, R.string.notifications_url}, {R.id.menu_home, R.string.home_url}};
        for (int[] tab : tabUrls) {
            tabs.setSelectedItemId(tab[0]);
            assertEquals(app().getString(tab[1]), web.getLastLoadedUrl());
        }
        web.pushEntryToHistory(TWITTER_PAGE);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_messenger));
        assertEquals(app().getString(R.string.messenger_url), web.getLastLoadedUrl());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_relaod));
        assertEquals(1, web.getReloadInvocations());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_exit));
        assertTrue(activity.isFinishing());
        // Destroying the activity must also destroy the web view.
        controller.destroy();
        assertTrue(web.wasDestroyCalled());
    }

    @Test
    public void theGivenLinkLoadsElseHomeUrl() {
        String link = "https://mobile.twitter.com/someone";
        assertEquals(link, open(new Intent().putExtra("APP_URL", link)).getLastLoadedUrl());
        assertEquals(app().getString(R.string.home_url), open(new Intent()).getLastLoadedUrl());
    }

    @Test
    public void darkStyleAndScriptGoInOnlyWhileDarkModeIsOn() throws Exception {
        ShadowWebView web = open();
        // A finished Twitter page, with dark mode on by default, must receive the Base64
        // twitter_dark.css.
        web.getWebViewClient().onPageFinished(webView, TWITTER_PAGE);
        assertTrue(web.getLastLoadedUrl().contains(base64Asset("css/twitter_dark.css")));

        // A Facebook page gets fb_dark_new.js instead.
        web.getWebViewClient().onPageFinished(webView, "https://m.facebook.com/");
        assertTrue(web.getLastLoadedUrl().contains(base64Asset("js/fb_dark_new.js")));
        // A plain load replaces the last URL, yet within 3000 ms the last injected script must be
        // loaded again, without any new finish callback.
        webView.loadUrl(TWITTER_PAGE);
        idleFor(3000);
        assertTrue(web.getLastLoadedUrl().contains(base64Asset("js/fb_dark_new.js")));

        // With darkEnabled false, a finished page injects nothing, so the plain load stays the
        // last URL.
        settings().edit().putBoolean(app().getString(R.string.darkEnabled), false).commit();
        webView.loadUrl(TWITTER_PAGE);
        web.getWebViewClient().onPageFinished(webView, TWITTER_PAGE);
        assertEquals(TWITTER_PAGE, web.getLastLoadedUrl());
    }

    @Test
    public void linksToAppsLeaveThePageAndMessengerStaysBlockedWhileDark() {
        WebViewClient client = open().getWebViewClient();
        String messenger = "intent://user/1#Intent;package=com.facebook.orca;scheme=fb-messenger;end";
        // While dark mode is on, the messenger intent link is swallowed: it is handled (true), but
        // nothing is started.
        assertTrue(client.shouldOverrideUrlLoading(webView, messenger));
        assertNull(startedData());
        assertTrue(client.shouldOverrideUrlLoading(webView, "intent://item/2#Intent;scheme=shop;end"));
        assertEquals("shop://item/2", startedData());
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:someone@example.com"));
        assertEquals("mailto:someone@example.com", startedData());
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://mobile.twitter.com/explore"));
        assertNull(startedData());

        settings().edit().putBoolean(app().getString(R.string.darkEnabled), false).commit();
        assertTrue(client.shouldOverrideUrlLoading(webView, messenger));
        assertEquals("fb-messenger://user/1", startedData());
    }

    @Test
    public void firstBackGoesBackInThePageASecondWithinTwoSecondsLeaves() {
        ShadowWebView web = open();
        // With history available, the first back goes back in the page and shows the exit toast
        // instead of leaving.
        web.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertEquals("Please click BACK again to exit", latestToastText());
        assertFalse(activity.isFinishing());
        // After 2100 ms the two-second window has passed, so this back counts as a new first
        // press. The press 1000 ms later falls inside the window and finishes the activity.
        idleFor(2100);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        idleFor(1000);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pullToRefreshReloadsThePage() throws Exception {
        ShadowWebView web = open();
        SwipeRefreshLayout refresh = activity.findViewById(R.id.refresh_webview);
        // The refresh listener is read from SwipeRefreshLayout's private mListener field by
        // reflection so onRefresh can be called directly; getDeclaredField throws if the library
        // renames that field.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        assertEquals(1, web.getReloadInvocations());
    }

    @Test
    public void newWindowsOpenInACustomTab() {
        WebChromeClient chrome = open().getWebChromeClient();
        // The new web view must be handed back through this transport, carried in the Message as
        // the platform passes it to onCreateWindow.
        WebView.WebViewTransport transport = webView.new WebViewTransport();
        Message message = Message.obtain(new Handler(Looper.getMainLooper()), 1, transport);
        webView.loadUrl(TWITTER_PAGE);
        assertTrue(chrome.onCreateWindow(webView, false, true, message));
        WebView window = transport.getWebView();
        // The new window's first navigation is intercepted and sent to the Chrome package as an
        // intent for that URL, instead of loading there.
        assertTrue(shadowOf(window).getWebViewClient().shouldOverrideUrlLoading(window, "https://example.com/page"));
        Intent tab = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.chrome", tab.getPackage());
        assertEquals("https://example.com/page", tab.getDataString());
    }

    @Test
    public void geolocationAsksForThePermissionAndDownloadsGoToTheDownloadManager() {
        ShadowWebView web = open();
        // The callback does nothing; only the permission request with code 99 is checked.
        web.getWebChromeClient().onGeolocationPermissionsShowPrompt("https://mobile.twitter.com", (origin, allow, retain) -> { });
        assertEquals(99, shadowOf(activity).getLastRequestedPermission().requestCode);

        // One download must become exactly one request to the system DownloadManager.
        web.getDownloadListener().onDownloadStart("https://example.com/files/report.pdf", "agent", "attachment", "application/pdf", 10);
        DownloadManager downloads = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void fullscreenVideoSetsTheWindowFlagsUntilBackOrItsEnd() {
        ShadowWebView web = open();
        web.setCanGoBack(true);
        WebChromeClient chrome = web.getWebChromeClient();
        View page = activity.findViewById(R.id.refresh_webview);
        FrameLayout videoLayout = activity.findViewById(R.id.videoLayout);
        // An array, so the lambda can record that the hide callback ran.
        boolean[] hidden = {false};
        FrameLayout video = new FrameLayout(activity);
        // Showing a custom view sets FLAG_FULLSCREEN, puts the view in videoLayout and hides the
        // page.
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        assertTrue(fullscreen(activity));
        assertEquals(video, videoLayout.getChildAt(0));
        assertEquals(View.VISIBLE, videoLayout.getVisibility());
        assertEquals(View.INVISIBLE, page.getVisibility());

        // Back while fullscreen leaves fullscreen instead of going back in the page, even though
        // canGoBack is true. It also runs the hide callback, empties videoLayout and shows the
        // page again.
        activity.onBackPressed();
        assertFalse(fullscreen(activity));
        assertEquals(0, web.getGoBackInvocations());
        assertTrue(hidden[0]);
        assertEquals(0, videoLayout.getChildCount());
        assertEquals(View.VISIBLE, page.getVisibility());

        chrome.onShowCustomView(video, () -> { });
        ((android.media.MediaPlayer.OnCompletionListener) chrome).onCompletion(null);
        assertFalse(fullscreen(activity));
    }

    private static boolean fullscreen(Activity activity) {
        // Masks the window flags, so the check is true only when the FLAG_FULLSCREEN bit is set.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    @Test
    public void theBottomBarHidesOnScrollDownAndShowsOnScrollUp() {
        open();
        View bar = activity.findViewById(R.id.bottom_navigation);
        // Scrolling down to 300 must slide the bar down by its full height, within 0.5 px, and
        // scrolling back up to 100 must return it to 0. The height check keeps a zero-height bar
        // from passing the first check trivially.
        webView.scrollTo(0, 300);
        idleFor(500);
        assertEquals(bar.getHeight(), bar.getTranslationY(), 0.5f);
        assertTrue(bar.getHeight() > 0);
        webView.scrollTo(0, 100);
        idleFor(500);
        assertEquals(0, bar.getTranslationY(), 0.5f);
    }

    @Test
    public void thePageReachesTheBridgeAsAndroid() {
        open();
        ((JavascriptBridge) shadowOf(webView).getJavascriptInterface("Android")).showToast("hello");
        assertEquals("showing toast", ShadowLog.getLogsForTag("WebAppInterface").get(0).msg);
    }
}
