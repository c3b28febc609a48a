/*
 * Applies a countdown response to global config. When the call succeeded and carries a data
 * object, it copies the countdown time, duration, page backgrounds, icons and URLs into static
 * XBTConfig fields. It then shows the countdown dialog on the UI thread if the duration is
 * positive.
 */
package app.account;

import com.alritor.config.XBTConfig;
import com.alritor.openapi.XBTSdk;
import com.alritor.utils.XBTLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class GsCountdownResultHandler {
    public static void handleResult(int code, JSONObject jsobj) {

        XBTLogUtil.d("sendInit XBTGSCountdown, jsobj: " + jsobj);

        // Any code other than 1 discards the response without touching the config.
        if (code != 1 || jsobj == null || jsobj.equals("")) {
            return;
        }

        try {
            JSONObject data = null;

            if (jsobj.has("data")) {
                // optJSONObject yields null when data is not an object, and the check below then
                // returns early.
                data = jsobj.optJSONObject("data");
            }

            if (data == null || data.equals("") || data.equals("[]")) {
                XBTLogUtil.d("sendInit XBTGSCountdown, data: " + data);
                return;
            }

            XBTLogUtil.d("sendInit XBTGSCountdown, after data: " + data);

            // optLong gives 0 for a missing key, so an absent duration keeps the dialog from
            // showing.
            XBTConfig.XB_COUNTDOWN_TIME = data.optLong("countdown_time");
            XBTConfig.XB_DURATION_TIME = data.optLong("duration");
            // Missing image and URL keys become empty strings, so earlier values are overwritten
            // rather than kept.
            XBTConfig.XB_COUNTDOWN_BG = data.has("countdown_page_bg") ? data.optString("countdown_page_bg") : "";
            XBTConfig.XB_GS_ANNOUNCEMENT_ICON = data.has("check_notice_btn_pic") ?
                    data.optString("check_notice_btn_pic") : "";
            XBTConfig.XB_GS_COMMUNITY_ICON = data.has("join_community_btn_pic") ?
                    data.optString("join_community_btn_pic") : "";
            XBTConfig.XB_GS_ANNOUNCEMENT_BG = data.has("notice_page_bg") ?
                    data.getString("notice_page_bg") : "";
            XBTConfig.XB_GS_ANNOUNCEMENT_TITLE_BG = data.has("notice_page_title_bg") ?
                    data.getString("notice_page_title_bg") : "";
            XBTConfig.XB_GS_ANNOUNCEMENT_CONTENT_URL = data.has("notice_page_content_url") ?
                    data.getString("notice_page_content_url") : "";
            XBTConfig.XB_GS_ANNOUNCEMENT_URL = data.has("join_community_url") ?
                    data.getString("join_community_url") : "";

            // For example, a duration of 0 or a missing duration updates the config but shows no
            // dialog, while 60 posts it. XBTSdk must hold a non-null activity at this point.
            if (XBTConfig.XB_DURATION_TIME > 0) {
                XBTSdk.getInstance().getActivity().runOnUiThread(new ShowGsCountdownDialogTask());
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
