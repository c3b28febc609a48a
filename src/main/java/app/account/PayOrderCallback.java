/*
 * Receives the server's order-creation result and starts the matching store purchase. On success
 * it writes the order id, game id and secret key into the shared PlatformManager's pay parameters.
 * It then marks whether this role is paying for the first time, using a stored role list. Next it
 * picks the StorePlatformManager Google Play purchase, SamsungPayManager, OneStorePayManager or
 * HuaweiPayManager flow by partner id. Each store flow is asynchronous and carries on in its
 * listeners. A failed order is reported to the SDK result callback with code 11.
 */
package app.account;

import android.app.Activity;
import android.text.TextUtils;

import com.gaa.sdk.iap.ProductDetailsParams;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.entity.IsSandboxActivatedReq;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.alritor.config.XBTConfig;
import com.alritor.dialog.AppProgressDialog;
import com.alritor.openapi.XBTSdk;
import com.alritor.param.XBTPayParam;
import com.alritor.utils.DataUtil;
import com.alritor.utils.ToastUtil;
import com.alritor.utils.XBTLogUtil;

import app.pay.FirstPayReporter;
import app.pay.HmsPurchaseIntentFailureListener;
import app.pay.HmsProductInfoListener;
import app.pay.HmsProductInfoFailureListener;
import app.pay.HuaweiPayManager;
import app.pay.OneStorePayManager;
import app.pay.OneStoreProductDetailsListener;
import app.pay.SamsungProductDetailsListener;
import app.pay.PurchaseIntentListener;
import app.pay.SandboxCheckFailureListener;
import app.pay.SandboxCheckSuccessListener;
import app.pay.SamsungPayManager;
import app.login.StorePlatformManager;
import listeners.OrderListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Two pay parameter objects are in use. The payParam passed in here supplies the role id and the
 * fallback product id. The controller.payParam receives the order data and is handed to the
 * stores.
 */
public final class PayOrderCallback implements OrderListener {
    public final PlatformManager controller;
    public final XBTPayParam payParam;

    public PayOrderCallback(PlatformManager controller, XBTPayParam payParam) {
        this.controller = controller;
        this.payParam = payParam;
    }

