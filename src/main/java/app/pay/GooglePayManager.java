package app.pay;

import android.app.Activity;

import com.google.common.collect.ImmutableList;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.alritor.config.XBTConfig;
import com.alritor.param.XBTPayParam;
import com.alritor.utils.StringUtil;
import com.alritor.utils.XBTLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import account.AccountApi;
import account.HttpPostUtil;
import analytics.AnalyticsManager;
import app.account.ControllerHolder;
import app.listener.TimestampBuilder;

public final class GooglePayManager {
    public static GooglePayManager instance;
    public final GooglePurchasesListener purchasesListener;
    public Activity activity;
    public ControllerHolder callback;

    public boolean connected = false; // 检查 play 是否连接上
    public String pendingOrderId = "";
    public ProductDetails productDetails = null;
    public BillingClient billingClient = null;

    /**
     * Order of the purchase now in progress; handlePurchase uses this very object for a new
     * purchase and drops the purchase when it is null.
     */
    public XBTPayParam pendingParam;
    public boolean processing = false;

    public GooglePayManager() {
        purchasesListener = new GooglePurchasesListener(this);
    }
    public static GooglePayManager getInstance() {
        if (instance == null) {
            synchronized (GooglePayManager.class) {
                if (instance == null) {
                    instance = new GooglePayManager();
                }
            }
        }
        return instance;
    }

    public void init( Activity activity, ControllerHolder callback){
        // On a null activity or callback the method returns before any field is set, so
        // billingClient stays null and queryPurchases does nothing.
        if(activity==null || activity.equals("") || callback == null || callback.equals("")) {
            XBTLogUtil.e("GooglePlayPlatform init failed. error: Activity is null.");
            return;
        }
        this.callback = callback;
        this.activity = activity;

        // Initializing the BillingClient. 用一个监听器初始化 BillingClient
        billingClient = BillingClient.newBuilder(activity)
                .setListener(purchasesListener)
                .enablePendingPurchases(
                        PendingPurchasesParams.newBuilder()
                                .enableOneTimeProducts()   //支持一次性产品
                                .build()
                )
                .enableAutoServiceReconnection()
                .build();

        // Establishing a connection to Google Play.
        billingClient.startConnection(new BillingStateListener(this));
    }

    public void handlePurchase(
            Purchase purchase, ProductDetails productDetails, boolean isOldOrder
    ) {
        // build param
        XBTPayParam payParam = new XBTPayParam();
        if (isOldOrder) {
            // The id carries the order as "&"-separated fields: productId, orderId, price, roleId,
            // serverId and an optional productName. For example "p1&o9&4.99&r2&s1" gives productId
            // p1, orderId o9 and serverId s1; fewer than five fields makes the get calls below
            // throw.
            final String extraInfo = purchase.getAccountIdentifiers().getObfuscatedAccountId();
            // With no id, an empty one or the text "null" the order cannot be rebuilt, so the
            // purchase is skipped without a request.
            if ((extraInfo == null) || extraInfo.equals("") || (extraInfo.equals("null"))) {
                return;
            }

            final String[] stringArray = extraInfo.split("&");
            final ArrayList<String> arrayList = new ArrayList<>();
            for (String s : stringArray) {arrayList.add(s);}
            XBTLogUtil.d("handlePurchase. arrayList: " + arrayList.toString());

            payParam.setUid(XBTConfig.getInstance().getUserData().get("uid").toString());
            payParam.setProductId(arrayList.get(0));
            payParam.setOrderID(arrayList.get(1));
            payParam.setPrice(arrayList.get(2));
            payParam.setRoleId(arrayList.get(3));
            payParam.setServerId(arrayList.get(4));
            if (arrayList.size() > 5) {
                payParam.setProductName(arrayList.get(5));
            }

            AccountApi.sendEventLogWithExt("handle_local_old_orderid", null, "google", arrayList.get(1), purchase.getOrderId());
        } else {
            if (pendingParam == null) {
                return;
            }

            AccountApi.sendEventLogWithExt("handle_local_new_orderid", null, "google", pendingParam.getOrderID(), purchase.getOrderId());
            payParam = pendingParam;
        }
        if (payParam == null) {
            XBTLogUtil.e("google pay failed. payParam is null");
            return;
        }

        // 插入必要参数
        XBTLogUtil.d(
                String.format(
                        "XBTGooglePay, handlePurchase. isOldOrder: %s param: %s\npurchase: %s",
                        isOldOrder, payParam, purchase
                )
        );
        // Play gives prices in micros, so 4,990,000 becomes 4.99; this value and the currency code
        // are sent as truePayMoney and truePayCurrency.
        final float price = ((productDetails != null) ?
                ((float) productDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros()) : 0) / 1000000f;
        final String currency_code = (productDetails != null) ?
                productDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode() : "";
        String UID = payParam.getUid();
        String orderid = payParam.getOrderID();
        String out_orderid = purchase.getOrderId();
        String serverid = payParam.getServerId();
        String packagename = purchase.getPackageName();
        String productid = productDetails.getProductId();
        String partner_token = purchase.getPurchaseToken();
        float truePayMoney = price;
        String truePayCurrency = currency_code;

        GooglePayResultHandler cb = new GooglePayResultHandler(this,payParam,purchase,productDetails, isOldOrder, price,currency_code);
        final String url = XBTConfig.URL_BASE + XBTConfig.getUriGooglePay();

        // One timestamp feeds both the time field and the signature, so the two always match.
        final String time = TimestampBuilder.appendTimestamp(new StringBuilder(), "").toString();
        final String gameid = XBTConfig.getGameId();
        final String gamekey = XBTConfig.getSecretKey();

        JSONObject pms = AccountApi.buildCommonParams("");
        // When Play gives no order id, out_orderid becomes "test" plus the timestamp so the field
        // is never empty.
        if ((out_orderid==null) || (out_orderid.equals(""))) {
            out_orderid = "test" + time;
        }
        try {
            pms.put("uid", UID);
            pms.put("orderid", orderid);
            pms.put("out_orderid", out_orderid);
            pms.put("server_id", serverid);
            pms.put("package_name", packagename);
            pms.put("product_id", productid);
            pms.put("truePayMoney", truePayMoney);
            pms.put("truePayCurrency", truePayCurrency);
            pms.put("partner_token", partner_token);
            pms.put("time", time);
            // MD5 of gameid, uid, purchase token and time joined by "yah$", then "@" and the
            // secret key; with gameid g, uid u, token t, time 100 and key k the input is
            // "gyah$uyah$tyah$100@k". Changing any order or separator changes the sign.
            pms.put(
                    "sign",
                    StringUtil.MD5(gameid + "yah$" + UID + "yah$" + partner_token + "yah$" + time + "@" + gamekey)
            );
        } catch (JSONException e) {
            // A JSON error is only printed; the request still goes out with the fields added so
            // far.
            e.printStackTrace();
        }

        // The POST is asynchronous; the reply goes through account.GooglePayCallback to cb, which
        // keeps the param, purchase, details, price and currency.
        HttpPostUtil.post(url, pms, new account.GooglePayCallback(cb));
    }

