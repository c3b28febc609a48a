/*
 * Sends analytics events to the AppsFlyer SDK for the AnalyticsPlugin interface. initWithActivity
 * has to run first, since the event methods send through the activity it stores; it also starts
 * the SDK with the configured dev key and settles a customer user ID that is kept in DataUtil
 * files. Each event method starts from the account UUID map, adds its own keys, renames some
 * incoming event names to AppsFlyer names and passes a request listener from this package, two of
 * which report success back through AccountApi.sendEventLog.
 */
package app.analytics;

import android.app.Activity;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;
import com.alritor.config.XBTConfig;
import com.alritor.utils.DataUtil;
import com.alritor.utils.PlatformConfig;
import com.alritor.utils.XBTLogUtil;

import analytics.AnalyticsPlugin;
import account.AccountApi;
import analytics.PurchaseEventMapper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class AppsFlyerPlatform implements AnalyticsPlugin {
    /**
     * Set by initWithActivity and used as the context for every logEvent call; setPayment and
     * setEvent return without sending while it is null.
     */
    public Activity activity = null;
    public String devKey = "";

    /**
     * One shared instance is handed to the SDK's init, so all attribution callbacks arrive at
     * ConversionListener, which only logs them.
     */
    public final ConversionListener conversionListener = new ConversionListener();

    @Override
    public final void initWithActivity(Activity bActivity, String channelId) {
        // Assigned before the dev key check, so the field is set even when the key is empty and
        // all SDK setup below is skipped.
        activity = bActivity;
        devKey = PlatformConfig.getInstance().getData("APPSFLYER_DEV_KEY", "");
        if (devKey != null && !devKey.equals("")) {
            AppsFlyerLib.getInstance().setDebugLog(false);
            AppsFlyerLib.getInstance().setCollectIMEI(false);
            AppsFlyerLib.getInstance().setCollectAndroidID(false);
            AppsFlyerLib.getInstance().init(devKey, conversionListener, bActivity);
            AppsFlyerLib.getInstance().start(bActivity);
            AppsFlyerLib.getInstance().registerValidatorListener(activity, new PurchaseValidationListener());
            XBTLogUtil.d("AppsFlyer:initWithKeyAndChannelId:" + channelId);
            // A customer user ID already held in the SDK properties is kept; the file fallback
            // below runs only when it is empty.
            String cusId = AppsFlyerProperties.getInstance().getString("AppUserId");
            // Read before the user ID branch, so while the file is still empty it cannot seed the
            // user ID, and the block at the end fills it.
            String afId = DataUtil.getInstance(bActivity).getDataFromFile("XBTGlobalAFId.txt", "AppsFlyerID", "");
            XBTLogUtil.d("AppsFlyer:initWithKeyAndChannelId, userId: " + cusId);
            if (TextUtils.isEmpty(cusId)) {
                String afUserID = DataUtil.getInstance(bActivity).getDataFromFile("XBTGlobalAFUserId.txt", "AppsFlyerUserID", "");
                XBTLogUtil.d("AppsFlyer:initWithKeyAndChannelId, afUserID: " + afUserID);
                // Example: on a first install both files are empty, so a random UUID becomes the
                // user ID and is saved; on later launches the saved afUserID is reused, keeping
                // the ID stable.
                if (TextUtils.isEmpty(afUserID)) {
                    String guid = UUID.randomUUID().toString();
                    // A stored AppsFlyer ID replaces the random UUID unless it is empty or the
                    // all-zero UUID string.
                    if (!TextUtils.isEmpty(afId) && !"00000000-0000-0000-0000-000000000000".equals(afId)) {
                        guid = afId;
                    }
                    XBTLogUtil.d("AppsFlyer:initWithKeyAndChannelId, GUID: " + guid);
                    // Saved before it is set on the SDK, so the next launch reads back the same
                    // ID.
                    DataUtil.getInstance(bActivity).saveDataToFile("XBTGlobalAFUserId.txt", "AppsFlyerUserID", guid, 0);
                    AppsFlyerLib.getInstance().setCustomerUserId(guid);
                } else {
                    AppsFlyerLib.getInstance().setCustomerUserId(afUserID);
                }
            }

            // Fetched and saved only once; after that the file value is kept, even if the SDK
            // later reports a different UID.
            if (TextUtils.isEmpty(afId)) {
                afId = AppsFlyerLib.getInstance().getAppsFlyerUID(bActivity);
                XBTLogUtil.d("AppsFlyer:initWithKeyAndChannelId, appsFlyerId: " + afId);
                DataUtil.getInstance(bActivity).saveDataToFile("XBTGlobalAFId.txt", "AppsFlyerID", afId, 0);
            }
        }
    }

    @Override
    public final void setPayment(String productId, String contentId, String contentType, String currencyType, String price, HashMap paraMap) {
        XBTLogUtil.d("AppsFlyer:setPayment:" + contentId + ":" + contentType + ":" + currencyType + ":" + price);
        if (activity == null) {
            XBTLogUtil.e("AppsflyerPlatform:setEvent: af_purchase ---fail---ApplicationContext is null");
            return;
        }
        HashMap eventValue = new HashMap();
        HashMap<String, String> uuidMap = AccountApi.loadOrCreateUuidMap();
        if (uuidMap.size() > 0) {
            eventValue.putAll(uuidMap);
        }

        eventValue.put("af_revenue", price);
        eventValue.put("af_content_type", contentType);
        eventValue.put("af_content_id", contentId);
        eventValue.put("af_currency", currencyType);
        // paraMap is passed as both maps of the listener; on success it is copied, given ext2 =
        // price and reported as af_purchase_result_success with contentType.
        AppsFlyerLib.getInstance().logEvent(activity, "af_purchase", eventValue, new PurchaseEventListener(paraMap, price, contentType, paraMap));
    }

    @Override
    public final void setEvent(String eventName) {
        if (activity == null) {
            XBTLogUtil.e("AppsflyerPlatform:setEvent: " + eventName + " ---fail---ApplicationContext is null");
            return;
        }
        HashMap eventValue = new HashMap();
        // A failure while loading the UUID map is only logged; the event is still sent, just
        // without those IDs.
        try {
            HashMap<String, String> uuidMap = AccountApi.loadOrCreateUuidMap();
            if (uuidMap.size() > 0) {
                eventValue.putAll(uuidMap);
            }
        } catch (Exception ex) {
            XBTLogUtil.e("AppsflyerPlatform:setEvent: " + eventName + " ---fail---Exception: " + ex.getMessage());
            ex.printStackTrace();
        }

        // Level events always return early. af_level_achieved is sent only when the role level (UserData.roleLevel) is 65,
        // 100, 170, 230, 260 or 300. Any other value, or missing user data, sends nothing.
        if (eventName.equals("roleUpLevel")) {
            XBTLogUtil.d("Appsflyer send level event start.");
            if (XBTConfig.getInstance().getUserData() != null) {
                eventValue.put("af_level", XBTConfig.getInstance().getUserData().roleLevel);
                if (XBTConfig.getInstance().getUserData().roleLevel == 65 || XBTConfig.getInstance().getUserData().roleLevel == 100 || XBTConfig.getInstance().getUserData().roleLevel == 170 || XBTConfig.getInstance().getUserData().roleLevel == 230 || XBTConfig.getInstance().getUserData().roleLevel == 260 || XBTConfig.getInstance().getUserData().roleLevel == 300) {
                    XBTLogUtil.d("Appsflyer sendEvent af_level_achieved");
                    AppsFlyerLib.getInstance().logEvent(activity, "af_level_achieved", eventValue, new LevelEventListener());
                }
            }

            return;
        } else if (eventName.equals("Registration")) {
            // Renamed so that NamedEventListener sees af_complete_registration and sends its
            // follow-up result log on success.
            eventName = "af_complete_registration";
            eventValue.put("af_complete_registration", "Registration");
        } else if (eventName.equals("newRole_finishguide")) {
            eventValue.put("af_success", "success");
            eventValue.put("af_content_id", XBTConfig.getContentId());
            eventValue.put("af_content", XBTConfig.getContent());
            eventName = "af_tutorial_completion";
        }

        XBTLogUtil.d("Appsflyer sendEvent " + eventName);
        AppsFlyerLib.getInstance().logEvent(activity, eventName, eventValue, new NamedEventListener(eventName));
    }

    @Override
    public final void setEventWithParams(String eventName, Map paraMap) {
        HashMap eventValue = new HashMap();
        HashMap<String, String> uuidMap = AccountApi.loadOrCreateUuidMap();
        if (uuidMap.size() > 0) {
            eventValue.putAll(uuidMap);
        }

        // paraMap is merged unless the name is first_purchase and paraMap is non-null. Example:
        // first_purchase with {uid=7} sends only the UUID entries, while any other name with
        // {uid=7} sends them plus uid=7, which overrides a UUID key of the same name.
        if (eventName == null || !eventName.equals("first_purchase") || paraMap == null) {
            // 如果不是首次充值
            if (paraMap != null) {
                eventValue.putAll(paraMap);
            }
        }

        XBTLogUtil.d("Appsflyer sendEvent " + eventName + ", eventValue: " + eventValue);

        AppsFlyerLib.getInstance().logEvent(activity, eventName, eventValue, new MapEventListener());
    }

    @Override
    public final void setFixedAmountEvent(HashMap orderParamMap) {
        HashMap eventValue = new HashMap();
        HashMap<String, String> uuidMap = AccountApi.loadOrCreateUuidMap();
        if (uuidMap.size() > 0) {
            eventValue.putAll(uuidMap);
        }
        // The dollar value is turned into a string before mapping, so a missing key reaches the
        // mapper as the text null.
        String smallEvent = PurchaseEventMapper.getPurchaseEvent(String.valueOf(orderParamMap.get("dollar")));
        // Nothing is sent when the mapper gives no name or the generic purchase name.
        if (smallEvent == null || smallEvent.equals("purchase")) {
            return;
        }
        // ext1 is fixed at 0, ext2 carries the dollar string, ext3 is fixed at USD and ext4 holds
        // the game order ID as stored in the map.
        eventValue.put("ext1", "0");
        eventValue.put("ext2", String.valueOf(orderParamMap.get("dollar")));
        eventValue.put("ext3", "USD");
        eventValue.put("ext4", orderParamMap.get("gameOrderId"));

        XBTLogUtil.d("Appsflyer sendEvent " + smallEvent + ", eventValue: " + eventValue);
        AppsFlyerLib.getInstance().logEvent(activity, smallEvent, eventValue, new PaymentEventListener());
    }

    @Override
    public final void exitSdk() {
        // Only logs; the SDK is not stopped.
        XBTLogUtil.d("AppsFlyer:exitSdk:");
    }
}