    @Override
    public final void onOrderResult(int code, JSONObject message) {
        // The progress dialog is closed and its static reference cleared before branching, so it
        // goes away on both success and failure.
        if (AppProgressDialog.instance != null) {
            AppProgressDialog.instance.dismiss();
            AppProgressDialog.instance = null;
        }
        if (code == 1) {
            XBTLogUtil.d("获取订单成功---message: " + message);
            String orderID = message.optString("orderid", "");
            controller.payParam.setOrderID(orderID);
            String userId = message.optString("uid", "");
            String productId = message.optString("product_id", "");
            // app_product_id names the store product; when it is absent or empty, the product id
            // from the request parameters is used instead.
            String goodsId = message.has("app_product_id") ? message.optString("app_product_id", "") : "";
            if (goodsId == null || goodsId.equals("")) {
                goodsId = payParam.getApplePrdId();
            }
            controller.payParam.setGameId(XBTConfig.getGameId());
            controller.payParam.setGameKey(XBTConfig.getSecretKey());
            FirstPayReporter firstPayReporter = FirstPayReporter.getInstance(controller.activity);
            String roleId = payParam.getRoleId();
            DataUtil dataUtil = DataUtil.getInstance(FirstPayReporter.appContext);
            DataUtil.getInstance(FirstPayReporter.appContext);
            ArrayList arrayDataFromFile = dataUtil.getArrayDataFromFile("XBTRoleFirstPayInfo.txt");
            // Defaults to first pay, and only a match in the stored list turns it off. For
            // example, stored ["r1", "r2"] with roleId "r2" gives false, while a null or empty
            // list keeps true.
            firstPayReporter.firstPayEnabled = true;
            XBTLogUtil.d("checkIsRoleFirstPay, arrayList = " + arrayDataFromFile);
            if (arrayDataFromFile != null && arrayDataFromFile.size() >= 1) {
                // A role that already appears in the stored list is no longer paying for the first time.
                for (int index = 0; index < arrayDataFromFile.size(); index++) {
                    // Null entries are skipped; entries are cast to String, so any other element
                    // type would throw ClassCastException.
                    if (arrayDataFromFile.get(index) != null && ((String) arrayDataFromFile.get(index)).equals(roleId)) {
                        firstPayReporter.firstPayEnabled = false;
                        break;
                    }
                }
            }
            String partnerId = XBTConfig.getPartnerId();
            // Pick the store payment flow for the partner channel.
            int payMethod;
            // Unknown partner ids map to -1 and reach the default branch; a null partner id would
            // throw NullPointerException from the string switch.
            switch (partnerId) {
                case "1":
                    payMethod = 0;
                    break;
                case "133":
                    payMethod = 1;
                    break;
                case "134":
                    payMethod = 2;
                    break;
                case "143":
                    payMethod = 3;
                    break;
                default:
                    payMethod = -1;
                    break;
            }
            // Every branch returns, so the failure report after this block runs only when code is
            // not 1.
            switch (payMethod) {
                case 0:
                    StorePlatformManager.getInstance();
                    StorePlatformManager.purchaseGooglePlayProduct(goodsId, controller.payParam);
                    return;
                case 1: {
                    StorePlatformManager.getInstance();
                    XBTPayParam orderParam = controller.payParam;
                    SamsungPayManager samsungPay = SamsungPayManager.getInstance();
                    // The order parameters are stored on the shared Samsung manager and also
                    // passed to the listener before product details are requested.
                    samsungPay.payParam = orderParam;
                    samsungPay.iapHelper.getProductsDetails(goodsId, new SamsungProductDetailsListener(samsungPay, orderParam));
                    return;
                }
                case 2: {
                    StorePlatformManager.getInstance();
                    XBTPayParam orderParam = controller.payParam;
                    int oneStoreType = StorePlatformManager.oneStoreType;
                    OneStorePayManager oneStore = OneStorePayManager.getInstance();
                    // Without an activity or pending order id, the purchase is abandoned with only
                    // a log line, and no result callback is sent.
                    if (oneStore.activity == null || oneStore.pendingOrderId == null) {
                        XBTLogUtil.e("OneStorePlatform:pay, mActivity or onesPublicKey is null.");
                        return;
                    }
                    // A value of -1 from StorePlatformManager leaves the manager's own
                    // onestoreType as it is; any other value overrides it.
                    if (oneStoreType != -1) {
                        oneStore.onestoreType = oneStoreType;
                    }
                    oneStore.payParam = orderParam;
                    ArrayList<String> arrayList = new ArrayList<>();
                    arrayList.add(goodsId);
                    // Details are queried for the single product as an in-app item, and the
                    // listener receives the product id and order parameters to continue.
                    oneStore.purchaseClient.queryProductDetailsAsync(ProductDetailsParams.newBuilder().setProductIdList(arrayList).setProductType("inapp").build(), new OneStoreProductDetailsListener(oneStore, goodsId, orderParam));
                    return;
                }
                case 3: {
                    StorePlatformManager.getInstance();
                    XBTPayParam orderParam = controller.payParam;
                    HuaweiPayManager huaweiPay = HuaweiPayManager.getInstance();
                    // A non-empty product id, non-null parameters and a non-null activity are all
                    // required; otherwise control falls through to the error log below.
                    if (!TextUtils.isEmpty(goodsId) && orderParam != null) {
                        Activity activity = huaweiPay.activity;
                        if (activity != null) {
                            // The sandbox check, product info request and purchase intent are
                            // started one after another without waiting, and their results arrive
                            // separately through the listeners.
                            Iap.getIapClient(activity).isSandboxActivated(new IsSandboxActivatedReq())
                                    .addOnSuccessListener(new SandboxCheckSuccessListener()).addOnFailureListener(new SandboxCheckFailureListener());
                            // Price type 0 is used both here and in the product info request.
                            int priceType = Integer.valueOf("0");
                            XBTLogUtil.d("XBTHuaweiPay pay. productId: " + goodsId + ", productType: " + priceType);
                            ArrayList<String> productIds = new ArrayList<>();
                            productIds.add(goodsId);
                            productIds.add("ConsumeProduct1001");
                            ProductInfoReq productInfoReq = new ProductInfoReq();
                            productInfoReq.setPriceType(0);
                            productInfoReq.setProductIds(productIds);
                            Iap.getIapClient(huaweiPay.activity).obtainProductInfo(productInfoReq).addOnSuccessListener(new HmsProductInfoListener())
                                    .addOnFailureListener(new HmsProductInfoFailureListener());
                            PurchaseIntentReq purchaseIntentReq = new PurchaseIntentReq();
                            purchaseIntentReq.setProductId(goodsId);
                            purchaseIntentReq.setPriceType(priceType);
                            Iap.getIapClient(huaweiPay.activity).createPurchaseIntent(purchaseIntentReq).addOnSuccessListener(new PurchaseIntentListener(huaweiPay, orderParam))
                                    .addOnFailureListener(new HmsPurchaseIntentFailureListener());
                            return;
                        }
                    }
                    XBTLogUtil.e("XBTHuaweiPay pay failed. error: productId: " + goodsId + ", param: " + orderParam
                            + ", mActivity is " + huaweiPay.activity);
                    return;
                }
                default:
                    StorePlatformManager.getInstance();
                    // Unknown partners still attempt the Google Play purchase, then show a toast
                    // about the unsupported payment method.
                    StorePlatformManager.purchaseGooglePlayProduct(goodsId, controller.payParam);
                    ToastUtil.showMessage(controller.activity, "This version does not support the current payment method.");
                    return;
            }
        }
        try {
            XBTLogUtil.d("获取订单失败---code: " + code);
            // A parse exception from building this message is only printed, so in that case the
            // caller gets no callback.
            XBTSdk.getInstance().getResultCallback().onResult(11, new JSONObject("{\"msg\":\"获取订单失败\"}"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
