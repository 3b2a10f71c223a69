/*
 * Home screen that stores its settings in the "SETTINGS" preferences and lets the user toggle dark
 * mode and open the start page. initialize loads those preferences, the ad manager, the layout and
 * the exit dialog. Incoming intents arrive through onResume and onNewIntent and go to
 * handleIntent, which dispatches on the action. It then marks the activity's intent as consumed so
 * later resumes skip it. URLs pass through openAppUrl, which may show an interstitial first, and
 * then openUrl. The rating dialog reports back through the listener methods, which record that the
 * user rated.
 */
package com.sd.darkmode.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;

import com.darktwitter.mode.R;
import com.sd.darkmode.app.AdManager;
import com.sd.darkmode.app.ExitDialog;
import com.sd.darkmode.app.MyApplication;
import com.stepstone.apprating.AppRatingDialog;
import com.stepstone.apprating.listener.RatingDialogListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import vn.luongvo.widget.iosswitchview.SwitchView;

public class HomeScreenActivity extends AppCompatActivity implements RatingDialogListener {
    private ActionBarDrawerToggle drawerToggle;
    private MyApplication app;
    /**
     * The "SETTINGS" preferences, holding the dark-mode flag, the rated flag and the open
     * counters. The single editor below is reused for every write.
     */
    SharedPreferences settings;
    SharedPreferences.Editor settingsEditor;
    AdManager adManager;
    ExitDialog exitDialog;

    // variables set to onboarding layout
    LinearLayout startBrowsingLayout;
    TextView startBrowsingText;

    SwitchView darkModeToggle;

    /**
     * Read once from a resource in initialize. Decides whether openAppUrl shows an interstitial
     * before opening a URL.
     */
    private boolean interstitialEnabled;

    public static void openPlayStore(Context context, String appPackageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Sets the application's analyticsReady flag, then shows a non-cancelable rating dialog with
     * one note label per star and four stars preselected. The user's choice arrives in the
     * listener methods below.
     */
    private void showRateDialog() {
        app.analyticsReady = true;

        String[] expressionArray = {"Very Bad", "Not good", "Quite ok", "Very Good", "Excellent !!!"};
        List<String> explanation = Arrays.asList(expressionArray);

        AppRatingDialog.Builder builder = new AppRatingDialog.Builder()
                .setPositiveButtonText("Submit")
                .setNegativeButtonText("Cancel")
                .setNeutralButtonText("Later")
                .setNoteDescriptions(explanation)
                .setDefaultRating(4)
                .setTitle("Rate this application")
                .setDescription("Please select some stars and give your feedback")
                .setCommentInputEnabled(true)
                .setDefaultComment("This app is pretty cool !")
                .setStarColor(R.color.colorOrangePrimary)
                .setNoteDescriptionTextColor(R.color.colorLightWhite)
                .setTitleTextColor(R.color.colorLightWhite)
                .setDescriptionTextColor(R.color.colorLightGrey)
                .setHint("Please write your comment here ...")
                .setHintTextColor(R.color.colorLightWhite)
                .setCommentTextColor(R.color.colorLightGrey)
                .setCommentBackgroundColor(R.color.colorIndigoPrimaryDark)
                .setWindowAnimation(R.style.MyDialogFadeAnimation)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false);

        builder.create(this).show();
    }

    // LISTENER

    @Override
    public void onPositiveButtonClicked(int rating, String comments) {
        // Ratings of 4 or 5 open the store listing, and 1 to 3 show a message instead. In both
        // cases hasNotRated is written false so the app treats the user as having rated.
        if (rating > 3) {
            openPlayStore(getApplicationContext(), getPackageName());
        } else {
            Toast.makeText(getApplicationContext(), "We are constantly upgrading our experience. Stay tuned for future releases.", Toast.LENGTH_LONG).show();
        }
        settingsEditor.putBoolean(getResources().getString(R.string.hasNotRated), false);
        settingsEditor.apply();
    }

