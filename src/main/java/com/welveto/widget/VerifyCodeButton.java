package com.welveto.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Clickable text for "send code". start() disables it for 60 s showing the seconds left ("59s"),
 * then restores its label and enables it again.
 */
public class VerifyCodeButton extends TextView {
    private static final long COUNT_MS = 60 * 1000;

    public VerifyCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        final CharSequence label = getText();
        setEnabled(false);
        new CountDownTimer(COUNT_MS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                setText(label);
                setEnabled(true);
            }
        }.start();
    }
}
