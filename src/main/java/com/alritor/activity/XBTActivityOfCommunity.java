/*
 * Shows a community dialog whose pictures, article titles and links all come from static XBTConfig
 * fields, reached through a lazily created shared instance. bindData wraps either the portrait or
 * the landscape layout, chosen from the host's requested orientation, in a dimmed full-window
 * layer. initLayout then fills the views. It sets the root background from a local file or through
 * a background thread, and loads the other images with loadImage, each under its own cache file
 * name. setupEvents hands this dialog to most click listeners. The main-looper handler uses
 * CommunityImageHandler as its callback, and dismiss empties and drops it together with the shared
 * instance.
 */
package com.alritor.activity;

import app.listener.FirstArticleClickListener;
import app.listener.SecondArticleClickListener;
import app.listener.ThirdArticleClickListener;
import app.listener.CommunityChooseClickListener;
import app.listener.CommunityChooseSaveClickListener;
import app.listener.CommunityCoverClickListener;
import app.listener.CommunityImageHandler;
import app.listener.CommunityImageLoader;
import app.listener.CommunityWebsiteFirstListener;
import app.listener.CommunityWebsiteSecondListener;
import app.listener.CopyGiftCodeListener;

import account.AccountApi;

import analytics.AnalyticsManager;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alritor.activity.base.XBTBaseDialog;
import com.alritor.activity.base.XBTBaseDialogAct;
import com.alritor.config.XBTConfig;
import com.alritor.utils.ImageUtils;
import com.alritor.utils.ResourcesUtil;
import com.alritor.utils.XBTLogUtil;
import com.alritor.utils.x;

import java.io.File;

public class XBTActivityOfCommunity extends XBTBaseDialogAct {

	/**
	 * volatile so the unlocked null test in getInstance sees a fully constructed instance; dismiss
	 * resets it to null.
	 */
	public static volatile XBTActivityOfCommunity instance;
	public RelativeLayout rootLayout;
	public ImageView firstBgView; // 官方联合社区 第一大图
	public ImageView giftBgView; // 官方联合礼包码
	public ImageView secondWebsiteView; // 官方联合官网
	public ImageView firstWebsiteView; // 官方联合官网
	public TextView firstArticleView; // 第一篇文章
	public TextView secondArticleView; // 第二篇文章
	public TextView thirdArticleView;
	public ImageView closeButton;
	public ImageView chooseView;
	/**
	 * Set in initLayout from content_url, or to an empty string when that key is absent. Left
	 * unchanged when its article object is null; the same rule applies to the other two URL
	 * fields.
	 */
	public String firstArticleUrl;
	public String secondArticleUrl;
	public String thirdArticleUrl;

	/**
	 * Set only when the background path exists as a local file and is decoded in initLayout.
	 */
	public Bitmap backgroundBitmap = null;
	/**
	 * Main-looper handler whose messages go to CommunityImageHandler; it is null after dismiss.
	 */
	public Handler handler;

	public XBTActivityOfCommunity(Activity activity) {
		super(activity);
		// Built on the main looper, so messages sent to it from any thread are handled on the UI
		// thread.
		handler = new Handler(Looper.getMainLooper(), new CommunityImageHandler(XBTActivityOfCommunity.this));
	}

	/**
	 * Same double-checked pattern as the field comment describes. The host activity stays fixed
	 * from first creation until dismiss clears the instance.
	 */
	public static XBTActivityOfCommunity getInstance() {
		if (null == instance) {
			synchronized (XBTActivityOfCommunity.class) {
				if (null == instance) {
					instance = new XBTActivityOfCommunity(XBTBaseDialog.hostActivity);
				}
			}
		}
		return instance;
	}

