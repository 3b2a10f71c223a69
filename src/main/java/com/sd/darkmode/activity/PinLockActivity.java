/*
 * PIN screen that both creates and checks a PIN stored in the "SETTINGS" preferences under
 * LOGIN_PIN. Whether that key exists decides the mode. With no PIN, the first completed entry is
 * saved and the protection flag is set. With a PIN, each entry is compared against it. Success in
 * either mode opens HomeScreenActivity and finishes this screen. A wrong entry shows a red error
 * and clears the input, and the next keypress restores the normal message.
 */
package com.sd.darkmode.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.darktwitter.mode.R;

import app.toast.Toaster;

public class PinLockActivity extends AppCompatActivity {

    PinLockView pinLockView;
    IndicatorDots indicatorDots;
    TextView messageView;
    /**
     * Digits required before onComplete fires. Passed to the view in onCreate, so changing it here
     * changes the PIN length for new and saved PINs alike.
     */
    int pinLength = 4;

    /**
     * Preference key for the saved PIN. The key's presence, not its value, selects set or check
     * mode in onCreate, the listener and onBackPressed.
     */
    static String PIN_KEY = "LOGIN_PIN";
    private SharedPreferences.Editor prefsEditor;
    private SharedPreferences prefs;

    /**
     * Writes the PIN and hasUserEnabledProtection in one apply, then replaces this screen with the
     * home screen so back does not return here.
     */
    public void savePin(String pin) {
        Toaster.success(this, "Pin created successfully!").show();
        prefsEditor.putString(PIN_KEY, pin);
        prefsEditor.putBoolean(getResources().getString(R.string.hasUserEnabledProtection), true);
        prefsEditor.apply();

        startActivity(new Intent(getApplicationContext(), HomeScreenActivity.class));
        finish();
    }

    private PinLockListener pinListener = new PinLockListener() {
        @Override
        public void onComplete(String pin) {
            Log.d("PinLockActivity", "Pin complete");
            if (!prefs.contains(PIN_KEY)) {
                // pin not set
                savePin(pin);
            } else {
                // Compares the whole entry as a string. A mismatch keeps this screen open and
                // clears the dots for another try.
                if (pin.equals(prefs.getString(PIN_KEY, "xxxx"))) {
                    messageView.setText(R.string.right_password_msg);
                    startActivity(new Intent(getApplicationContext(), HomeScreenActivity.class));
                    finish();
                } else {
                    messageView.setText(R.string.wrong_password_msg);
                    messageView.setTextColor(getResources().getColor(R.color.colorRedPrimary));
                    pinLockView.resetPinLockView();
                }
            }
        }

        @Override
        public void onEmpty() {
            Log.d("PinLockActivity", "Pin empty");
        }

        @Override
        public void onPinChange(int pinLength, String intermediatePin) {
            Log.d("PinLockActivity", "Pin changed, new length " + pinLength);
            // Any keypress after an error clears the message and resets its colour from red to
            // grey.
            messageView.setText("");
            messageView.setTextColor(getResources().getColor(R.color.colorDarkGrey));
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Only while a PIN is being set (from settings); back on the lock itself just leaves.
        if (!prefs.contains(PIN_KEY))
            startActivity(new Intent(getApplicationContext(), SettingsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences and the editor are set up first because the listener and onBackPressed read
        // them.
        prefs = getSharedPreferences("SETTINGS", 0);
        prefsEditor = prefs.edit();
        // requestWindowFeature has to be called before setContentView, so the window is configured
        // ahead of inflating the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pinlock);

        pinLockView = findViewById(R.id.pin_lock_view);
        indicatorDots = findViewById(R.id.indicator_dots);
        messageView = findViewById(R.id.msg);

        // Chooses the prompt from the same key check the listener uses, so the message matches the
        // mode the entry will run in.
        if(!prefs.contains(PIN_KEY)) {
            // pin not set
            messageView.setText(R.string.set_password_msg);
        } else {
            messageView.setText(R.string.enter_password_msg);
        }

        pinLockView.attachIndicatorDots(indicatorDots);
        pinLockView.setPinLockListener(pinListener);
        pinLockView.setPinLength(pinLength);
        pinLockView.setTextColor(ContextCompat.getColor(this, R.color.colorDarkGrey));
        indicatorDots.setIndicatorType(0);
    }
}
