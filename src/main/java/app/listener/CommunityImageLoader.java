/*
 * Runnable that downloads an image over HTTP for the community screen. It decodes the response
 * into community.backgroundBitmap, then sends message 1 to community.handler so
 * CommunityImageHandler applies it. If the handler is null, the community dialog is dismissed
 * instead.
 */
package app.listener;

import android.graphics.BitmapFactory;

import com.alritor.activity.XBTActivityOfCommunity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 社区图片加载类
 */

public final class CommunityImageLoader implements Runnable {
    // 图片地址
    public final String url;
    // 社区界面
    public final XBTActivityOfCommunity community;

    public CommunityImageLoader(XBTActivityOfCommunity community, String url) {
        this.community = community;
        this.url = url;
    }

    @Override
    public void run() {
        URL imageUrl = null;
        try {
            imageUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return;
        }

        HttpURLConnection urlConnection = null;
        try {
            // 以 url 为远程地址生成位图对象
            urlConnection =
                    (HttpURLConnection) imageUrl.openConnection();
            urlConnection.setDoInput(true);
            urlConnection.connect();
            InputStream inputStream = urlConnection.getInputStream();
            // decodeStream yields null when the bytes are not an image, and that null is still
            // stored and signalled.
            community.backgroundBitmap = BitmapFactory.decodeStream(inputStream);
            if (community.handler != null) {
                community.handler.sendEmptyMessage(1);
            } else {
                community.dismiss();
                return;
            }
            inputStream.close();
        } catch (IOException e) {
            // A failure while connecting or opening the stream is only printed, so no message is
            // sent.
            e.printStackTrace();
        } finally {
            // Disconnect runs on every path once the connection exists, including the early return
            // after dismiss.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }
}
