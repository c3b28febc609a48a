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
            if (activity.remainingTime <= 0) {
                String countdownText = activity.countdownPrefix + " 00:00:00 " + activity.countdownSuffix;
                activity.countdownView.setText(countdownText);
                if (activity.countdownHandler != null) {
                    activity.countdownHandler.removeCallbacksAndMessages(null);
                    activity.countdownHandler = null;
                }
            } else {
                String seconds = "00";
                String minutes = "00";
                String hours = "00";
                activity.startTime = activity.remainingTime % 60;
                activity.startMillis = (activity.remainingTime / 60) % 60;
                activity.endMillis = (activity.remainingTime / 3600) % 24;
                long days = ((activity.remainingTime) / 3600) / 24;
                if (days > 0) activity.endMillis = 24 * days + activity.endMillis;

                if (activity.endMillis > 0) {
                    if (activity.endMillis > 0 && activity.endMillis < 10) {
                        hours = "0" + activity.endMillis;
                    } else if (activity.endMillis >= 10){
                        hours = String.valueOf(activity.endMillis);
                    }
                }
                if (activity.startMillis > 0) {
                    if (activity.startMillis > 0 && activity.startMillis < 10) {
                        minutes = "0" + activity.startMillis;
                    } else if (activity.startMillis >= 10 &&  activity.startMillis <= 60) {
                        minutes = String.valueOf(activity.startMillis);
                    }
                }
                if (activity.startTime > 0) {
                    if (activity.startTime > 0 && activity.startTime < 10) {
                        seconds = "0" + activity.startTime;
                    } else if (activity.startTime >= 10 && activity.startTime <= 60) {
                        seconds = String.valueOf(activity.startTime);
                    }
                }

                activity.remainingTime--;
                String countdownText = activity.countdownPrefix + " " + hours + ":" + minutes + ":" + seconds + " " + activity.countdownSuffix;
                TextView countdownView = activity.countdownView;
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
