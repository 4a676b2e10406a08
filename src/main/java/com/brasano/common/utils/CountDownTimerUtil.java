package com.brasano.common.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.brasano.common.R;

/**
 * 验证码倒计时: one countdown at a time on a send-code button.
 */
public class CountDownTimerUtil {

    private static CountDownTimerUtil instance;

    private CountDownTimer timer;
    private TextView view;
    private CharSequence originalText;

    private CountDownTimerUtil() {
    }

    public static synchronized CountDownTimerUtil getInstance() {
        if (instance == null) {
            instance = new CountDownTimerUtil();
        }
        return instance;
    }

    /**
     * Disables the view and shows the seconds left on it; at the end the view gets its text back
     * and is enabled again. A countdown still running is cancelled first.
     */
    public void start(TextView view, long seconds) {
        cancel();
        this.view = view;
        this.originalText = view.getText();
        view.setEnabled(false);
        timer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                CountDownTimerUtil.this.view.setText(CountDownTimerUtil.this.view.getContext()
                        .getString(R.string.count_down_seconds, String.valueOf((millisUntilFinished + 999) / 1000)));
            }

            @Override
            public void onFinish() {
                reset();
            }
        };
        timer.start();
    }

    /**
     * 取消倒计时 and restore the view.
     */
    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        reset();
    }

    private void reset() {
        if (view != null) {
            view.setText(originalText);
            view.setEnabled(true);
            view = null;
        }
        timer = null;
    }
}