	@Override
	public final void initLayout() {
		rootLayout = (RelativeLayout) findViewById(ResourcesUtil.getViewID(hostActivity, "xb_rl_community_root"));
		// The background value is tried first as a local path. If no such file exists, it is
		// treated as a URL and fetched by CommunityImageLoader on a new thread. Any exception is
		// printed, and the root keeps its layout background.
		if (!TextUtils.isEmpty(XBTConfig.XB_COMMUNITY_BG)) {
			try {
				//通过路径获取图片
				File filePic = new File(XBTConfig.XB_COMMUNITY_BG);
				if (filePic.exists()) {
					backgroundBitmap = BitmapFactory.decodeFile(XBTConfig.XB_COMMUNITY_BG);
					BitmapDrawable bitmapDrawable = new BitmapDrawable(hostActivity.getResources(), backgroundBitmap);
					rootLayout.setBackground(bitmapDrawable);
				} else {//本地没有
					String imageUrl = XBTConfig.XB_COMMUNITY_BG;
					new Thread(new CommunityImageLoader(this, imageUrl)).start();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		rootLayout.setAlpha(1.0f);

		firstBgView = (ImageView) findViewById(ResourcesUtil.getViewID(hostActivity, "xb_rl_community_first_bg"));
		// Each image is requested only when its config value is non-empty; otherwise the view
		// keeps whatever the layout gives it.
		if (!TextUtils.isEmpty(XBTConfig.XB_COMMUNITY_FIRST_BG)) {
			loadImage(XBTConfig.XB_COMMUNITY_FIRST_BG, firstBgView, "imageCacheCommunityFirstBG");
		}

		giftBgView = (ImageView) findViewById(ResourcesUtil.getViewID(hostActivity, "xb_iv_gift_pack_bg"));
		giftBgView.setVisibility(View.GONE);
		// The gift picture stays hidden for an empty value and also for the literal text null.
		if (!TextUtils.isEmpty(XBTConfig.XB_COMMUNITY_GIFT_BG) && !XBTConfig.XB_COMMUNITY_GIFT_BG.equals("null")) {
			giftBgView.setVisibility(View.VISIBLE);
			XBTLogUtil.e("XBCommunityActivity, findViewById, ivCommunityGiftBG");
			loadImage(XBTConfig.XB_COMMUNITY_GIFT_BG, giftBgView, "imageCacheCommunityGiftBG");
		}

		firstWebsiteView = (ImageView) findViewById(ResourcesUtil.getViewID(hostActivity, "xb_community_official_website_first"));
		if (!TextUtils.isEmpty(XBTConfig.XB_COMMUNITY_WEBSITE_FIRST_BG)) {
			loadImage(XBTConfig.XB_COMMUNITY_WEBSITE_FIRST_BG, firstWebsiteView, "imageCacheCommunityWebsiteFirstBG");
		}

		secondWebsiteView = (ImageView) findViewById(ResourcesUtil.getViewID(hostActivity, "xb_community_official_website_second"));
		if (!TextUtils.isEmpty(XBTConfig.XB_COMMUNITY_WEBSITE_SECOND_BG)) {
			loadImage(XBTConfig.XB_COMMUNITY_WEBSITE_SECOND_BG, secondWebsiteView, "imageCacheCommunityWebsiteSecondBG");
		}


		firstArticleView = (TextView) findViewById(ResourcesUtil.getViewID(hostActivity, "xb_tv_article_content_first"));
		// A null article object hides its row. Otherwise a missing title or content_url key falls
		// back to an empty string, so a row can be visible with no text. The second and third
		// articles follow the same rule.
		if (XBTConfig.XB_COMMUNITY_ARTICLE_CONTENT_V1 != null) {
			String firstArticleContent = "";
			if (XBTConfig.XB_COMMUNITY_ARTICLE_CONTENT_V1.has("title")) {
				firstArticleContent = XBTConfig.XB_COMMUNITY_ARTICLE_CONTENT_V1.optString("title");
			}
			firstArticleUrl = "";
			if (XBTConfig.XB_COMMUNITY_ARTICLE_CONTENT_V1.has("content_url")) {
				firstArticleUrl = XBTConfig.XB_COMMUNITY_ARTICLE_CONTENT_V1.optString("content_url");
			}
			firstArticleView.setVisibility(View.VISIBLE);
			firstArticleView.setText(firstArticleContent);
		} else {
			firstArticleView.setVisibility(View.GONE);
		}


		secondArticleView = (TextView) findViewById(ResourcesUtil.getViewID(hostActivity, "xb_tv_article_content_second"));
		if (XBTConfig.XB_COMMUNITY_ARTICLE_CONTENT_V2 != null) {
			String secondArticleContent = "";
			if (XBTConfig.XB_COMMUNITY_ARTICLE_CONTENT_V2.has("title")) {
				secondArticleContent = XBTConfig.XB_COMMUNITY_ARTICLE_CONTENT_V2.optString("title");
			}
			secondArticleUrl = "";
			if (XBTConfig.XB_COMMUNITY_ARTICLE_CONTENT_V2.has("content_url")) {
				secondArticleUrl = XBTConfig.XB_COMMUNITY_ARTICLE_CONTENT_V2.optString("content_url");
			}
			secondArticleView.setVisibility(View.VISIBLE);
			secondArticleView.setText(secondArticleContent);
		} else {
			secondArticleView.setVisibility(View.GONE);
		}

		thirdArticleView = (TextView) findViewById(ResourcesUtil.getViewID(hostActivity, "xb_tv_article_content_third"));
		if (XBTConfig.XB_COMMUNITY_ARTICLE_CONTENT_V3 != null) {
			String thirdArticleContent = "";
			if (XBTConfig.XB_COMMUNITY_ARTICLE_CONTENT_V3.has("title")) {
				thirdArticleContent = XBTConfig.XB_COMMUNITY_ARTICLE_CONTENT_V3.optString("title");
			}
			thirdArticleUrl = "";
			if (XBTConfig.XB_COMMUNITY_ARTICLE_CONTENT_V3.has("content_url")) {
				thirdArticleUrl = XBTConfig.XB_COMMUNITY_ARTICLE_CONTENT_V3.optString("content_url");
			}
			thirdArticleView.setVisibility(View.VISIBLE);
			thirdArticleView.setText(thirdArticleContent);
		} else {
			thirdArticleView.setVisibility(View.GONE);
		}

		closeButton = (ImageView) findViewById(ResourcesUtil.getViewID(hostActivity, "xb_iv_community_close"));

		chooseView = (ImageView) findViewById(ResourcesUtil.getViewID(hostActivity, "xb_iv_choose"));
		//悬浮窗口不显示
		if (XBTConfig.isFloatWindowOpenCommunity) {
			LinearLayout chooseLayout = (LinearLayout) findViewById(ResourcesUtil.getViewID(hostActivity, "xb_ll_choose"));
			chooseLayout.setVisibility(View.GONE);
		}
		// The check icon reflects XBTConfig.communityChoose as it stands when the layout is
		// filled.
		if (XBTConfig.communityChoose) {
			chooseView.setImageResource(ResourcesUtil.getDrawableId(hostActivity, "xbt_choose_white"));
		} else {
			chooseView.setImageResource(ResourcesUtil.getDrawableId(hostActivity, "xbt_round_unchoose_v2"));
		}
		// The same exposure event goes both to AnalyticsManager and to AccountApi.
		AnalyticsManager.getInstance().setEvent("sdk_community_exp");
		AccountApi.sendRoleEvent("sdk_community_exp", null, null);
	}

	@Override
	public final void bindData() {
		// The inflated page is wrapped in a centred vertical container, so it sits in the middle
		// of the dimmed backdrop.
		LinearLayout linearLayout = new LinearLayout(hostActivity);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setGravity(Gravity.CENTER);
		int orientation = hostActivity.getRequestedOrientation();
		View contentView = null;
		// Only the four landscape request constants select the landscape layout; unspecified,
		// sensor, portrait and any other value get the portrait layout.
		if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE || orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE || orientation == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE) {
			//横屏
			int layoutId = ResourcesUtil.getLayoutId(hostActivity, "xbt_community_page_landscape");
			contentView = LayoutInflater.from(hostActivity).inflate(layoutId, null, false);
		} else {
			//竖屏
			int layoutId = ResourcesUtil.getLayoutId(hostActivity, "xbt_community_page");
			contentView = LayoutInflater.from(hostActivity).inflate(layoutId, null, false);
		}
		linearLayout.setBackgroundColor(Color.parseColor("#000000"));
		// Alpha 191 out of 255 makes the black layer about 75 percent opaque (191 / 255 ≈ 0.75).
		linearLayout.getBackground().setAlpha(191);
		linearLayout.addView(contentView);
		setContentView(linearLayout);
		// The dimmed layer fills the window.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}


	@Override
	public final void setupEvents() {
		// All of these views are found by initLayout, so a view still null here makes its call
		// throw. The close button uses CommunityChooseSaveClickListener.
		closeButton.setOnClickListener(new CommunityChooseSaveClickListener());
		firstBgView.setOnClickListener(new CommunityCoverClickListener(XBTActivityOfCommunity.this));
		giftBgView.setOnClickListener(new CopyGiftCodeListener());
		firstWebsiteView.setOnClickListener(new CommunityWebsiteFirstListener(XBTActivityOfCommunity.this));
		secondWebsiteView.setOnClickListener(new CommunityWebsiteSecondListener(XBTActivityOfCommunity.this));
		firstArticleView.setOnClickListener(new FirstArticleClickListener(XBTActivityOfCommunity.this));
		secondArticleView.setOnClickListener(new SecondArticleClickListener(XBTActivityOfCommunity.this));
		thirdArticleView.setOnClickListener(new ThirdArticleClickListener(XBTActivityOfCommunity.this));
		chooseView.setOnClickListener(new CommunityChooseClickListener(XBTActivityOfCommunity.this));
	}

	@Override
	public final void dismiss() {
		super.dismiss();
		// The handler is cleared only on the dismiss that finds the instance set.
		// removeCallbacksAndMessages(null) drops every queued message and runnable, so none
		// reaches CommunityImageHandler after the dialog closes.
		if (null != instance) {
			instance = null;
			if (handler != null) {
				handler.removeCallbacksAndMessages(null);
				handler = null;
			}
		}
	}

	/**
	 * 加载图片
	 */
	public final void loadImage(String url, ImageView targetView, String cacheFileName) {
		// Uses x.app()'s external cache directory when storage is mounted or not removable, and
		// its internal cache directory otherwise. For example, the cache name
		// imageCacheCommunityFirstBG gives that directory plus /imageCacheCommunityFirstBG. That
		// path goes to ImageUtils with the target view, and the URL is passed to execute.
		File externalCacheDir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable() ? x.app().getExternalCacheDir() : x.app().getCacheDir();
		File imageCacheDir = new File(externalCacheDir, cacheFileName);
		String localFilePath = imageCacheDir.getAbsolutePath();
		new ImageUtils(localFilePath, targetView).execute(url);
	}
}
