// Stand-in for the PinLockView library (not served here): one dot a PIN digit, filled for each
// digit entered.
package com.andrognito.pinlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class IndicatorDots extends View {
    private static final int DOT = 32;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pinLength = 4;
    private int filled;

    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The stand-in draws one dot style for every type. */
    public void setIndicatorType(int type) {
    }

    void setPinLength(int pinLength) {
        this.pinLength = pinLength;
        requestLayout();
    }

    void updateDot(int length) {
        filled = length;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(pinLength * DOT * 2, DOT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < pinLength; i++) {
            paint.setColor(i < filled ? Color.rgb(29, 161, 242) : Color.LTGRAY);
            canvas.drawCircle(DOT + i * DOT * 2, DOT / 2f, DOT / 3f, paint);
        }
    }
}
