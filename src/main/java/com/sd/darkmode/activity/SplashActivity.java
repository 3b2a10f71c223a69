/*
 * Startup screen that prepares settings defaults and forwards to the next screen. Each launch
 * resets DESKTOPMODE to false, and it writes the notification default only when none is stored.
 * When the UseSplash resource is true, a 1000 ms splash leads to PinLockActivity if protection is
 * enabled, and otherwise to HomeScreenActivity; this branch also counts app opens. When
 * UseInterSplash is true, an interstitial is scheduled, and onDestroy cancels that post and
 * releases the ads. Any exception during setup sends the user straight to the home screen.
 */
package com.sd.darkmode.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.darktwitter.mode.R;
import com.sd.darkmode.app.AdManager;
import com.sd.darkmode.app.MyApplication;

import gr.net.maroulis.library.EasySplashScreen;

import java.util.concurrent.Callable;

public class SplashActivity extends AppCompatActivity {
    AdManager interstitialAd;
    String logTag = "SplashActivity";
    /**
     * Created without a looper, so it posts to the thread that builds the activity. onDestroy
     * clears it.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // When UseSplash is on, this view is replaced by the splash view further down.
            setContentView(R.layout.activity_home);
            getSupportActionBar().hide();

            MyApplication.getInstance();
            SharedPreferences prefs = getSharedPreferences("SETTINGS", MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = prefs.edit();
            // Written on every launch, so desktop mode starts off after each restart even though
            // the settings screen defaults it to on.
            prefsEditor.putBoolean("DESKTOPMODE", false);

            prefsEditor.apply();

            //set default setting for notification if not present
            if(!prefs.contains(getResources().getString(R.string.fixedNotificationToggle))){
                prefsEditor.putBoolean(getResources().getString(R.string.fixedNotificationToggle),true);
                prefsEditor.apply();
            }


            if (getResources().getBoolean(R.bool.UseSplash)) {
                EasySplashScreen splashBuilder = new EasySplashScreen(this);
                splashBuilder.withFullScreen();
                splashBuilder.withSplashTimeOut(1000);
                splashBuilder.withBackgroundColor(android.R.color.black);
                splashBuilder.withLogo(R.drawable.img);
                Class<?> cls = HomeScreenActivity.class;
                // When the user has enabled protection, the splash leads to the PIN screen instead
                // of the home screen.
                if (prefs.getBoolean(getResources().getString(R.string.hasUserEnabledProtection), false)) {
                    cls = PinLockActivity.class;
                }
                splashBuilder.withTargetActivity(cls);
                setContentView(splashBuilder.create());
                // The stored count is read and increased by one, so a stored 4 becomes 5. Opens
                // are counted only when the splash is in use.
                int appOpenCount = prefs.getInt(getResources().getString(R.string.appOpenCount), 0);
                prefsEditor.putInt(getResources().getString(R.string.appOpenCount), ++appOpenCount);
                prefsEditor.apply();
            }
            // This check does not depend on the splash branch. When both flags are on, the splash
            // timeout and the delayed ad each lead on to a next activity.
            if (getResources().getBoolean(R.bool.UseInterSplash)) {
                interstitialAd = new AdManager("splash", this);

                // The ad runs 3000 ms after creation unless this activity is destroyed first; the
                // callable opens the home screen and closes this activity once the ad flow finishes.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(logTag, "show inter");
                        Callable<Void> nextAction = new Callable<Void>() {
                            @Override
                            public Void call() {
                                Intent intent = new Intent(SplashActivity.this.getApplicationContext(), HomeScreenActivity.class);
                                startActivity(intent);
                                finish();
                                return null;
                            }
                        };
                        interstitialAd.showInterstitial(nextAction, false, false);

                    }
                }, 3000);


            }

        } catch (Exception ignored) {
            // Any failure above skips the splash and the ad and goes straight to the home screen.
            Intent i = new Intent(SplashActivity.this, HomeScreenActivity.class);
            startActivity(i);
            finish();
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending post, so the delayed ad does not run after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        if (interstitialAd != null)
            interstitialAd.destroyAds();
    }


}
