/*
 * Handles the reply to the email check in the forgotten-password flow. On code 1 it updates the
 * locally stored visitor account with the new password, but only if that record's email equals the
 * email that was checked. Whatever the code, it then posts an EmailErrorTipsTask with that code on
 * the host activity's UI thread, but only when a ForgetAccountListener is registered in XBTConfig.
 */
package account;

import android.app.Activity;
import android.content.Context;

import app.listener.EmailErrorTipsTask;
import callback.ResponseCallback;
import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.config.XBTConfig;
import com.alritor.openapi.XBTSdk;
import com.alritor.utils.DataUtil;
import com.alritor.utils.ProgressBarUtil;
import com.alritor.utils.ResourcesUtil;
import com.alritor.utils.XBTLogUtil;
import listeners.ForgetAccountListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class VerifyEmailCallback
  implements ResponseCallback
{
  public final Activity activity;

  public final String email;

  public final String password;

  /**
   * The email is compared with the stored visitor email, and the password is written into that
   * record when they match.
   */
  public VerifyEmailCallback(Activity activity, String email, String password)
  {
    this.activity = activity;
    this.email = email;
    this.password = password;
  }

  @Override
  public final void callBack(JSONObject paramJSONObject)
  {
    XBTLogUtil.d("verifyEmailToFindPassword = " + paramJSONObject.toString());
    ProgressBarUtil.hideProgressBar(activity);
    // This value stays in place if reading the code throws, and it then appears in the error
    // toast.
    int code = -100000000;
    ForgetAccountListener listener = XBTConfig.getForgetAccountListener();
    try
    {
      // 获取 校验邮箱接口返回结果
      if (paramJSONObject.has("code")) {
        code = paramJSONObject.getInt("code");
      } else {
        code = -1002;
      }
      String msg = "";
      if (paramJSONObject.has("msg")) {
        msg = paramJSONObject.getString("msg");
      }
      // Success is code 1 only; a missing code becomes -1002 and takes the failure branch with an
      // empty msg.
      if (code == 1) {
        String visitorAccount = DataUtil.getInstance(XBTSdk.getInstance().getActivity()).getDataFromFile("XBTVisitorAccountInfo.txt", "visitor_info", "");
        if ((visitorAccount != null) && (!visitorAccount.equals(""))) {
          try
          {
            JSONObject mVisitor = new JSONObject(visitorAccount);
            String visitorName = mVisitor.getString("visitor_name");
            String visitorUserId = mVisitor.getString("visitor_user_id");
            String visitorEmail = mVisitor.getString("visitor_email");
            // This rewrites the record written by QuickRegisterCallback, keeping its name, user id
            // and email and adding visitor_password. With a different email the file is left
            // unchanged.
            if ((visitorEmail != null) && (visitorEmail.equals(email)))
            {
              JSONObject accountJson = new JSONObject();
              accountJson.put("visitor_name", visitorName);
              accountJson.put("visitor_user_id", visitorUserId);
              accountJson.put("visitor_password", password);
              accountJson.put("visitor_email", visitorEmail);
              DataUtil.getInstance(activity).saveDataToFile("XBTVisitorAccountInfo.txt", "visitor_info", accountJson.toString(), Context.MODE_PRIVATE);
            }
          }
          catch (JSONException pE)
          {
            pE.printStackTrace();
          }
        }
        // The listener is only tested for null here; the task receives the code, not the listener.
        if (listener != null) {
          XBTBaseDialog.hostActivity.runOnUiThread(new EmailErrorTipsTask(code));
        }
      }
      else
      {
        AccountApi.showToastIfNotEmpty(msg);
        if (listener != null) {
          XBTBaseDialog.hostActivity.runOnUiThread(new EmailErrorTipsTask(code));
        }
      }
      return;
    }
    catch (JSONException pE)
    {
      // A malformed reply posts the task with -1003 and shows the unknown-error text with the
      // code, but only when a listener is registered.
      if (listener != null)
      {
        XBTBaseDialog.hostActivity.runOnUiThread(new EmailErrorTipsTask(-1003));
        AccountApi.showToastIfNotEmpty(ResourcesUtil.getStringFormResouse(AccountApi.hostActivity, "xb_unknownerror") + ", code: " + code);
      }
      pE.printStackTrace();
    }
  }
}
