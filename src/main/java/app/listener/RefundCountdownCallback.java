/*
 * Drives the refund countdown text. Each message 0 formats remainingTime as hours:minutes:seconds
 * between countdownPrefix and countdownSuffix, decrements it, and reposts itself one second later
 * through countdownHandler. Once the time is zero or less, it shows all zeros and clears and nulls
 * the handler, which ends the loop.
 */
package app.listener;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.alritor.activity.XBTActivityOfRefund;

public final class RefundCountdownCallback implements Handler.Callback {
    public final XBTActivityOfRefund activity;

    public RefundCountdownCallback(XBTActivityOfRefund activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if (msg.what == 0) {
            // Starting from 2, the ticks show 00:00:02 and then 00:00:01, and the third tick lands
            // here with 0.
            if (activity.remainingTime <= 0) {
                String countdownText = activity.countdownPrefix + " 00:00:00 " + activity.countdownSuffix;
                activity.countdownView.setText(countdownText);
                if (activity.countdownHandler != null) {
                    // Clearing pending messages and nulling the field means the repost check below
                    // finds no handler.
                    activity.countdownHandler.removeCallbacksAndMessages(null);
                    activity.countdownHandler = null;
                }
            } else {
                // Each part stays "00" unless its value is positive.
                String seconds = "00";
                String minutes = "00";
                String hours = "00";
                activity.secondsPart = activity.remainingTime % 60;
                activity.minutesPart = (activity.remainingTime / 60) % 60;
                activity.hoursPart = (activity.remainingTime / 3600) % 24;
                long days = ((activity.remainingTime) / 3600) / 24;
                // hoursPart ends as total hours. For example, 90061 seconds gives 1 s, 1 min and 1
                // + 24 = 25 h, shown as 25:01:01.
                if (days > 0) activity.hoursPart = 24 * days + activity.hoursPart;

                if (activity.hoursPart > 0) {
                    if (activity.hoursPart > 0 && activity.hoursPart < 10) {
                        // Hours are padded to two digits only, so 360000 seconds shows 100:00:00.
                        hours = "0" + activity.hoursPart;
                    } else if (activity.hoursPart >= 10){
                        hours = String.valueOf(activity.hoursPart);
                    }
                }
                if (activity.minutesPart > 0) {
                    if (activity.minutesPart > 0 && activity.minutesPart < 10) {
                        minutes = "0" + activity.minutesPart;
                    } else if (activity.minutesPart >= 10 &&  activity.minutesPart <= 60) {
                        minutes = String.valueOf(activity.minutesPart);
                    }
                }
                if (activity.secondsPart > 0) {
                    if (activity.secondsPart > 0 && activity.secondsPart < 10) {
                        seconds = "0" + activity.secondsPart;
                    } else if (activity.secondsPart >= 10 && activity.secondsPart <= 60) {
                        seconds = String.valueOf(activity.secondsPart);
                    }
                }

                // Decremented after the parts are computed, so each tick shows the value from
                // before its own decrement.
                activity.remainingTime--;
                String countdownText = activity.countdownPrefix + " " + hours + ":" + minutes + ":" + seconds + " " + activity.countdownSuffix;
                TextView countdownView = activity.countdownView;
                // A null view skips the text update, but the countdown still decrements and
                // reposts.
                if (countdownView != null) {
                    countdownView.setText(countdownText);
                }
            }
            if (activity.countdownHandler != null) {
                activity.countdownHandler.sendEmptyMessageDelayed(0, 1000); //更新剩余时间的长度
            }
        }
        return true;
    }
}
