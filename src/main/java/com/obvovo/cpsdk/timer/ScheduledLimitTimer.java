/*
 * Counts down on the main looper at one tick per second. The constructor only stores the values,
 * and counting starts with reStart, which cancels any pending tick first so that only one chain of
 * ticks runs.
 */
package com.obvovo.cpsdk.timer;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.obvovo.cpsdk.ObvoVo;
import com.obvovo.cpsdk.utils.Logger;

/**
 * Counts the remaining play time down in seconds on the main thread. When it reaches 0, the
 * play-limit dialog (code "0") shows with the server's message.
 */
public class ScheduledLimitTimer {
    public static final String TAG = "ScheduledLimitTimer";

    public Handler mHandler = new Handler(Looper.getMainLooper());
    public long mCountdown;
    public String mMsg;

    public Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // The decrement comes before the test: from 3 the ticks give 2, 1, then 0 after about
            // 3 s, when the dialog shows. A start of 0 or less shows it after the first tick,
            // clamped to 0.
            mCountdown--;
            if (mCountdown > 0) {
                mHandler.postDelayed(this, 1000);
                return;
            }
            mCountdown = 0;
            Logger.e(TAG, "###play time is over");
            Activity activity = ObvoVo.getMdefaultActivity();
            if (activity != null) {
                ObvoVo.getInstance().showTimeLimit(activity, "0", mMsg);
            }
        }
    };

    public ScheduledLimitTimer(long remainTime, String msg) {
        mCountdown = remainTime;
        mMsg = msg;
    }

    public void reStart(long remainTime, String msg) {
        cancel();
        mCountdown = remainTime;
        mMsg = msg;
        mHandler.postDelayed(mTick, 1000);
    }

    public void cancel() {
        mHandler.removeCallbacks(mTick);
    }

    public long getCountdown() {
        return mCountdown;
    }
}
