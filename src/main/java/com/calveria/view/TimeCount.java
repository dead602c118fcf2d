package com.calveria.view;

import android.os.CountDownTimer;
import android.widget.TextView;

/** Counts down on the code button, which stays disabled until a new code may be asked for. */
public class TimeCount extends CountDownTimer {

    private final TextView textView;

    public TimeCount(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Disabled on every tick, so starting the timer is enough.
        textView.setEnabled(false);
        // Rounds up: 59,400 ms left shows "60秒".
        textView.setText((millisUntilFinished + 999) / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        // Only the finish enables the button again.
        textView.setEnabled(true);
        textView.setText("重新获取");
    }
}
