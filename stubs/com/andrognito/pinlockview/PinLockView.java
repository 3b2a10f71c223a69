// Stand-in for the PinLockView library (not served here): a pad of digit keys and a delete key
// that builds a PIN of the set length and tells its listener and indicator dots.
package com.andrognito.pinlockview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Unlike the library's PinLockView, a RecyclerView grid with an icon delete key, this stub is a
 * LinearLayout of four rows of three plain Buttons with a text Delete key, so tests find keys by
 * their text.
 */
public class PinLockView extends LinearLayout {
    static final String DELETE = "Delete";
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE};

    private final StringBuilder pin = new StringBuilder();
    private int pinLength = 4;
    private PinLockListener listener;
    private IndicatorDots dots;

    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 3; col++) {
                String key = KEYS[row * 3 + col];
                Button button = new Button(context);
                button.setText(key);
                button.setEnabled(!key.isEmpty());
                button.setOnClickListener(v -> press(key));
                line.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(line);
        }
    }

    private void press(String key) {
        if (DELETE.equals(key)) {
            if (pin.length() == 0) {
                return;
            }
            pin.deleteCharAt(pin.length() - 1);
        } else if (pin.length() < pinLength) {
            pin.append(key);
        } else {
            return;
        }
        if (dots != null) {
            dots.updateDot(pin.length());
        }
        if (listener == null) {
            return;
        }
        if (pin.length() == 0) {
            listener.onEmpty();
        } else {
            listener.onPinChange(pin.length(), pin.toString());
            if (pin.length() == pinLength) {
                listener.onComplete(pin.toString());
            }
        }
    }

    public void attachIndicatorDots(IndicatorDots dots) {
        this.dots = dots;
        dots.setPinLength(pinLength);
    }

    public void setPinLockListener(PinLockListener listener) {
        this.listener = listener;
    }

    public void setPinLength(int pinLength) {
        this.pinLength = pinLength;
        if (dots != null) {
            dots.setPinLength(pinLength);
        }
    }

    public void setTextColor(int color) {
        for (int row = 0; row < getChildCount(); row++) {
            LinearLayout line = (LinearLayout) getChildAt(row);
            for (int col = 0; col < line.getChildCount(); col++) {
                ((Button) line.getChildAt(col)).setTextColor(color);
            }
        }
    }

    /** Clears the PIN entered so far. */
    public void resetPinLockView() {
        pin.setLength(0);
        if (dots != null) {
            dots.updateDot(0);
        }
    }
}
