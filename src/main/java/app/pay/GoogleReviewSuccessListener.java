/*
 * When the Google review task succeeds, sends result code 31 with the JSON {"isReview": true} to
 * the SDK result callback, then logs it.
 */
package app.pay;

import com.google.android.gms.tasks.OnSuccessListener;
import com.alritor.openapi.XBTSdk;
import com.alritor.utils.XBTLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class GoogleReviewSuccessListener implements OnSuccessListener<Void> {
    @Override
    public void onSuccess(Void unused) {
        JSONObject json = new JSONObject();
        try {
            json.put("isReview", true);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        XBTSdk.getInstance().getResultCallback().onResult(31, json);
        XBTLogUtil.d("XBTGoogleReview, tasks addOnSuccessListener");
    }
}
