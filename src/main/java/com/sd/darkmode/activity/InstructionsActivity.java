/*
 * Instructions screen that inflates its layout and, on API 29 or API 28 only, reveals a section
 * for that version. Its button opens system settings. On API 29 it goes straight to developer
 * options when those are enabled.
 */
package com.sd.darkmode.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.darktwitter.mode.R;
import com.sd.darkmode.app.AdManager;

public class InstructionsActivity extends AppCompatActivity {
    AdManager adManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i("appdev", "creating home screen");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instructions);

        setupOpenSettingsButton();

        // Any other API level reveals neither section, so both keep the visibility the layout
        // gives them.
        final int sdk = Build.VERSION.SDK_INT;
        if (sdk == Build.VERSION_CODES.Q) {
            findViewById(R.id.v_q).setVisibility(View.VISIBLE);
        } else if (sdk == Build.VERSION_CODES.P) {
            findViewById(R.id.v_p).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adManager != null) {
            adManager.destroyAds();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        Log.d("appdev", "onResume");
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
     * Reads the developer-options flag with a default of 0, so a missing setting counts as off.
     * API 16 uses the Secure key and API 17 and later the Global key, both read through
     * Settings.Secure.getInt. Below API 16 it returns false.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public boolean isDevelopmentSettingsEnabled() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN) {
            return Settings.Secure.getInt(getApplicationContext().getContentResolver(), Settings.Secure.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return (Settings.Secure.getInt(getApplicationContext().getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0);
        } else {
            return false;
        }
    }

    /**
     * Only API 29 with developer options on opens the developer settings page. Every other case
     * opens the main settings screen with request code 0.
     */
    public void setupOpenSettingsButton() {
        findViewById(R.id.open_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                    if (isDevelopmentSettingsEnabled()) {
                        startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
                    } else {
                        startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
                    }
                } else {
                    startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
                }
            }
        });
    }
}
