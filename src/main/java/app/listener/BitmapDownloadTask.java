/*
 * Downloads one announcement image on a worker thread and hands it to the UI. The decoded bitmap
 * is written to a field of the activity, then an empty message on the activity's handler tells the
 * image handler which field to apply. The configured title background URL goes to the title bitmap
 * with message 1, and any other URL goes to the background bitmap with message 0.
 */
package app.listener;

import android.graphics.BitmapFactory;

import com.alritor.activity.XBTActivityOfAnnouncement;
import com.alritor.config.XBTConfig;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class BitmapDownloadTask implements Runnable {
    public final XBTActivityOfAnnouncement activity;
    public final String url;

    public BitmapDownloadTask(XBTActivityOfAnnouncement activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    public final void run() {
        URL iconUrl = null;
        try {
            iconUrl = new URL(this.url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // A malformed URL is only logged; the task then ends with no request and no message.
        if (iconUrl == null) {
            return;
        }

        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) iconUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            // With no handler there is nothing to receive the result, so the connection is closed
            // before any body is read.
            if (this.activity.handler == null) {
                conn.disconnect();
                return;
            }

            InputStream inputStream = conn.getInputStream();
            String url = this.url;
            // The field is written before the message is sent, so the handler reads the new bitmap
            // when it runs.
            if (url != null && url.equals(XBTConfig.XB_GS_ANNOUNCEMENT_TITLE_BG)) {
                this.activity.titleBitmap = BitmapFactory.decodeStream(inputStream);
                this.activity.handler.sendEmptyMessage(1);
            } else {
                this.activity.backgroundBitmap = BitmapFactory.decodeStream(inputStream);
                this.activity.handler.sendEmptyMessage(0);
            }

            conn.disconnect();
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
