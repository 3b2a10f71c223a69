/*
 * Shows a settings screen whose switches and theme radio group read from and write to the private
 * "SETTINGS" shared preferences. onCreate applies the stored theme before it inflates the layout.
 * It then binds the views, restores each switch from its stored value and attaches listeners that
 * write each change back at once through one shared editor. The location switch first asks for
 * fine location permission, and onRequestPermissionsResult stores the flag once the permission is
 * granted. Back, the up arrow and the save item all show a saved message; back and up also open
 * the home screen and close this screen.
 */
package com.sd.darkmode.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.darktwitter.mode.R;

import app.toast.Toaster;

import vn.luongvo.widget.iosswitchview.SwitchView;

public class SettingsActivity extends AppCompatActivity {

    /**
     * Created once in onCreate and reused by every listener and by the permission callback. Each
     * write is followed by apply, so every change persists immediately without a separate save
     * step.
     */
    SharedPreferences.Editor prefsEditor;

    TextView themeText;
    SwitchView cacheSwitch, locationSwitch, cookieSwitch, javascriptSwitch, zoomSwitch, desktopSwitch, notificationSwitch, pinSwitch;
    /**
     * Tracks whether the theme radio group is shown. It is flipped on every tap of the theme text,
     * so the taps alternate between opening and closing the group.
     */
    boolean themeGroupVisible = false;
    RadioGroup themeGroup;
    SharedPreferences prefs;
    /**
     * Starts as the default theme button. Each time the group is opened it is replaced with the
     * child that matches the stored theme.
     */
    RadioButton selectedThemeButton;

