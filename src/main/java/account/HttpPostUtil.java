/*
 * Sends a form-encoded POST asynchronously and delivers the outcome to a ResponseCallback through
 * OkHttpResponseHandler. Every key of the JSON params becomes a form field holding its string
 * value. The URL is then null-checked, its scheme is normalised, it is parsed, and only then is
 * the request queued.
 */
package account;

import callback.ResponseCallback;
import com.alritor.utils.XBTLogUtil;

import java.util.Iterator;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class HttpPostUtil {
    public static void post(String pUrl, JSONObject pParams, ResponseCallback pCallback) {
        // A fresh client is built for every call, so no connection pool or settings carry over
        // between posts.
        OkHttpClient mClient = new OkHttpClient();

        // FormBody.Builder.add percent-encodes with the form encode set, plus-as-space
        FormBody.Builder mForm = new FormBody.Builder();
        Iterator iterator = pParams.keys();
        while (iterator.hasNext())
        {
            String key = (String)iterator.next();
            try
            {
                String value = pParams.getString(key);
                mForm.add(key, value);
            }
            catch (JSONException jSON)
            {
                // A value that getString rejects aborts the whole call here, before the URL is
                // checked or any request is sent.
                throw new RuntimeException(jSON);
            }
        }

        if (pUrl == null) {
            throw new NullPointerException("url == null");
        }
        // web socket schemes are sent over plain http(s)
        if (pUrl.regionMatches(true, 0, "ws:", 0, 3)) {
            pUrl = "http:" + pUrl.substring(3);
        } else if (pUrl.regionMatches(true, 0, "wss:", 0, 4)) {
            pUrl = "https:" + pUrl.substring(4);
        }
        HttpUrl url = HttpUrl.parse(pUrl);
        if (url == null) {
            throw new IllegalArgumentException("unexpected url: " + pUrl);
        }
        Request mRequest = new Request.Builder().url(url).post(mForm.build()).build();

        XBTLogUtil.d("okhttpPost, request: " + mRequest.toString() + ", params: " + pParams);

        OkHttpResponseHandler mHandler = new OkHttpResponseHandler(pCallback);
        // enqueue returns at once, and the handler runs later on an OkHttp worker thread, so
        // callbacks that touch views post that work with runOnUiThread.
        mClient.newCall(mRequest).enqueue(mHandler);
    }
}
