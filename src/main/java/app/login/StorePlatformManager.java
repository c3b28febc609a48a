/*
 * Sets up and calls the store payment backends. initOneStore and initSamsungWallet configure the
 * shared OneStorePayManager and SamsungPayManager singletons with an activity and a callback. Each
 * then starts an asynchronous connection or owned-items query whose listener receives the manager.
 * purchaseGooglePlayProduct needs GooglePayManager's activity set beforehand; it queries details
 * for one in-app product, and the purchase continues in GoogleProductDetailsListener.
 * StorePlatformManager itself has no instance fields.
 */
package app.login;

import android.app.Activity;
import android.text.TextUtils;

import com.google.common.collect.ImmutableList;

import com.android.billingclient.api.QueryProductDetailsParams;
import com.gaa.sdk.iap.PurchaseClient;
import com.samsung.android.sdk.iap.lib.helper.IapHelper;
import com.alritor.openapi.XBTSdk;
import com.alritor.param.XBTPayParam;
import com.alritor.utils.UserDateCacheUtil;
import com.alritor.utils.XBTLogUtil;

import app.account.ChannelHolder;
import app.account.ChannelRefHolder;

import app.pay.GooglePayManager;
import app.pay.GoogleProductDetailsListener;
import app.pay.OneStorePayManager;
import app.pay.OneStoreSetupListener;
import app.pay.PayProductQueryList;
import app.pay.SamsungOwnedListener;
import app.pay.SamsungPayManager;

/**
 * 充值相关
 */

public final class StorePlatformManager {
  /**
   * This stays -1 until initOneStore is called. It then becomes 1 even when the activity is null
   * and the OneStore setup is skipped.
   */
  public static int oneStoreType = -1;
  public static StorePlatformManager instance;

  // ===== 单例实现 =====
  public static StorePlatformManager getInstance() {
    if (instance == null) {
      synchronized (StorePlatformManager.class) {
        instance = new StorePlatformManager();
      }
    }
    return instance;
  }

  // ===== 平台初始化 =====
  public static void initOneStore(Activity activity, String onesPublicKey, ChannelHolder payCallback) {
    oneStoreType = 1;
    OneStorePayManager instance = OneStorePayManager.getInstance();
    if (activity != null) {
      instance.activity = activity;
      instance.payCallback = payCallback;
      // The public key string is stored in pendingOrderId exactly as it is passed in.
      instance.pendingOrderId = onesPublicKey;
      // The client sends purchase updates to the manager's handler and checks them against the
      // given public key. startConnection connects asynchronously, and OneStoreSetupListener
      // receives the manager to handle the outcome.
      instance.purchaseClient = PurchaseClient.newBuilder(activity).setListener(instance.handler)
          .setBase64PublicKey(onesPublicKey).build();
      instance.purchaseClient.startConnection(new OneStoreSetupListener(instance));
    } else {
      XBTLogUtil.e("OneStorePlatform:init, mActivity or onesPublicKey is null.");
    }
  }

  public static void initSamsungWallet(Activity activity, ChannelRefHolder payCallback) {
    SamsungPayManager instance = SamsungPayManager.getInstance();
    instance.activity = activity;
    instance.iapHelper = IapHelper.getInstance(activity);
    instance.callback = payCallback;
    // The operation mode comes from the manager's own field, so any change to it has to happen
    // before this call.
    instance.iapHelper.setOperationMode(instance.operationMode);
    // Owned items of every type ("all") are queried at start-up, and SamsungOwnedListener receives
    // the manager to process them.
    instance.iapHelper.getOwnedList("all", new SamsungOwnedListener(instance));
    // The wallet check uses the activity held by XBTSdk, not the activity passed in.
    UserDateCacheUtil.CheckSamsungWallet(XBTSdk.getInstance().getActivity());
  }

  // ===== 充值调用 =====
  public static void purchaseGooglePlayProduct(String productId, XBTPayParam param) {
    GooglePayManager googlePay = GooglePayManager.getInstance();
    // Three things must all hold: a non-empty product id, a non-null param, and a GooglePayManager
    // activity set earlier. If any fails, only an error is logged.
    if (!TextUtils.isEmpty(productId) && (param != null) && (googlePay.activity != null)) {
      XBTLogUtil.d("GooglePlayPlatform pay. productId: " + productId + ", productType: " + "inapp");
      // The product id is stored on the manager before the asynchronous query starts.
      googlePay.pendingOrderId = productId;

      // The list holds exactly one product, always typed "inapp". It is copied into an
      // ImmutableList for setProductList.
      PayProductQueryList pendingItemList = new PayProductQueryList();
      pendingItemList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId)
          .setProductType("inapp").build());
      ImmutableList accessProductsImmutable =
          ImmutableList.copyOf(pendingItemList.toArray());
      QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder().
          setProductList(accessProductsImmutable).
          build();
      // The details come back in GoogleProductDetailsListener, which receives the product id and
      // param for the next step.
      googlePay.billingClient.queryProductDetailsAsync(
          queryProductDetailsParams,
          new GoogleProductDetailsListener(googlePay, productId, param)
      );
    } else {
      XBTLogUtil.e("GooglePlayPlatform pay failed. error: productId: " + productId + ", param: " + param +
          ", mActivity is " + googlePay.activity);
    }
  }

}
