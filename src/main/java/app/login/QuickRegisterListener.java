/*
 * Reacts to a quick-registration result. Only code 1 is handled: it sends a role event with the
 * user's uid and passes the result to LoginManager.notifyLoginResult. Every other code is ignored.
 */
package app.login;

import com.alritor.utils.XBTLogUtil;

import listeners.RegisterListener;

import model.UserData;

import account.AccountApi;

public final class QuickRegisterListener implements RegisterListener {
  @Override
  public final void onResult(int resultCode, UserData data) {
    if (resultCode == 1) {
      XBTLogUtil.d("success quick register log");
      // 快速注册成功记录
      String uid = data != null ? data.get("uid").toString() : null;
      AccountApi.sendRoleEvent("succ_quickRegister_event", uid, null);
      LoginManager.notifyLoginResult(resultCode, data);
    }
  }
}