    // 查询已购买的订单
    public void queryPurchases() {
        // Nothing is queried unless init built the client, it is ready and connected is true;
        // results go to InappQueryListener.
        XBTLogUtil.d("XBTGooglePay: queryPurchase start. ");
        if (billingClient != null) {
            if (billingClient.isReady() && connected) {
                billingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build(),
                    new InappQueryListener(this)
                );
            }
        }
    }

    /**
     * Every product id of every purchase is added with the given type, duplicates included, and
     * sent in one details query. OldPurchaseQueryListener receives the details along with the
     * original purchase list; billingClient is used unchecked, so init must have run.
     */
    public static void queryProductDetails(
            GooglePayManager manager, List<Purchase> purchasesList, String productType
    ){
        OwnedProductQueryList params = new OwnedProductQueryList();
        for (int i = 0; i < purchasesList.size(); i++) {
            for (int j = 0; j < purchasesList.get(i).getProducts().size(); j++) {
                params.add(
                        QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(purchasesList.get(i).getProducts().get(j))
                                .setProductType(productType)
                                .build()
                );
            }
        }

        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList( (List) ImmutableList.copyOf(params.toArray()) )
                        .build();
        manager.billingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                new OldPurchaseQueryListener(manager, purchasesList)
        );
    }

    /**
     * Sends payment and fixed-amount analytics with the caller's param map, a first-pay report and
     * an af_purchase event with afInfo. The af_purchase amount is payParam's price string, while
     * the other reports use the price and currency passed in.
     */
    public void reportPurchaseEvents(
            ProductDetails productDetails, XBTPayParam payParam, String currencyCode, float price, HashMap param, HashMap afInfo
    ) {
        AnalyticsManager.getInstance().setPayment(
                productDetails.getProductId(),
                payParam.getOrderID(),
                "google",
                currencyCode,
                price + "",
                param
        );
        AnalyticsManager.getInstance().setFixedAmountEvent(param);

        // 上报 first pay
        FirstPayReporter.getInstance(activity).sendFirstPayEvent(
                productDetails.getProductId(),
                payParam.getProductName(),
                payParam.getOrderID(),
                "google",
                currencyCode,
                price,
                payParam.getUid(),
                payParam.getRoleId()
        );

        // 支付成功af上报
        AccountApi.sendEventLog("af_purchase", payParam.getUid(), payParam.getPrice(), afInfo);
    }
}
