/*
 * Hosts a video-capable WebView that loads the APP_URL argument, or the home URL resource, and,
 * while the darkEnabled preference is on, restyles facebook.com and twitter.com pages by injecting
 * CSS and JavaScript from assets on page events. setupWebView wires a chrome client that handles
 * fullscreen window flags, popup windows sent to a Chrome custom tab and geolocation prompts, and
 * a WebViewClient that hides the view with the refresh spinner on while a page loads, then reveals
 * and restyles it. Non-web links are routed to other apps. goBack, reloadPage and loadUrl let
 * callers navigate.
 */
package com.sd.darkmode.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.darktwitter.mode.R;
import com.sd.darkmode.app.JavascriptBridge;
import com.sd.darkmode.widget.VideoEnabledWebChromeClient;
import com.sd.darkmode.widget.VideoEnabledWebView;

import im.delight.android.webview.AdvancedWebView;

import java.io.InputStream;

public class FragmentWeb extends Fragment implements AdvancedWebView.Listener {

    private VideoEnabledWebView webView;
    private VideoEnabledWebChromeClient chromeClient;
    /**
     * homeUrl is the fallback start page from resources; logTag tags every log line in this class.
     */
    String homeUrl, logTag = "FragmentWeb";
    SwipeRefreshLayout refreshLayout;
    View rootView;
    ProgressDialog progressDialog;
    /**
     * Settings store read by isDarkEnabled; null until onCreateView assigns it.
     */
    SharedPreferences preferences;

    /**
     * Reads a whole asset file, Base64-encodes it and runs a javascript: URL that decodes it with
     * atob and appends it as a script element in head; any failure, such as a missing asset, is
     * logged and swallowed.
     */
    private void injectScript(WebView webView, String file) {
        Log.d(logTag, "inject script file");
        try {
            InputStream inputStream = getActivity().getAssets().open(file);
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            // NO_WRAP matters: a line break inside the single-quoted literal would end the
            // JavaScript string, and Base64 keeps the file's quotes out of it too.
            String encodedJs = Base64.encodeToString(buffer, Base64.NO_WRAP);
            Log.d(logTag,"encoded");
            String js = "javascript:(function() {" +
                    "var parent = document.getElementsByTagName('head').item(0);" +
                    "var script = document.createElement('script');" +
                    "script.type = 'text/javascript';" +
                    // Tell the browser to BASE64-decode the string into your script !!!
                    "script.innerHTML = window.atob('" + encodedJs + "');" +
                    "parent.appendChild(script)" +
                    "})()";
            webView.loadUrl(js);
        } catch (Exception e) {
            Log.e(logTag, "error injecting JS");
        }
    }

