/*
 * Handles the official-community query result. On code 1 it copies each community and article
 * field from the response's data object into static XBTConfig fields, then posts
 * ShowCommunityDialogTask to the SDK activity's UI thread. Every field is assigned before that
 * post. Absent keys become empty strings, or null for the article list.
 */
package app.account;

import com.alritor.config.XBTConfig;
import com.alritor.openapi.XBTSdk;
import com.alritor.utils.XBTLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class CommunityInfoHandler {
    public static void onCommunityResult(int code, JSONObject message) {
        XBTLogUtil.i("showOfficialCommunity, result: " + message);
        // Any code other than 1, or a null message, is only logged; nothing is stored or shown.
        if (code == 1 && message != null && !message.equals("")) {
            try {
                JSONObject data = null;
                if (message.has("data")) {
                    data = message.optJSONObject("data");
                }
                // A missing or non-object data value leaves the previous XBTConfig values
                // untouched and shows no dialog.
                if (data == null || data.equals("") || data.equals("[]")) {
                    XBTLogUtil.e("showOfficialCommunity, data: " + data);
                    return;
                }
                XBTLogUtil.i("showOfficialCommunity, after data: " + data);
                XBTConfig.XB_COMMUNITY_BG = data.has("community_page_bg") ? data.optString("community_page_bg") : "";
                XBTConfig.XB_COMMUNITY_FIRST_BG = data.has("community_cover_pic") ? data.optString("community_cover_pic") : "";
                XBTConfig.XB_COMMUNITY_FIRST_URL = data.has("community_cover_url") ? data.optString("community_cover_url") : "";
                XBTConfig.XB_COMMUNITY_GIFT_BG = data.has("community_gift_pic") ? data.optString("community_gift_pic") : "";
                XBTConfig.XB_COMMUNITY_GIFT_CODE = data.has("community_gift_code") ? data.optString("community_gift_code") : "";
                XBTConfig.XB_COMMUNITY_WEBSITE_FIRST_BG = data.has("community_official_pic1") ? data.optString("community_official_pic1") : "";
                XBTConfig.XB_COMMUNITY_WEBSITE_FIRST_URL = data.has("community_official_url1") ? data.optString("community_official_url1") : "";
                XBTConfig.XB_COMMUNITY_WEBSITE_SECOND_BG = data.has("community_official_pic2") ? data.optString("community_official_pic2") : "";
                XBTConfig.XB_COMMUNITY_WEBSITE_SECOND_URL = data.has("community_official_url2") ? data.optString("community_official_url2") : "";
                XBTConfig.XB_COMMUNITY_ARTICLE_CONTENT_ARRAY = data.has("article_list") ? data.optJSONArray("article_list") : null;
                XBTConfig.XB_COMMUNITY_ARTICLE_BG = data.has("article_page_bg") ? data.optString("article_page_bg") : "";
                XBTConfig.XB_COMMUNITY_ARTICLE_CONTENT_BG = data.has("article_text_box_bg") ? data.optString("article_text_box_bg") : "";
                // The three article slots are cleared first so that a shorter list keeps no
                // entries from an earlier result; for example, a two-item list sets V1 and V2 and
                // leaves V3 null.
                XBTConfig.XB_COMMUNITY_ARTICLE_CONTENT_V1 = null;
                XBTConfig.XB_COMMUNITY_ARTICLE_CONTENT_V2 = null;
                XBTConfig.XB_COMMUNITY_ARTICLE_CONTENT_V3 = null;
                if (XBTConfig.XB_COMMUNITY_ARTICLE_CONTENT_ARRAY != null) {
                    // Only indexes 0 to 2 get a slot; further entries stay in the array alone.
                    // getJSONObject throws on a non-object entry, and that is rethrown below as a
                    // RuntimeException.
                    for (int i = 0; i < XBTConfig.XB_COMMUNITY_ARTICLE_CONTENT_ARRAY.length(); i++) {
                        if (i == 0) {
                            XBTConfig.XB_COMMUNITY_ARTICLE_CONTENT_V1 = XBTConfig.XB_COMMUNITY_ARTICLE_CONTENT_ARRAY.getJSONObject(i);
                        }
                        if (i == 1) {
                            XBTConfig.XB_COMMUNITY_ARTICLE_CONTENT_V2 = XBTConfig.XB_COMMUNITY_ARTICLE_CONTENT_ARRAY.getJSONObject(i);
                        }
                        if (i == 2) {
                            XBTConfig.XB_COMMUNITY_ARTICLE_CONTENT_V3 = XBTConfig.XB_COMMUNITY_ARTICLE_CONTENT_ARRAY.getJSONObject(i);
                        }
                    }
                }
                // The dialog task goes to the UI thread because Android views must be created
                // there.
                XBTSdk.getInstance().getActivity().runOnUiThread(new ShowCommunityDialogTask());
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