    /**
     * Settings were already persisted by the listeners, so nothing is written here. It shows the
     * saved message, starts the home screen and finishes this activity before passing the back
     * press on to the framework.
     */
    @Override
    public void onBackPressed() {
        Toaster.success(this, getString(R.string.settings_saved)).show();
        Intent homeIntent = new Intent(SettingsActivity.this, HomeScreenActivity.class);
        startActivity(homeIntent);
        finish();
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be loaded before applySavedTheme, which reads THEME from these preferences.
        prefs = getSharedPreferences("SETTINGS", MODE_PRIVATE);
        // setTheme only affects views inflated after it, so the stored theme has to be applied
        // before setContentView.
        applySavedTheme();

        setContentView(R.layout.activity_settings);
        // The up arrow shown here is handled as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        prefsEditor = prefs.edit();

        cacheSwitch = findViewById(R.id.switchview_cache);
        themeGroup = findViewById(R.id.lblListItem);
        themeText = findViewById(R.id.theme_text);
        locationSwitch = findViewById(R.id.switchview_loc);

        javascriptSwitch = findViewById(R.id.switchview_javascipt);
        zoomSwitch = findViewById(R.id.switchview_zoom);
        cookieSwitch = findViewById(R.id.switchview_Cookie);
        desktopSwitch = findViewById(R.id.switchview_desktop);
        selectedThemeButton = findViewById(R.id.default_theme_btn);
        pinSwitch = findViewById(R.id.switchview_pin);
        notificationSwitch=findViewById(R.id.switchview_notification);

        // No listener is attached yet, so the setChecked calls made while restoring write nothing
        // back to the preferences.
        restoreSwitchStates();

        cacheSwitch.setOnCheckedChangeListener(new SwitchView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchView switchView, boolean isChecked) {
                prefsEditor.putBoolean("CACHE", isChecked);
                prefsEditor.apply();
            }
        });

        pinSwitch.setOnCheckedChangeListener(new SwitchView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchView switchView, boolean isChecked) {
                // Turning protection on hands off to PinLockActivity and closes this screen; the
                // protection flag is not written here. Turning it off clears the flag and removes
                // the stored PIN under PinLockActivity.PIN_KEY in the same apply.
                if (isChecked) {
                    Intent i=new Intent(getApplicationContext(),PinLockActivity.class);
                    startActivity(i);
                    SettingsActivity.this.finish();

                } else {
                    prefsEditor.putBoolean(getResources().getString(R.string.hasUserEnabledProtection),false);
                    prefsEditor.remove(PinLockActivity.PIN_KEY);
                    prefsEditor.apply();
                }
            }
        });
        notificationSwitch.setOnCheckedChangeListener(new SwitchView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchView switchView, boolean isChecked) {
                // restoreSwitchStates treats a missing key as on, and SplashActivity writes true
                // when the key is absent.
                prefsEditor.putBoolean(getResources().getString(R.string.fixedNotificationToggle),isChecked);
                prefsEditor.apply();
            }
        });

        locationSwitch.setOnCheckedChangeListener(new SwitchView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchView switchView, boolean isChecked) {
                // Without the permission, this asks for it with request code 101 and returns
                // before writing anything. LOCATION then keeps its old value until
                // onRequestPermissionsResult stores true.
                if (isChecked) {
                    if (ContextCompat.checkSelfPermission(SettingsActivity.this,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {

                        ActivityCompat.requestPermissions(
                                SettingsActivity.this,
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                101);
                        return;
                    } else {
                        prefsEditor.putBoolean("LOCATION", true);
                    }
                } else {
                    // Turning location off needs no permission and is stored straight away.
                    prefsEditor.putBoolean("LOCATION", false);
                }
                prefsEditor.apply();

            }
        });

        cookieSwitch.setOnCheckedChangeListener(new SwitchView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchView switchView, boolean isChecked) {
                // restoreSwitchStates reads this same key and defaults it to true.
                prefsEditor.putBoolean("COOCKIE", isChecked);
                prefsEditor.apply();
            }
        });

        javascriptSwitch.setOnCheckedChangeListener(new SwitchView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchView switchView, boolean isChecked) {
                prefsEditor.putBoolean("JAVASCRIPT", isChecked);
                prefsEditor.apply();
            }
        });

        zoomSwitch.setOnCheckedChangeListener(new SwitchView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchView switchView, boolean isChecked) {
                prefsEditor.putBoolean("ZOOM", isChecked);
                prefsEditor.apply();
            }
        });

        desktopSwitch.setOnCheckedChangeListener(new SwitchView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchView switchView, boolean isChecked) {
                prefsEditor.putBoolean("DESKTOPMODE", isChecked);
                prefsEditor.apply();
            }
        });

        // Each tap toggles the group between GONE and VISIBLE. Opening it checks the button for
        // the stored theme and sets the change listener; closing it only hides the group.
        themeText.setOnClickListener(view -> {


                    if (themeGroupVisible) {
                        themeGroup.setVisibility(View.GONE);
                    } else {
                        themeGroup.setVisibility(View.VISIBLE);
                        int theme = 1;
                        try {
                            // THEME values run from 1 to 6, in the same order as the radio group's
                            // children, so index theme-1 selects the button for the stored theme,
                            // e.g. 3 maps to child 2. A value outside 1..6 would give a null child
                            // and fail on setChecked.
                            theme = this.prefs.getInt("THEME", 1);
                        } catch (Exception e) {
                        }
                        selectedThemeButton = (RadioButton) this.themeGroup.getChildAt(theme-1);
                        selectedThemeButton.setChecked(true);
                        this.themeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                                // Maps each button ID to a THEME value from 1 to 6, the same
                                // numbering applySavedTheme uses. Tapping the red button stores 3,
                                // so the next onCreate that applies the theme selects RedTheme.
                                // Adding a theme needs a branch here, a branch in applySavedTheme
                                // and a child at the matching position in the group.
                                if (checkedId == R.id.default_theme_btn) {
                                    SettingsActivity.this.prefsEditor.putInt("THEME", 1).apply();
                                } else if (checkedId == R.id.blue_theme_btn) {
                                    SettingsActivity.this.prefsEditor.putInt("THEME", 2).apply();
                                } else if (checkedId == R.id.red_theme_btn) {
                                    SettingsActivity.this.prefsEditor.putInt("THEME", 3).apply();
                                } else if (checkedId == R.id.orange_theme_btn) {
                                    SettingsActivity.this.prefsEditor.putInt("THEME", 4).apply();
                                } else if (checkedId == R.id.purple_theme_btn) {
                                    SettingsActivity.this.prefsEditor.putInt("THEME", 5).apply();
                                } else if (checkedId == R.id.indigo_theme_btn) {
                                    SettingsActivity.this.prefsEditor.putInt("THEME", 6).apply();
                                }
                            }
                        });
                    }
                    // Flipped after either branch, so the next tap does the opposite.
                    SettingsActivity.this.themeGroupVisible = !themeGroupVisible;
                });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // If inflation throws, the error is ignored and true is still returned, so the screen
        // opens without the menu.
        try {
            getMenuInflater().inflate(R.menu.settings, menu);

        } catch (Exception e) {

        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Saving only shows the message, because each change was already applied when it was made.
        if (id == R.id.menu_save) {
            String msgData = getString(R.string.settings_saved);
            Toaster.success(SettingsActivity.this, msgData).show();
            return true;
        } else if (id == android.R.id.home) {
            Toaster.success(SettingsActivity.this, getString(R.string.settings_saved)).show();
            Intent i = new Intent(SettingsActivity.this, HomeScreenActivity.class);
            startActivity(i);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 101 matches the request made by the location switch.
        if (requestCode == 101 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Only a grant stores true; a denial or an empty result leaves LOCATION unchanged.
            prefsEditor.putBoolean("LOCATION", true);
            prefsEditor.apply();
        }
    }

    /**
     * Defaults differ by key when nothing is stored. Cache, PIN and location start off, while
     * notification, cookie, JavaScript, zoom and desktop start on. DESKTOPMODE is reset to false
     * on every splash launch, so its default is rarely used.
     */
    void restoreSwitchStates() {
        if (prefs.getBoolean("CACHE", false)) {
            cacheSwitch.setChecked(true);
        } else {
            cacheSwitch.setChecked(false);
        }
        if (prefs.getBoolean(getResources().getString(R.string.hasUserEnabledProtection), false)) {
            pinSwitch.setChecked(true);
        } else {
            pinSwitch.setChecked(false);
        }
        if (prefs.getBoolean(getResources().getString(R.string.fixedNotificationToggle), true)) {
            notificationSwitch.setChecked(true);
        } else {
            notificationSwitch.setChecked(false);
        }
        if (prefs.getBoolean("LOCATION", false)) {
            locationSwitch.setChecked(true);
        } else {
            locationSwitch.setChecked(false);
        }
        if (prefs.getBoolean("COOCKIE", true)) {
            cookieSwitch.setChecked(true);
        } else {
            cookieSwitch.setChecked(false);
        }
        if (prefs.getBoolean("JAVASCRIPT", true)) {
            javascriptSwitch.setChecked(true);
        } else {
            javascriptSwitch.setChecked(false);
        }
        if (prefs.getBoolean("ZOOM", true)) {
            zoomSwitch.setChecked(true);
        } else {
            zoomSwitch.setChecked(false);
        }
        if (prefs.getBoolean("DESKTOPMODE", true)) {
            desktopSwitch.setChecked(true);
        } else {
            desktopSwitch.setChecked(false);
        }

    }
    /**
     * Maps THEME 1 to 6 onto the matching styles. A missing key reads as 0, and 0 or any other
     * value returns early, leaving the theme that was already in place. For example, THEME 4 fails
     * the first three comparisons and sets OrangeTheme.
     */
    void applySavedTheme() {
        int styleToApply = 0;
        if (prefs.getInt("THEME", 0) == 1) {
            styleToApply = R.style.AppTheme;
        } else if (prefs.getInt("THEME", 0) == 2) {
            styleToApply = R.style.BlueTheme;
        } else if (prefs.getInt("THEME", 0) == 3) {
            styleToApply = R.style.RedTheme;
        } else if (prefs.getInt("THEME", 0) == 4) {
            styleToApply = R.style.OrangeTheme;
        } else if (prefs.getInt("THEME", 0) == 5) {
            styleToApply = R.style.PurpleTheme;
        } else if (prefs.getInt("THEME", 0) == 6) {
            styleToApply = R.style.IndigoTheme;
        } else {
            return;
        }
        setTheme(styleToApply);
    }


}
