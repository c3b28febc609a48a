/*
 * A static callback that copies six fields of data into XBTConfig statics, each with its own
 * default when the key is missing. A non-1 code, a null reply or a missing data object returns
 * early and leaves the earlier XBTConfig values unchanged.
 */
package app.pelletro;

import com.alritor.config.XBTConfig;
import com.alritor.utils.XBTLogUtil;

import org.json.JSONObject;

/**
 * Reads the age-appropriate reply of initSDK into XBTConfig. Reply on code 1:
 * {"code":1,"data":{"is_show":int (0 = no icon),"game_show":"0"|"1" (0 = remove on enterGame),
 * "icon":image url,"content":notice text,"x":float,"y":float}}.
 */
public final class AgeWindowInitHelper {

    public static void handleSdkInit(int code, JSONObject resp) {
        XBTLogUtil.d("getAgeAppropriateConfig, code: " + code + ", resp: " + resp);
        if (code != 1 || resp == null) {
            return;
        }
        JSONObject data = resp.optJSONObject("data");
        if (data == null) {
            return;
        }
        XBTConfig.XB_ISSHOWSDKAGE = data.optInt("is_show", 0);
        XBTConfig.XB_SDK_AGE_GAME_SHOW = data.optString("game_show", "0");
        XBTConfig.XB_SDK_AGE_ADAPTATION_ICON = data.optString("icon", "");
        XBTConfig.XB_SDK_AGE_ADAPTATION_CONTENT = data.optString("content", "");
        // "x": 12.5 stores 12.5f; a missing or non-numeric x stores 0.
        XBTConfig.XB_COORDINATE_X = (float) data.optDouble("x", 0);
        XBTConfig.XB_COORDINATE_Y = (float) data.optDouble("y", 0);
    }
}
