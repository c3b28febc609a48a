/*
 * Hosts a LayaAir game in a full-screen, immersive activity and bridges it to the XBT SDK.
 * onCreate shows a splash dialog, registers an SDK result callback and posts SDK initialization to
 * JSBridge.m_Handler. The game engine is built only when the SDK reports successful init. The
 * callback turns each SDK result code into an event name and a state, which are sent to JavaScript
 * through ExportJavaFunction. Each activity lifecycle call is forwarded to XBTSdk, and pause,
 * resume and destroy also go to the AppLifecycleObserver.
 */
package demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alritor.config.XBTConfig;
import com.alritor.listener.XBTResultCallback;
import com.alritor.openapi.XBTSdk;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.browser.ExportJavaFunction;
import layaair.game.config.config;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
    private ImageView mBgImage;
    private IPlugin mPlugin = null;
    private IPluginRuntimeProxy mProxy = null;
    /**
     * Created at the end of onCreate; a non-root instance returns before that point, so the
     * lifecycle methods below check it for null.
     */
    private AppLifecycleObserver appObs;
    public static final int AR_CHECK_UPDATE = 1;
    /**
     * Static, so a newer instance replaces the splash held by an older one; it is dismissed only
     * when SDK init succeeds.
     */
    public static SplashDialog mSplashDialog;
    boolean isExit = false;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!isTaskRoot()){//判断当前Activity是否是所在任务栈（当前应用）的根Activity
            finish();//若不是finish当前Activity，直接结束
            // Returning before any setup keeps a duplicate instance from registering a second SDK
            // callback or posting init again.
            return;
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //设置一直亮屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //设置当前Activity的上下文
        JSBridges.mMainActivity = this;
        // Both bridge classes keep static references to this activity so JavaScript-side calls can
        // reach it.
        JSBridge.mMainActivity = this;
        mSplashDialog = new SplashDialog(this);
        mSplashDialog.showSplash();
        hideSystemUI();
        /**
         * 主要功能是设置回调函数
         */
        XBTSdk.getInstance().setResultCallback(new XBTResultCallback() {
            @Override
            public void onResult(int resultCode, JSONObject data) {
                String event = "";
                // Defaults to failure, so a case that sets only the event name, such as logout
                // failure, reports state 1.
                int state = 1;//0:成功 1:失败
                switch (resultCode){
                    /*sdk 初始化 成功*/
                    case CODE_INIT_SUCCESS:
                        Log.d("game", "初始化成功:" + data.toString());
                        // This runs after the posted init, and by then onCreate has already
                        // assigned appObs, which initEngine writes to.
                        initEngine();
                        mSplashDialog.dismiss();
                        event = "initSdk";
                        state = 0;
                        break;
                    /*sdk 初始化  失败*/
                    case CODE_INIT_FAILURE:
                        Log.d("game", "初始化失败");
                        event = "initSdk";
                        state = 1;
                        break;
                    /*sdk  登录成功*/
                    case CODE_LOGIN_SUCCESS:
                        Log.d("game", "登录成功:" + data.toString());
                        Log.d("game", "登录成功。。。。。。。。。。。。。");
                        event = "login";
                        try{
                            // 缺少 userid 或 token 时按失败回传
                            data.getString("userid");
                            data.getString("token");
                            /*新增字段review*/
                            data.put("review", XBTConfig.review);
                            state = 0;
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                        break;
                    /*login 失败*/
                    case CODE_LOGIN_FAILURE:
                        event = "login";
                        state = 1;
                        Log.d("game", "登录失败。。。。。。。。。。。。。");
                        break;
                    case CODE_LOGOUT_SUCCESS:
                        JSBridges.reloadJS(); // 自行重置js
                        // Returns before forwarding, so JavaScript gets no logout event on
                        // success; the script reload does the reset instead.
                        return;
                    case CODE_LOGOUT_FAILURE:
                        JSBridges.reloadJS(); // 自行重置js
                        event = "logout";
                        break;
                    case CODE_PAY_SUCCESS:
                        event = "pay";
                        try{
                            data.optInt("state");
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        state = 0;
                        break;
                    case CODE_PAY_FAILURE:
                        event = "pay";
                        state = 1;
                        break;
                    // Cases that leave event empty only log, and the forwarding block below skips
                    // them.
                    case EXITGAME:
                        Log.d("game", "游戏开发商处理游戏关闭游戏逻辑");
                        break;
                    case CODE_PAY_CANCEL:
                        event = "pay";
                        // Cancel gets its own state, so the script can tell a cancelled payment
                        // (2) from a failed one (1).
                        state = 2;
                        break;
                    case CODE_BIND_SUCCESS:
                        Log.d("game", "进行账号绑定成功");
                        break;
                    case CODE_BIND_CHECK_SUCCESS:
                        Log.d("game", "检查绑定状态，绑定成功");
                        break;
                    /*执行H5游戏做界面返回逻辑*/
                    case CODE_RETURN_GAME:
                        Log.d("game", "H5游戏做界面返回逻辑");
                        break;
                    case CODE_GAME_SUPPORT_LANGUAGES:
                        if (data == null||data.equals("")||data.equals("[]")){
                            // A null payload ends the callback early; this case sets no event, so
                            // nothing would be forwarded anyway.
                            return;
                        }
                        try {
                            data.optString("languageConf");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Log.d("game","游戏中支持的语言列表");
                        Log.d("game", "游戏开发商处理游戏关闭游戏逻辑");
                        break;
                    /*游戏获取手机设备信息，刘海屏高度获取成功*/
                    case CODE_PHONE_DEVICE_SUCCESS:
                        Log.d("game", "游戏获取手机设备信息，刘海屏高度获取成功");
                        break;
                    /*游戏获取手机设备信息，刘海屏高度获取失败*/
                    case CODE_PHONE_DEVICE_FAILURE:
                        Log.d("game", "游戏获取手机设备信息，刘海屏高度获取失败");
                        break;
                    /*游戏获取SVIP信息，二维码获取成功*/
                    case CODE_SVIP_INFO_SUCCESS:
                        Log.d("game", "游戏获取SVIP信息，二维码获取成功");
                        break;
                    /*游戏获取SVIP信息，二维码获取失败*/
                    case CODE_SVIP_INFO_FAILURE:
                        Log.d("game", "游戏获取SVIP信息，二维码获取失败");
                        break;
                    default:
                        break;
                }
                // Only results that named an event are sent on, wrapped as {"data": ..., "state":
                // n}; for example, a login success becomes
                // {"data":{"userid":...,"token":...},"state":0}.
                if (event.length() > 0) {
                    final JSONObject retObj = new JSONObject();
                    try {
                        // With org.json, putting a null value removes the key, so a null payload
                        // yields a message carrying only "state".
                        retObj.put("data", data);
                        retObj.put("state", state);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    final String retStr = retObj.toString();
                    // Copied into final locals so the posted Runnable can capture them.
                    final String eventName = event;

                    // Posting moves the JavaScript call onto the looper that owns
                    // JSBridge.m_Handler, whatever thread the SDK called back on.
                    JSBridge.m_Handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ExportJavaFunction.CallBackToJS(JSBridges.class, eventName, retStr);
                        }
                    });
                }

            }
        });

        // The callback is registered before this runs, so the init result cannot arrive without a
        // listener. Posting also delays init until after onCreate has assigned appObs.
        JSBridge.m_Handler.post(new Runnable() {
            @Override
            public void run() {
                XBTSdk.getInstance().init(MainActivity.this);
                XBTSdk.getInstance().onCreate(savedInstanceState);
            }
        });

        appObs = new AppLifecycleObserver();
        appObs.registerLifecycleObserver();
        appObs.state = 1;
    }

    /**
     * Finishes this activity and starts the package's launch intent. It then kills the current
     * process, so the relaunched activity starts in a fresh process.
     */
    public void restartGame() {
        finish();
        Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage(
                        getBaseContext().getPackageName());
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /*自定义加载Js引擎*/
    public void initEngine() {
        // The runtime proxy and the options must be set on the plugin before game_plugin_init; the
        // engine view is then made the activity's content.
        mProxy = new RuntimeProxy(this);
        mPlugin = new GameEngine(MainActivity.this);
        mPlugin.game_plugin_set_runtime_proxy(mProxy);
        mPlugin.game_plugin_set_option("localize", "false");
        mPlugin.game_plugin_set_option("gameUrl", "https://cdn.game-host.example/game/index.js");
        mPlugin.game_plugin_init(8);
        setContentView(mPlugin.game_plugin_get_view());
        // Hands the engine to the observer, which receives this activity's pause, resume and
        // destroy calls.
        appObs.mPlugin = mPlugin;
    }

    /**
     * 检查网络连接是否正常
     */
    public boolean isOpenNetwork(Context context) {
        // If network checking is turned off in the engine config, the connection is always
        // reported as available.
        if (!config.GetInstance().m_bCheckNetwork)
            return true;

        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean bRet;
        // Reports no network when there is no active network, or when the active one is not
        // available or not connected.
        if (connManager.getActiveNetworkInfo() == null
                || !connManager.getActiveNetworkInfo().isAvailable()
                || !connManager.getActiveNetworkInfo().isConnected()) {
            bRet = false;
        } else {
            bRet = true;
        }

        return bRet;
    }

    /**
     * Asks the user whether to open network settings. p_nType is used as the request code, so the
     * result comes back through onActivityResult. Choosing no cancels the dialog and finishes the
     * activity.
     */
    public void settingNetwork(final Context context, final int p_nType) {
        // 提示对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("網路異常，請檢查您的網路或與開發商聯繫。").setMessage("是否對網絡進行設置?");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent;
                try {
                    // The SDK version string is parsed as an integer. Newer releases open wireless
                    // settings through the Settings action; older ones target the settings
                    // component directly.
                    if (Integer.valueOf(Build.VERSION.SDK) > Build.VERSION_CODES.GINGERBREAD_MR1) {
                        intent = new Intent(
                                Settings.ACTION_WIRELESS_SETTINGS);
                    } else {
                        intent = new Intent();
                        ComponentName comp = new ComponentName(
                                "com.android.settings",
                                "com.android.settings.WirelessSettings");
                        intent.setComponent(comp);
                        intent.setAction("android.intent.action.VIEW");
                    }
                    ((Activity) context)
                            .startActivityForResult(intent, p_nType);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

        });
        builder.setNegativeButton("否",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ((Activity) context).finish();
                    }
                });

        AlertDialog alertdialog = builder.create();
        // Touching outside does not dismiss the dialog, so the user has to pick one of the two
        // buttons.
        alertdialog.setCanceledOnTouchOutside(false);
        alertdialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after super, so the SDK also sees results from the settings screen opened by
        // settingNetwork.
        XBTSdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
        XBTSdk.getInstance().onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The SDK is notified before the observer; the null check covers the non-root instance
        // that never created appObs.
        XBTSdk.getInstance().onPause();
        if (appObs != null){
            appObs.onActivityPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        XBTSdk.getInstance().onResume();
        if (appObs != null){
            appObs.onActivityResume();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        XBTSdk.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        XBTSdk.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        XBTSdk.getInstance().onDestroy();
        if (appObs != null){
            appObs.destroy();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        XBTSdk.getInstance().onRestart();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        XBTSdk.getInstance().onSaveInstanceState(outState);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        XBTSdk.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before each key event the SDK's exit flag is set to true; the SDK's onKeyDown result
        // decides whether the event is consumed.
        XBTSdk.getInstance().setIsCpExitGame(true);
        return XBTSdk.getInstance().onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The immersive flags are re-applied on every focus change, so flags cleared while another
        // window held focus are restored.
        hideSystemUI();
    }

    public void hideSystemUI() {
        // With the sticky immersive flag, a swipe shows the system bars only for a moment before
        // they hide again.
        getWindow().getDecorView().setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * adapterCutFullScreen sets an immersive flag set first; the call below then replaces it with
     * a set that also includes SYSTEM_UI_FLAG_IMMERSIVE.
     */
    public void hideSystemUIForCutout() {
        adapterCutFullScreen(this);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav
                        | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Applies the full-screen flags to the given activity's window; on API 28 and later it also
     * writes the window's layout attributes back.
     */
    public static void adapterCutFullScreen(Activity activity) {
        final Window window = activity.getWindow();
        fullScreen(window);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setAttributes(lp);
        }
    }

    /**
     * Hides both the status and navigation bars and lays content out behind them. Because the
     * sticky flag is set, bars shown by a swipe hide again.
     */
    public static void fullScreen(final Window window) {

            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }


}
