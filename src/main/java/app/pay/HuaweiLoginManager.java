/*
 * Lazily created singleton that starts the Huawei JOS game client. init always records the
 * activity, but continues only when enabledFlag is exactly "true" and the activity is not null. It
 * then gives ResourceLoaderUtil the activity and initializes the apps client with default game
 * auth parameters and an AntiAddictionExitCallback. This manager is passed to the success and
 * failure listeners.
 */
package app.pay;

import android.app.Activity;

import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.utils.ResourceLoaderUtil;
import com.alritor.utils.XBTLogUtil;

import app.login.LoginRequest;

public final class HuaweiLoginManager {
    public static HuaweiLoginManager instance;
    public String enabledFlag = null;
    public boolean initialized = false;
    public String authCode = null;

    public Activity activity;

    public LoginRequest loginRequest;

    public static HuaweiLoginManager getInstance() {
        if (instance == null) {
            synchronized (HuaweiLoginManager.class) {
                if (instance == null) {
                    instance = new HuaweiLoginManager();
                }
            }
        }
        return instance;
    }

    public void init(Activity activity) {

        this.activity = activity;

        XBTLogUtil.d("XBTHuaweiLogin init.");

        // A null or any other flag value leaves initialization undone, but the activity set above
        // is kept.
        if (enabledFlag == null || !enabledFlag.equals("true")) {
            return;
        }

        if (this.activity != null) {
            XBTLogUtil.d("XBTHuaweiLogin init start");

            AccountAuthParams mAuthParam = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;

            // 获取华为 JOS 应用客户端 获取华为应用客户端实例，需传入 Activity 引用
            JosAppsClient appsClient = JosApps.getJosAppsClient(this.activity);
            // Set before appsClient.init so the utility already has the activity as context when
            // the Huawei client starts.
            ResourceLoaderUtil.setmContext(this.activity);

            appsClient.init(new AppParams(mAuthParam, new AntiAddictionExitCallback())) // 初始化，AppParams与华为API交互时必备的类，包括OAuth认证参数和AntiAddictionExitCallback监听器
                    .addOnSuccessListener(new HuaweiLoginInitSuccessListener(this))  // 调用初始化成功监听
                    .addOnFailureListener(new HuaweiLoginInitFailureListener(this, activity)); //调用初始化失败监听
        }
    }

}
