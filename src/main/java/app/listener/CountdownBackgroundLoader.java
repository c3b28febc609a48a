/*
 * Fetches an image over HttpURLConnection and decodes it into the countdown dialog's
 * backgroundBitmap field. It then either sends message 1 to the dialog's handler or dismisses the
 * dialog. GameServerCountdownCallback answers message 1 by reading that field, so the bitmap is
 * stored before the message is sent.
 */
package app.listener;

import android.graphics.BitmapFactory;

import com.alritor.activity.XBTActivityOfGameServerCountdown;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Downloads the countdown background over the network. Run it off the main thread, where Android
 * throws NetworkOnMainThreadException.
 */
public final class CountdownBackgroundLoader implements Runnable {
    public final XBTActivityOfGameServerCountdown activity;
    public final String url;

    public CountdownBackgroundLoader(XBTActivityOfGameServerCountdown countdown, String imageUrl) {
        this.activity = countdown;
        this.url = imageUrl;
    }

    @Override // java.lang.Runnable
    public void run() {
        URL url = null;
        try {
            // new URL throws MalformedURLException for a null string or an unknown protocol. The
            // trace is printed and url stays null.
            url = new URL(this.url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // A malformed URL ends the task without telling the dialog.
        if (url == null) {
            return;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            // decodeStream returns null for undecodable data. The handler's null check for message
            // 1 then leaves the background unchanged.
            this.activity.backgroundBitmap = BitmapFactory.decodeStream(is);
            // With no handler to deliver the bitmap, the dialog is closed instead.
            if (this.activity.handler == null) {
                this.activity.dismiss();
            } else {
                this.activity.handler.sendEmptyMessage(1);
            }
            is.close();
        } catch (IOException e) {
            // A failure while connecting or reading is only printed. No message is sent and the
            // dialog stays open.
            e.printStackTrace();
        }
    }
}
