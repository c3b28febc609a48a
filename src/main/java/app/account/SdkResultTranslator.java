/*
 * Turns a translation reply into an SDK result. On code 1 with non-empty content it reports 45
 * with msg and content. On any other code it reports 46 with msg and an empty content.
 */
package app.account;

import com.alritor.openapi.XBTSdk;
import com.alritor.utils.XBTLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class SdkResultTranslator {
    public static void translate(int code, JSONObject jsonObject) {
            XBTLogUtil.i("sdkTranslate, result: " + jsonObject);

            if (jsonObject == null || jsonObject.equals("")) {
                return;
            }
            try {
                JSONObject result = new JSONObject();

                String msg = null;
                String content = null;

                if(jsonObject.has("msg")){
                    msg = jsonObject.getString("msg");
                }

                if(code == 1){
                    if(jsonObject.has("content")){
                        content = jsonObject.getString("content");
                    }

                    // Code 1 with missing or empty content reports nothing at all, not even 46.
                    if (content != null && !content.equals("")) {
                        // If msg is null, put removes the key, so the result may carry only
                        // content.
                        result.put("msg", msg);
                        result.put("content", content);
                    }else{
                        XBTLogUtil.e("sdkTranslate, content: " + content);
                        return;
                    }

                    XBTSdk.getInstance().getResultCallback().onResult(45, result);
                }else {
                    result.put("msg", msg);
                    result.put("content", "");

                    XBTSdk.getInstance().getResultCallback().onResult(46, result);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
