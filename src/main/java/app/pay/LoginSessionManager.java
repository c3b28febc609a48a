package app.pay;

import android.app.Activity;

import app.facebook.FacebookManager;

public final class LoginSessionManager {

    public static LoginSessionManager instance;
    /**
     * 登录管理器
     */
    public static FacebookManager facebookManager;
    public Activity activity = null;

    /**
     * This method is not synchronized. The first call creates the shared FacebookManager if needed
     * and stores it in facebookManager, which stays null until then.
     */
    public static LoginSessionManager getInstance() {
        if (null == instance) {
            instance = new LoginSessionManager();
            if (null == FacebookManager.instance) {
                FacebookManager.instance = new FacebookManager();
            }
            facebookManager = FacebookManager.instance;
        }
        return instance;
    }
}
