// Stand-in for the Huawei Account Kit (com.huawei.hms.support.account.result), not the real
// library: the outcome of the sign-in screen as JSON, the form the result Intent carries under
// the extra "HUAWEIID_SIGNIN_RESULT":
//   {"status":{"statusCode":0},"account":{"authorizationCode":"...","displayName":"..."}}
// (statusCode 0 = signed in; the account is present only then).
package com.huawei.hms.support.account.result;

import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountAuthResult {
    private Status status;
    private AuthAccount account;

    public AccountAuthResult() {
    }

    public AccountAuthResult(Status status, AuthAccount account) {
        this.status = status;
        this.account = account;
    }

    public AccountAuthResult fromJson(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        status = new Status(obj.getJSONObject("status").getInt("statusCode"));
        JSONObject acc = obj.optJSONObject("account");
        account = acc == null ? null
                : new AuthAccount(acc.optString("authorizationCode", null), acc.optString("displayName", null));
        return this;
    }

    public String toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("status", new JSONObject().put("statusCode", status.getStatusCode()));
            if (account != null) {
                obj.put("account", new JSONObject()
                        .put("authorizationCode", account.getAuthorizationCode())
                        .put("displayName", account.getDisplayName()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return obj.toString();
    }

    public Status getStatus() {
        return status;
    }

    public AuthAccount getAccount() {
        return account;
    }
}
