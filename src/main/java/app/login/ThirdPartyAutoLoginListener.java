/*
 * Receives third-party auto-login results. Code 1001, a deregistered account, runs UI action 0 and
 * is not reported. Every other code, failures included, is passed to
 * LoginManager.notifyLoginResult.
 */
package app.login;

import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.utils.XBTLogUtil;

import listeners.LoginListener;

import model.UserData;

public final class ThirdPartyAutoLoginListener implements LoginListener {
  @Override
  public final void onResult(int resultCode, UserData userData) {
    // 通知用户登录结果
    if (resultCode == 1001) {
      //账号在服务器已注销
      XBTLogUtil.d("ThirdLogin 第三方自动登录失败，账号已注销");
      XBTBaseDialog.runUiAction(0);
    } else {
      LoginManager.notifyLoginResult(resultCode, userData);
    }
  }
}
