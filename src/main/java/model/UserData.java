/*
 * A user account record that holds each value twice: in public fields and as String-keyed entries
 * of the map it extends, so toString yields JSON. One constructor parses a JSON string and the
 * other takes the values directly. Both finish with fillMap, which copies the fields into the map.
 * The getters read the map rather than the fields, so a field changed after construction is not
 * seen until fillMap runs again.
 */
package model;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserData extends JsonMap {
    private static final long serialVersionUID = 1L;
    public String uid;
    public String userId;
    public String passport;
    public String password;
    public String nickname;
    public String sessionId;
    public String sdkToken;
    public String email;
    public String accountType;
    public String time;
    /**
     * Boxed so it can be null; fillMap stores true in that case.
     */
    public Boolean checked;
    public String fbPrivate;
    public String newUser;
    public String bindArray;
    /**
     * Defaults to 1 and is never copied into the map.
     */
    public int roleLevel;
    /**
     * Defaults to 0 and, like roleLevel, stays out of the map.
     */
    public int review;

    /**
     * Parses s as a JSON object. optString gives "" for missing keys, so after a successful parse
     * every String field is non-null. If parsing throws, the exception is printed, fillMap never
     * runs and the map stays empty. Fields without a default, such as uid, are then left null.
     */
    public UserData(String s) {
        super();
        this.email = "";
        this.accountType = "";
        this.fbPrivate = "";
        this.newUser = "";
        this.bindArray = "";
        this.roleLevel = 1;
        this.review = 0;

        try {
            JSONObject data = new JSONObject(s);
            this.uid = data.optString("uid");
            this.userId = data.optString("userid");
            this.passport = data.optString("passport");
            this.password = data.optString("password");
            this.nickname = data.optString("nickname");
            this.sessionId = data.optString("sessionid");
            this.sdkToken = data.optString("sdk_token");
            this.email = data.optString("email");
            this.accountType = data.optString("accounttype");
            this.time = data.optString("time");
            // Becomes false when the key is absent.
            this.checked = data.optBoolean("checked");
            this.fbPrivate = data.optString("fb_private");
            this.newUser = data.optString("newuser");
            this.bindArray = data.optString("bind_array");
            this.fillMap();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the map entry, not the field, and returns "" when the entry is absent.
     */
    public final String getEmail() {
        String email = this.get("email") == null ? "" : this.get("email").toString();
        return email;

    }

    public final String getAccountType() {
        String accountType = this.get("accounttype") == null ? "" : this.get("accounttype").toString();
        return accountType;
    }

    /**
     * Unlike the other getters, this returns null and logs an error when the entry is missing.
     * That happens only after a failed parse in the string constructor, because fillMap always
     * writes this key.
     */
    public final String getPassport() {
        if (this.get("passport") == null) {
            Log.e("XBTSdk", "UserData:getPassport is null.");
            return null;
        } else {
            String passport = this.get("passport").toString();
            return passport;
        }
    }

    // Copies the fields into the map, replacing nulls with "" (and a null "checked" with true).
    public final void fillMap() {
        // put overwrites existing entries, so calling fillMap again brings the map back in line
        // with the fields.
        Object value = this.uid == null ? "" : this.uid;
        this.put("uid", value);
        value = this.userId == null ? "" : this.userId;
        this.put("userid", value);
        value = this.passport == null ? "" : this.passport;
        this.put("passport", value);
        value = this.password == null ? "" : this.password;
        this.put("password", value);
        value = this.nickname == null ? "" : this.nickname;
        this.put("nickname", value);
        value = this.sessionId == null ? "" : this.sessionId;
        this.put("sessionid", value);
        value = this.sdkToken == null ? "" : this.sdkToken;
        this.put("sdk_token", value);
        value = this.time == null ? "" : this.time;
        this.put("time", value);
        // checked is stored as a Boolean, so toString emits a JSON true or false rather than a
        // string.
        value = this.checked;
        if (value == null) {
            this.put("checked", true);
        } else {
            this.put("checked", value);
        }

        value = this.accountType == null ? "" : this.accountType;
        this.put("accounttype", value);
        value = this.email == null ? "" : this.email;
        this.put("email", value);
        value = this.fbPrivate == null ? "" : this.fbPrivate;
        this.put("fb_private", value);
        value = this.newUser == null ? "" : this.newUser;
        this.put("newuser", value);
        value = this.bindArray == null ? "" : this.bindArray;
        this.put("bind_array", value);
    }

    /**
     * Takes the values directly; note that nickname comes before password in the parameter order.
     * time is always "". A null argument leaves its field null but is stored as "" in the map, and
     * a null checked is stored as true. email and the other optional fields get no "" default
     * here.
     */
    public UserData(String uid,
                    String userId,
                    String passport,
                    String nickname,
                    String password,
                    String sessionId,
                    String sdkToken,
                    String email,
                    String fbPrivate,
                    String newUser,
                    String accountType,
                    String bindArray,
                    Boolean checked) {
        super();

        this.roleLevel = 1;
        this.review = 0;
        this.uid = uid;
        this.userId = userId;
        this.passport = passport;
        this.password = password;
        this.nickname = nickname;
        this.sessionId = sessionId;
        this.sdkToken = sdkToken;
        this.accountType = accountType;
        this.time = "";
        this.checked = checked;
        this.email = email;
        this.fbPrivate = fbPrivate;
        this.newUser = newUser;
        this.bindArray = bindArray;
        this.fillMap();
    }
}
