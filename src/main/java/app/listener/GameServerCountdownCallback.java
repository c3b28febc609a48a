/*
 * Message 0 is a self-reposting one-second tick. It splits durationTime into hour, minute and
 * second parts, writes them zero-padded into three text views, counts down, and dismisses the
 * dialog once nothing is left. Message 1 is sent by CountdownBackgroundLoader after it has stored
 * backgroundBitmap, and it turns that bitmap into the root layout's background. All state lives on
 * the dialog object, which the loader thread also writes.
 */
package app.listener;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

import com.alritor.activity.XBTActivityOfGameServerCountdown;
import com.alritor.activity.base.XBTBaseDialog;

/**
 * Drives the countdown dialog by writing to its fields and views. Views may only be touched on the
 * UI thread, so this handler's looper must be the main looper.
 */
public final class GameServerCountdownCallback implements Handler.Callback {
    /**
     * The dialog whose fields hold all countdown state. Every message reads and writes it
     * directly.
     */
    public final XBTActivityOfGameServerCountdown activity;

    public GameServerCountdownCallback(XBTActivityOfGameServerCountdown countdown) {
        this.activity = countdown;
    }

    // what 0: one countdown tick per second; what 1: the background image has been loaded
    @Override // android.os.Handler.Callback
    public boolean handleMessage(Message msg) {
        // Any what other than 0 and 1 skips both branches.
        if (msg.what == 0) {
            // Local alias of the same dialog, so writes through it and through this.activity reach
            // one object.
            XBTActivityOfGameServerCountdown countdown = this.activity;
            // A remaining time of zero or less closes the dialog. The tick below is still posted
            // again.
            if (countdown.durationTime <= 0) {
                this.activity.dismiss();
            } else {
                // Splits durationTime seconds into seconds, minutes and hours. For example, 90061
                // gives 1 second, 1 minute and 25 hours (1 day plus 1 hour), shown as 025:01:01.
                countdown.secondsPart = countdown.durationTime % 60;
                this.activity.minutesPart = (this.activity.durationTime / 60) % 60;
                // The % 24 keeps only the hour within the day. For 3725 seconds this gives 5 s, 2
                // min and 1 h, shown as 001:02:05.
                this.activity.hoursPart = ((this.activity.durationTime / 60) / 60) % 24;
                // whole days are shown as additional hours
                if (((this.activity.durationTime / 60) / 60) / 24 > 0) {
                    // After this step, hoursPart equals durationTime / 3600 in every case.
                    this.activity.hoursPart += (((this.activity.durationTime / 60) / 60) / 24) * 24;
                }
                // Hours are padded to three digits, so 5 shows "005". Values of 100 or more are
                // shown unpadded, and 1000 or more widens the field.
                if (this.activity.hourText != null) {
                    // durationTime is positive in this branch, so no part can be negative, and the
                    // <= 0 tests only ever match zero.
                    if (this.activity.hoursPart <= 0) {
                        this.activity.hourText.setText("000");
                    } else if (this.activity.hoursPart > 0 && this.activity.hoursPart < 10) {
                        this.activity.hourText.setText("00" + String.valueOf(this.activity.hoursPart));
                    } else if (this.activity.hoursPart >= 10 && this.activity.hoursPart < 100) {
                        this.activity.hourText.setText("0" + String.valueOf(this.activity.hoursPart));
                    } else {
                        this.activity.hourText.setText(String.valueOf(this.activity.hoursPart));
                    }
                }
                // Minutes and seconds are padded to two digits, so 7 shows "07".
                if (this.activity.minuteText != null) {
                    if (this.activity.minutesPart <= 0) {
                        this.activity.minuteText.setText("00");
                    } else if (this.activity.minutesPart > 0 && this.activity.minutesPart < 10) {
                        this.activity.minuteText.setText("0" + String.valueOf(this.activity.minutesPart));
                    } else {
                        this.activity.minuteText.setText(String.valueOf(this.activity.minutesPart));
                    }
                }
                // Each view is null-checked on its own, so a missing view skips only its own field
                // while the count still drops.
                if (this.activity.secondText != null) {
                    if (this.activity.secondsPart <= 0) {
                        this.activity.secondText.setText("00");
                    } else if (this.activity.secondsPart > 0 && this.activity.secondsPart < 10) {
                        this.activity.secondText.setText("0" + String.valueOf(this.activity.secondsPart));
                    } else {
                        this.activity.secondText.setText(String.valueOf(this.activity.secondsPart));
                    }
                }
                XBTActivityOfGameServerCountdown ticking = this.activity;
                // The count drops after display, so the first tick shows the full starting time.
                ticking.durationTime--;
                if (this.activity.hoursPart <= 0 && this.activity.minutesPart <= 0 && this.activity.secondsPart <= 0) {
                    this.activity.dismiss();
                }
            }
            // Posting every 1000 ms keeps the loop running. It only stops posting once the handler
            // field is null.
            if (this.activity.handler != null) {
                // The repost goes through the dialog's handler field, so the tick only returns
                // here if that handler uses this callback.
                this.activity.handler.sendEmptyMessageDelayed(0, 1000L);
            }
        } else if (msg.what == 1 && this.activity.backgroundBitmap != null && !this.activity.backgroundBitmap.equals("")) {
            // Wrapping the bitmap with the host activity's resources gives the drawable that
            // display's density.
            BitmapDrawable drawable = new BitmapDrawable(XBTBaseDialog.hostActivity.getResources(), this.activity.backgroundBitmap);
            // Each message 1 replaces the previous background, and nothing is cached here.
            this.activity.rootLayout.setBackground(drawable);
        }
        // Returning true marks every message as handled, including unknown what values, so the
        // Handler's own handleMessage is never called.
        return true;
    }
}
