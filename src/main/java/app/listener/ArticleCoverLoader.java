/*
 * Downloads one image over HTTP for the community article screen. The decoded bitmap is stored in
 * article.contentBackgroundBitmap, and message 0 is sent to article.handler so the screen can pick
 * it up. run() opens a network connection, so it must be called off the main thread.
 */
package app.listener;

import android.graphics.BitmapFactory;
import android.os.Handler;

import com.alritor.activity.XBTActivityOfCommunityArticle;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class ArticleCoverLoader implements Runnable {

    private final XBTActivityOfCommunityArticle article;

    private final String imageUrl;

    public ArticleCoverLoader(XBTActivityOfCommunityArticle activity, String url) {
        this.article = activity;
        this.imageUrl = url;
    }

    @Override
    public final void run() {
        URL myUrl = null;
        try {
            myUrl = new URL(this.imageUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) myUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            // skip reading when the handler is already gone
            if (this.article.handler == null) {
                conn.disconnect();
                return;
            }

            InputStream is = conn.getInputStream();
            // If the stream is not a decodable image, the field ends up null, and the message is
            // still sent.
            this.article.contentBackgroundBitmap = BitmapFactory.decodeStream(is);

            // The handler is read once into a local, so the null test and the send use the same
            // object even if the field is cleared in between.
            final Handler mHandler = this.article.handler;
            if (mHandler != null) {
                mHandler.sendEmptyMessage(0);
            }
            conn.disconnect();
            is.close();

        } catch (IOException e) {
            e.printStackTrace();
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