    /**
     * Same asset-to-Base64 path as injectScript, but the decoded text becomes a style element
     * appended to body, after the page's head stylesheets; errors print a stack trace instead of
     * being logged.
     */
    private void injectCss(String file) {
        try {
            InputStream inputStream = getActivity().getAssets().open(file);
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            String encoded = Base64.encodeToString(buffer, Base64.NO_WRAP);
            webView.loadUrl("javascript:(function() {" +
                    "var parent = document.getElementsByTagName('body').item(0);" +
                    "var style = document.createElement('style');" +
                    "style.type = 'text/css';" +
                    // Tell the browser to BASE64-decode the string into the style
                    "style.innerHTML = window.atob('" + encoded + "');" +
                    "parent.appendChild(style)" +
                    "})()");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyDarkCss(String url) {
        if (url.contains("facebook.com") && isDarkEnabled())
            injectCss("css/fb_dark_home.css");

        if (url.contains("twitter.com") && isDarkEnabled())
            injectCss("css/twitter_dark.css");
    }

    /**
     * Only facebook.com URLs get the script: it is injected now and once more 3000 ms later
     * through a Handler bound to the calling thread's looper, a second pass over whatever the page
     * has rendered by then.
     */
    private void injectDarkScript(String url) {
        if (url.contains("facebook.com") && isDarkEnabled()) {
            injectScript(webView, "js/fb_dark_new.js");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    injectScript(webView, "js/fb_dark_new.js");
                }
            }, 3000);
        }
    }

    @Override
    public void onDestroy() {
        // Lifecycle is forwarded to the WebView: destroy and pause before the fragment's super
        // call, resume after it.
        webView.onDestroy();
        super.onDestroy();
    }

    @SuppressLint("NewApi")
    @Override
    public void onPause() {
        webView.onPause();
        super.onPause();
    }

    @SuppressLint("NewApi")
    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_web, container, false);
        homeUrl = getString(R.string.home_url);
        // setupWebView also starts the first load, so rootView must be inflated and homeUrl read
        // before it runs.
        setupWebView();
        setupRefreshLayout();

        // Assigned after the load has started; isDarkEnabled reads it only from page callbacks,
        // which arrive after this method returns.
        preferences = getActivity().getSharedPreferences("SETTINGS",0);
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        Log.e(logTag,"error desc = " + description);
    }

    /**
     * Only request code 99, which requestLocationPermission sends, is examined; an empty grant
     * array, as from an interrupted request, counts as not granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 99:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //request granted
                    androidx.core.content.ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
                }
        }
    }

    @Override
    public void onExternalPageRequest(String url) {
        Log.d(logTag, "on external page requested,url = " + url);
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        // progressDialog may be null, so both page callbacks check it before use.
        if (progressDialog != null)
            progressDialog.show();
        Log.d(logTag, "on page started - outside");
    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
        // Hands the download to AdvancedWebView.handleDownload with the suggested file name; a
        // false return is only logged.
        if (!AdvancedWebView.handleDownload(getContext(), url, suggestedFilename))
            Log.e(logTag, "error downloading file,url = " + url);
    }

    @Override
    public void onPageFinished(String url) {
        if (progressDialog != null)
            progressDialog.dismiss();
        Log.d(logTag, "on page finished");
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /**
     * Returns true only when fine location is already granted; otherwise it asks and returns false
     * at once, because the answer arrives later through a permission callback with code 99. When
     * the system says a rationale should be shown, an explanatory dialog comes first and the
     * request is made only if the user taps OK.
     */
    public boolean requestLocationPermission() {
        //Check if permission is granted or not
        if (androidx.core.content.ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            //permission is not granted
            //ask for permission
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("Location permission");
                builder.setMessage("Allow location permission?");
                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                99);
                    }
                });

                AlertDialog dialog = builder.create();
                dialog.show();
            } else {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        99);
            }
            return false;
        } else {
            return true;
            //request granted
        }
    }

    /**
     * Reads the flag stored in the SETTINGS preferences under the darkEnabled string resource; a
     * missing key counts as on, so dark styling applies until false is stored. Needs preferences
     * to be set by onCreateView.
     */
    boolean isDarkEnabled() {
        boolean darkEnabled = preferences.getBoolean(getResources().getString(R.string.darkEnabled),true);
        Log.d(logTag, darkEnabled + " = darkEnabled");
        return darkEnabled;
    }

    public void goBack() {
        // Leaves fullscreen video if it is showing, else navigates the WebView back.
        if (!chromeClient.onBackPressed())
            webView.onBackPressed();
    }

    public void reloadPage() {
        webView.reload();
    }

    /**
     * The swipe spinner doubles as the page-load indicator: the WebViewClient in setupWebView
     * turns it on at page start and off at page finish.
     */
    void setupRefreshLayout() {
        refreshLayout = rootView.findViewById(R.id.refresh_webview);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Swipe reloads only when the resource allows it; otherwise the spinner stops.
                if (getResources().getBoolean(R.bool.pull_to_refresh_enabled))
                    webView.reload();
                else
                    refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Needs rootView to be inflated; it configures settings, installs the chrome and page clients,
     * then starts the first load.
     */
    void setupWebView() {
        webView = rootView.findViewById(R.id.webview);
        // Registers this fragment as the AdvancedWebView listener, so the page, error and download
        // callbacks above reach it.
        webView.setListener(getActivity(), this);

        // Multiple-window support plus automatic window opening make window.open and target=_blank
        // links go to onCreateWindow below instead of loading in this view.
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // Exposes JavascriptBridge to page scripts as the global object Android; only its
        // @JavascriptInterface methods can be called from script.
        webView.addJavascriptInterface(new JavascriptBridge(getActivity()), "Android");

        View nonVideoLayout = rootView.findViewById(R.id.refresh_webview);
        ViewGroup videoLayout = rootView.findViewById(R.id.videoLayout);
        View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);
        chromeClient = new VideoEnabledWebChromeClient(getActivity(), nonVideoLayout, videoLayout, loadingView, webView)
        {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                super.onCompletion(mediaPlayer);
            }

            // Empty body, so progress updates are ignored, including whatever the base class would
            // do with them.
            @Override
            public void onProgressChanged(WebView view, int progress) {
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }

            // Answers a page's new-window request with a fresh VideoEnabledWebView handed back
            // through the WebViewTransport in resultMsg; sending the message lets the WebView go
            // on with that view. The view is not added to any layout here: its navigation is
            // caught by the client below and opened in a Chrome custom tab, and true reports that
            // a window was created.
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                Log.d(logTag, view.getUrl());
                AdvancedWebView newWebView = new VideoEnabledWebView(FragmentWeb.this.getActivity());
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();

                newWebView.setWebViewClient(new WebViewClient() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Open links from new windows in a Chrome custom tab
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        builder.addDefaultShareMenuItem();
                        builder.setToolbarColor(FragmentWeb.this.getResources().getColor(R.color.white));
                        builder.setShowTitle(true);
                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.intent.setPackage("com.android.chrome");
                        customTabsIntent.launchUrl(FragmentWeb.this.getActivity(), Uri.parse(url));
                        return true;
                    }
                });
                return true;
            }

            // Starts the runtime location request, or its rationale dialog, then lets the base
            // class handle the WebView prompt; the boolean from requestLocationPermission is not
            // used, so the base call runs whether or not permission is held yet.
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                Log.d(logTag, "on geolocation requested");
                requestLocationPermission();
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            // Runs on each title change but passes the home_url resource, not the page URL, so the
            // Facebook script is injected, now and again after 3000 ms, whenever the configured
            // home URL contains facebook.com, whatever page is showing.
            @Override
            public void onReceivedTitle(WebView view, String title) {
                Log.d(logTag, "on title = " + title);
                injectDarkScript(getString(R.string.home_url));
                super.onReceivedTitle(view, title);
            }

            // Same home-URL-based injection when a custom view such as fullscreen video is shown,
            // before the base class handles it.
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                Log.d(logTag, "on show custom view");
                injectDarkScript(getString(R.string.home_url));
                super.onShowCustomView(view, callback);
            }
        };

        // Entering fullscreen sets FULLSCREEN and KEEP_SCREEN_ON on the activity window and dims
        // the system bars with LOW_PROFILE; leaving clears both flags by ANDing with their
        // complement and restores VISIBLE, so other window flags stay as they were.
        chromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {
                Log.d(logTag, "toggled full screen");
                Window window = getActivity().getWindow();
                if (fullscreen) {
                    WindowManager.LayoutParams attrs = window.getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    window.setAttributes(attrs);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    }
                } else {
                    WindowManager.LayoutParams attrs = window.getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    window.setAttributes(attrs);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                }

            }
        });
        webView.setWebChromeClient(chromeClient);
        // Call back after loading finished
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                Log.d(logTag, "form submission");
                super.onFormResubmission(view, dontResend, resend);
            }

            // Reverses onPageStarted: spinner off and WebView visible, then CSS injected a second
            // time, since the body element that injectCss appends to may not exist yet at page
            // start, plus the Facebook script.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                refreshLayout.setRefreshing(false);
                webView.setVisibility(View.VISIBLE);
                Log.d(logTag, "on page finished, inject JS to url = " + url);
                applyDarkCss(url);
                injectDarkScript(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.d(logTag, "on page started");
                super.onPageStarted(view, url, favicon);
                // Kept hidden until onPageFinished shows it again, so the unstyled page is not
                // displayed while loading; the spinner is the only feedback meanwhile.
                webView.setVisibility(View.GONE);
                refreshLayout.setRefreshing(true);
                applyDarkCss(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(logTag, "should override url loading, url = " + url);
                if (url.startsWith("intent://")) {
                    try {
                        if (url.contains("com.facebook.orca") && isDarkEnabled()) {
                            applyDarkCss(url);
                            return true;
                        }
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        // CATEGORY_BROWSABLE limits the target to activities that accept being
                        // opened from a link.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        return false;
                    }
                }

                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
        // APP_URL from the fragment arguments wins and homeUrl is used only when the key is
        // absent; getArguments must be non-null, so the fragment has to be created with an
        // arguments bundle.
        webView.loadUrl(getArguments().getString("APP_URL", homeUrl));

    }
}
