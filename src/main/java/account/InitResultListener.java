/*
 * Receives an init result: the response JSON on success or an error text.
 */
package account;

import org.json.JSONObject;

public interface InitResultListener {
    /**
     * 成功时的回调
     */
    void onSuccess(JSONObject jsObj);

    /**
     * 失败时的回调
     */
    void onFail(String error);
}
