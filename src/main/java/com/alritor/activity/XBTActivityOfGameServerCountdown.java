/*
 * Shows a full-screen countdown to a game server opening, with hour, minute and second text, a
 * close button, and announcement and community buttons whose icons can be replaced from configured
 * URLs. bindData sets a layout that depends on orientation. initLayout then finds views and loads
 * the background. When XB_DURATION_TIME is positive, it sends message 0 to a main-looper handler
 * that GameServerCountdownCallback serves. dismiss clears the shared instance and the handler
 * queue.
 */
package com.alritor.activity;

import app.listener.CountdownBackgroundLoader;
import app.listener.CountdownCommunityListener;
import app.listener.CountdownAnnouncementListener;
import app.listener.GameServerCountdownCallback;
import app.listener.CountdownCloseListener;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.activity.base.XBTBaseDialogAct;
import com.alritor.config.XBTConfig;
import com.alritor.utils.ImageUtils;
import com.alritor.utils.ResourcesUtil;
import com.alritor.utils.x;

import analytics.AnalyticsManager;

import java.io.File;

import account.AccountApi;

/**
 * 游戏开服倒计时UI界面
 */
public class XBTActivityOfGameServerCountdown extends XBTBaseDialogAct {
    /**
     * Volatile so that the double-checked creation in getInstance hands every thread a fully built
     * dialog.
     */
    public static volatile XBTActivityOfGameServerCountdown instance;
    public Bitmap backgroundBitmap = null;
    /**
     * initLayout copies durationTime from XB_DURATION_TIME; the three parts are never written in
     * this class, and the handler's callback is handed this dialog.
     */
    public long secondsPart = 0L;
    public long minutesPart = 0L;
    public long hoursPart = 0L;
    public long durationTime = 0L;
    // 倒计时界面UI
    public RelativeLayout rootLayout;
    public TextView hourText;
    public TextView minuteText;
    public TextView secondText;
    public ImageView closeButton;
    public ImageView announcementButton;
    public ImageView communityButton;
    // 消息发送handler
    public Handler handler = new Handler(Looper.getMainLooper(), new GameServerCountdownCallback(this));

    public XBTActivityOfGameServerCountdown(final Activity activity) {
        super(activity);
    }

    public static XBTActivityOfGameServerCountdown getInstance() {
        if (XBTActivityOfGameServerCountdown.instance == null) {
            synchronized (XBTActivityOfGameServerCountdown.class) {
                if (XBTActivityOfGameServerCountdown.instance == null) {
                    XBTActivityOfGameServerCountdown.instance = new XBTActivityOfGameServerCountdown(XBTBaseDialog.hostActivity);
                }
            }
        }
        return XBTActivityOfGameServerCountdown.instance;
    }
    
    @Override
    public final void initLayout() {
        Activity activity = XBTBaseDialog.hostActivity;
        this.rootLayout = (RelativeLayout)this.findViewById(ResourcesUtil.getViewID(activity, "xb_ll_countdown_root"));
        // A path naming an existing file is decoded here; any other non-empty value goes to
        // CountdownBackgroundLoader on a new thread. Exceptions are printed and the layout's
        // background is kept.
        if (!TextUtils.isEmpty(XBTConfig.XB_COUNTDOWN_BG)) {
            try {
                final File file = new File(XBTConfig.XB_COUNTDOWN_BG);
                if (file.exists()) {
                    this.backgroundBitmap = BitmapFactory.decodeFile(XBTConfig.XB_COUNTDOWN_BG);
                    final BitmapDrawable bitmapDrawable = new BitmapDrawable(activity.getResources(), this.backgroundBitmap);
                    this.rootLayout.setBackground(bitmapDrawable);
                }
                else {
                    new Thread(new CountdownBackgroundLoader(this, XBTConfig.XB_COUNTDOWN_BG)).start();
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        
        this.hourText = (TextView)this.findViewById(ResourcesUtil.getViewID(hostActivity, "xb_tv_hour_time_number"));
        this.minuteText = (TextView)this.findViewById(ResourcesUtil.getViewID(hostActivity, "xb_tv_minute_time_number"));
        this.secondText = (TextView)this.findViewById(ResourcesUtil.getViewID(hostActivity, "xb_tv_second_time_number"));
        this.closeButton = (ImageView)this.findViewById(ResourcesUtil.getViewID(XBTBaseDialog.hostActivity, "xb_iv_countdown_close"));
        this.announcementButton = (ImageView)this.findViewById(ResourcesUtil.getViewID(hostActivity, "xb_btn_gs_announcement"));
        // An icon is replaced only when its URL is configured; otherwise the layout's own image
        // stays.
        if (!TextUtils.isEmpty(XBTConfig.XB_GS_ANNOUNCEMENT_ICON)) {
            this.loadCachedImage(XBTConfig.XB_GS_ANNOUNCEMENT_ICON, this.announcementButton, "imageCacheAnnouncementIcon");
        }
        this.communityButton = (ImageView)this.findViewById(ResourcesUtil.getViewID(hostActivity, "xb_btn_gs_community"));
        if (!TextUtils.isEmpty(XBTConfig.XB_GS_COMMUNITY_ICON)) {
            this.loadCachedImage(XBTConfig.XB_GS_COMMUNITY_ICON, this.communityButton, "imageCacheCommunityIcon");
        }
        // A zero or negative duration shows the dialog with no countdown and no exposure event; a
        // positive one sends sdk_countdown_exp, then message 0 to the handler.
        if ((this.durationTime = XBTConfig.XB_DURATION_TIME) > 0L) {
            AnalyticsManager.getInstance().setEvent("sdk_countdown_exp");
            AccountApi.sendRoleEvent("sdk_countdown_exp", null, null);
            this.handler.sendEmptyMessage(0);
        }
    }

    @Override
    public final void bindData() {
        final Activity hostActivity = XBTBaseDialog.hostActivity;
        // Only the four landscape request constants choose the landscape layout.
        if (hostActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || hostActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE || hostActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE || hostActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE) {
            this.setContentView(ResourcesUtil.getLayoutId(hostActivity, "xbt_game_server_countdown_landscape"));
        }
        else {
            this.setContentView(ResourcesUtil.getLayoutId(hostActivity, "xbt_game_server_countdown_portrait"));
        }
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
    
    @Override
    public final void setupEvents() {
        this.closeButton.setOnClickListener(new CountdownCloseListener());
        this.announcementButton.setOnClickListener(new CountdownAnnouncementListener());
        this.communityButton.setOnClickListener(new CountdownCommunityListener(this));
    }
    
    @Override
    public final void dismiss() {
        super.dismiss();
        // Removing pending messages keeps the countdown from being handled after close, and
        // clearing the instance makes the next getInstance build a new dialog.
        if (XBTActivityOfGameServerCountdown.instance != null) {
            XBTActivityOfGameServerCountdown.instance = null;
            if (this.handler != null) {
                this.handler.removeCallbacksAndMessages(null);
                this.handler = null;
            }
        }
    }
    
    /**
     * Uses the external cache directory when storage is mounted or not removable, and the internal
     * cache otherwise. ImageUtils gets that directory joined with cacheFileName, plus the URL; for
     * example, imageCacheCommunityIcon becomes the chosen cache directory followed by
     * /imageCacheCommunityIcon.
     */
    public final void loadCachedImage(final String url, final ImageView imageView, final String cacheFileName) {
        File file;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            file = x.app().getExternalCacheDir();
        }
        else {
            file = x.app().getCacheDir();
        }
        new ImageUtils(new File(file, cacheFileName).getAbsolutePath(), imageView).execute(url);
    }

}
