/*
 * Holds the shared handler and activity used by the Naver callbacks; the instance is created
 * lazily through getInstance and kept in the static field.
 */
package app.pay;

import android.app.Activity;

import app.login.NaverLoginHandler;

/**
 * XBTSDK：Naver登录
 */
public final class NaverLoginManager {

    public static  NaverLoginManager instance = null;

    public NaverLoginHandler callback;
    public Activity          activity;

    public static NaverLoginManager getInstance() {
        if (null == instance) {
            synchronized (NaverLoginManager.class) {
                instance = new NaverLoginManager();
            }
        }
        return instance;
    }

}
