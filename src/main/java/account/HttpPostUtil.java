package account;

import callback.ResponseCallback;
import com.alritor.utils.XBTLogUtil;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class HttpPostUtil {
    public static void post(String pUrl, JSONObject pParams, ResponseCallback pCallback) {
        m.v_2 mClient = new m.v_2();

        ArrayList mKeys = new ArrayList();
        ArrayList mValues = new ArrayList();
        Iterator iterator = pParams.keys();
        while (iterator.hasNext())
        {
            String key = (String)iterator.next();
            try
            {
                String value = pParams.getString(key);
                mKeys.add(m.s_2.a(key, 0, key.length(), " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, true));
                mValues.add(m.s_2.a(value, 0, value.length(), " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, true));
            }
            catch (JSONException jSON)
            {
                throw new RuntimeException(jSON);
            }
        }

        m.z mBuilder = new m.z();

        if (pUrl == null) {
            throw new NullPointerException("url == null");
        }
        // web socket schemes are sent over plain http(s)
        if (pUrl.regionMatches(true, 0, "ws:", 0, 3)) {
            pUrl = "http:" + pUrl.substring(3);
        } else if (pUrl.regionMatches(true, 0, "wss:", 0, 4)) {
            pUrl = "https:" + pUrl.substring(4);
        }
        m.s_2 url = null;
        m.r_2 mUrlBuilder = new m.r_2();
        if (mUrlBuilder.a(null, pUrl) == 1) {
            if (mUrlBuilder.a == null) {
                throw new IllegalStateException("scheme == null");
            }
            if (mUrlBuilder.d == null) {
                throw new IllegalStateException("host == null");
            }
            url = new m.s_2(mUrlBuilder);
        }
        if (url == null) {
            throw new IllegalArgumentException("unexpected url: " + pUrl);
        }
        mBuilder.a = url;
        m.a0 mRequest = mBuilder.a("POST", new m.n_2(mKeys, mValues)).a();

        XBTLogUtil.d("okhttpPost, request: " + mRequest.toString() + ", params: " + pParams);

        m.y mCall = new m.y(mClient, mRequest);
        OkHttpResponseHandler mHandler = new OkHttpResponseHandler(pCallback);

        synchronized (mCall)
        {
            if (mCall.b) {
                throw new IllegalStateException("Already Executed");
            }
            mCall.b = true;
        }
        mClient.a.a(new m.x(mCall, mHandler));
    }
}