    @Override
    public void onNeutralButtonClicked() {
        Toast.makeText(getApplicationContext(), R.string.rate_later_msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onNegativeButtonClicked() {
        Toast.makeText(getApplicationContext(), R.string.rate_cancel_msg, Toast.LENGTH_LONG).show();
    }

    //
    // METHODS OVERRIDES
    //
    @Override
    public void onBackPressed() {
        // Releases the ad manager before the exit dialog, which was built with that same manager
        // in setupExitDialog, is shown.
        adManager.release();
        showExitDialog();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (drawerToggle != null) {
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i("HomeScreenActivity", "creating home screen");
        super.onCreate(savedInstanceState);
        initialize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adManager != null) {
            adManager.destroyAds();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d("appdev", "on new intent");
        super.onNewIntent(intent);
        // The new intent is not stored with setIntent, so getIntent in onResume still returns the
        // earlier one. The no-op callable means unknown actions do nothing.
        handleIntent(intent, new Callable<Void>() {
            @Override
            public Void call() {
                return null;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return drawerToggle.onOptionsItemSelected(item)
                || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (drawerToggle != null) {
            drawerToggle.syncState();
        }
    }

    @Override
    protected void onResume() {
        Log.d("appdev", "onResume");
        // Runs on every resume. The "consumed" extra that handleIntent puts on this same intent
        // keeps an intent that was already handled from being acted on again.
        handleIntent(getIntent(), new Callable<Void>() {
            @Override
            public Void call() {
                return null;
            }
        });
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Does nothing but run the callback when the intent has no action or already carries
     * "consumed". Otherwise VIEW sends the data URI to openAppUrl, "open-url" opens the "url"
     * extra, "rate-us" shows the rating dialog, "update-app" opens the store listing, and "intent"
     * views the "intent" extra as a URI. Any other action runs the callback. Every exception,
     * including one from a missing extra or from the callback, is caught and dropped.
     */
    void handleIntent(Intent incomingIntent, Callable<Void> c) {
        Log.i("HomeScreenActivity", "handle intent");
        try {
            String action = incomingIntent.getAction();
            boolean consumed = incomingIntent.hasExtra("consumed");
            Log.i("HomeScreenActivity", "action = " + action);
            if (action != null && !consumed) {
                Log.w("appdev", "intent - " + action);
                switch (action) {
                    case Intent.ACTION_VIEW:
                        Uri uri = incomingIntent.getData();
                        if (uri != null) {
                            String path = uri.toString();
                            Log.w("appdev", "path = " + path);
                            openAppUrl("", "", path);
                        }
                        break;
                    case "open-url":
                        openUrl(incomingIntent.getExtras().getString("url"));
                        break;
                    case "rate-us":
                        showRateDialog();
                        break;
                    case "update-app":
                        openPlayStore(getApplicationContext(), this.getPackageName());
                        break;
                    case "intent":
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(incomingIntent.getExtras().getString("intent"))));
                        break;
                    default:
                        c.call();
                        break;
                }
                // Marks the activity's own intent rather than incomingIntent, because getIntent is
                // what onResume reads on later resumes.
                getIntent().putExtra("consumed", true);
            } else {
                c.call();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The two counters are read only for the log line at the end. With interstitials enabled,
     * opening is deferred to the callable the ad manager runs after the ad. Otherwise the URL
     * opens at once.
     */
    void openAppUrl(final String urlName, final String iconUrl, final String url) {
        Log.i("appdev", "Open App , url = " + url);
        int appOpenedCount = settings.getInt(getResources().getString(R.string.appOpenCount), 0);
        int subAppOpenedCount = settings.getInt(getResources().getString(R.string.subAppOpenCount), 0);


        if (interstitialEnabled) {
            Callable<Void> whatToDoAfter = new Callable<Void>() {
                @Override
                public Void call() {
                    openUrl(url);
                    return null;
                }
            };
            adManager.showInterstitial(whatToDoAfter, false, false);
        } else {
            openUrl(url);
        }
        Log.d("appdev", "appOpenedCount = " + appOpenedCount + " ,subAppOpenedCount = " + subAppOpenedCount);
    }

    /**
     * A boolean resource chooses between WebViewActivity and a custom tab. Only the custom-tab
     * path counts opens.
     */
    public void openUrl(String url) {
        if (getResources().getBoolean(R.bool.use_advanced_webview)) {
            openInWebView(url);
        } else {
            int subAppOpenedCount = settings.getInt(getResources().getString(R.string.subAppOpenCount), 0);
            try {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.addDefaultShareMenuItem();
                builder.setToolbarColor(getResources().getColor(R.color.white));
                builder.setShowTitle(true);
                CustomTabsIntent customTabsIntent = builder.build();
                // Pins the custom tab to one browser package. If launching throws, a plain VIEW
                // intent is tried instead, and its failure is ignored.
                customTabsIntent.intent.setPackage("com.android.chrome");
                customTabsIntent.launchUrl(this, Uri.parse(url));
            } catch (Exception e) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception ignored) {
                }
            }
            // Runs after either launch attempt, so a count of 3 becomes 4 even when both attempts
            // failed.
            settingsEditor.putInt(getResources().getString(R.string.subAppOpenCount), subAppOpenedCount + 1);
            settingsEditor.apply();
        }
    }

    /**
     * Hands the URL to WebViewActivity in the "APP_URL" extra.
     */
    void openInWebView(String url) {
        Intent browserIntent = new Intent(this.getApplicationContext(), WebViewActivity.class);
        browserIntent.putExtra("APP_URL", url);
        this.startActivity(browserIntent);
    }

    /**
     * Order matters here. Preferences, the ad manager and the content view must exist before
     * setupViews and setupExitDialog, which read the layout's views, the settings and the manager.
     */
    void initialize() {
        Log.d("HomeScreenActivity", "rendering theme home screen");
        settings = getSharedPreferences("SETTINGS", 0);
        settingsEditor = settings.edit();
        app = MyApplication.getInstance();

        interstitialEnabled = getResources().getBoolean(R.bool.inter_enabled);
        adManager = new AdManager("home", this);

        setContentView(R.layout.activity_onboarding);

        ListView mainContainer = findViewById(R.id.list_item);

        HashMap<String, String> analyticsEvent = new HashMap<>();
        MyApplication.getInstance().logAnalyticsEvent("HomeScreen_Opened", analyticsEvent);

        setupViews();
        setupExitDialog();

        // The native banner is requested only when the ads_enabled resource is true, and it is
        // placed in the layout's banner container.
        if (getResources().getBoolean(R.bool.ads_enabled)) {
            // inline banner
            final LinearLayout adContainer = findViewById(R.id.banner_container);
            adManager.showNativeBannerAd(-1, 0, adContainer, false);
        }
    }

    public void setupViews() {
        startBrowsingLayout = findViewById(R.id.start_browsing);
        startBrowsingText = findViewById(R.id.start_browsing_text);
        startBrowsingText.setText("Login with Twitter");

        // dark mode toggle element
        darkModeToggle = findViewById(R.id.toggle_dark);
        // Starts from the stored darkEnabled value, which defaults to on when it has never been
        // saved. The listener below writes each change back straight away.
        darkModeToggle.setChecked(settings.getBoolean(getResources().getString(R.string.darkEnabled), true));

        // set switch listener
        darkModeToggle.setOnCheckedChangeListener(new SwitchView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchView mSwitchView, boolean isChecked) {
                settingsEditor.putBoolean(getResources().getString(R.string.darkEnabled), isChecked);
                settingsEditor.apply();
            }
        });

        startBrowsingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getApplicationContext(), "Opening Twitter dark", Toast.LENGTH_LONG).show();

                // disable the button while opening, re-enable it after a delay
                startBrowsingLayout.setClickable(false);
                startBrowsingText.setText("opening ....");
                // The URL opens 2 s after the tap, and the button is restored 2 s after that, so
                // it stays disabled for about 4 s in all.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openAppUrl("Dark Facebook", "https://www.icons.example/social//icons_v2/twitter.jpg", getResources().getString(R.string.home_url));
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                // The restore step runs only while both views are still set.
                                if (startBrowsingText != null && startBrowsingLayout != null) {
                                    startBrowsingLayout.setClickable(true);
                                    startBrowsingText.setText("Login with Twitter");
                                }
                            }
                        }, 2000);
                    }
                }, 2000);
            }
        });
    }

    public void showExitDialog() {
        Log.d("HomeScreenActivity", "show exit dialog");
        exitDialog.show();
    }

    /**
     * Builds the dialog with the shared ad manager, then shows and hides it at once, so
     * showExitDialog later only has to show it.
     */
    public void setupExitDialog() {
        exitDialog = new ExitDialog(this, adManager);
        exitDialog.show();
        exitDialog.hide();
    }
}
