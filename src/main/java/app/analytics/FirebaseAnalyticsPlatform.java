/*
 * Sends the same plugin events to Firebase Analytics as bundles. initWithActivity creates the
 * FirebaseAnalytics instance once, and until it exists every other method only logs an error. Each
 * bundle starts with just the idfv entry of the account UUID map and then gets method-specific
 * values, and several incoming names are mapped to different Firebase event names.
 */
package app.analytics;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.alritor.config.XBTConfig;
import com.alritor.utils.XBTLogUtil;

import analytics.AnalyticsPlugin;
import account.AccountApi;
import analytics.PurchaseEventMapper;
import app.listener.StringLogHelper;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseAnalyticsPlatform implements AnalyticsPlugin {
    /**
     * Null until initWithActivity runs; the null check in each method serves as the initialised
     * test.
     */
    public FirebaseAnalytics firebaseAnalytics;

    @Override
    public final void initWithActivity(Activity activity, String channelID) {
        // Later calls keep the first instance, so the activity passed in those calls is ignored.
        if (firebaseAnalytics != null) {
            return;
        }
        firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
    }

    @Override
    public final void setPayment(String productId, String contentId, String contentType, String currencyType, String price, HashMap paraMap) {
        if (firebaseAnalytics != null) {
            XBTLogUtil.d("firebase:staPlugin:setPayment:" + contentId + ":" + contentType + ":" + currencyType + ":" + price);
            Bundle eventValue = new Bundle();
            HashMap<String, String> uuidMap = AccountApi.loadOrCreateUuidMap();
            if (uuidMap.size() > 0) {
                // Only idfv is copied, and String.valueOf turns a missing idfv in a non-empty map
                // into the text null.
                eventValue.putString("idfv", String.valueOf(uuidMap.get("idfv")));
            }
            eventValue.putString("item_id", productId);
            eventValue.putString("item_name", "");
            eventValue.putString("content_type", contentType);
            try {
                // Example: price 9.99 gives price and value 9.99. Price abc throws here, so price
                // becomes 0, and value, uid and the three order fields are all left out because
                // they follow inside the try.
                eventValue.putDouble("price", Double.parseDouble(price));
                eventValue.putDouble("value", Double.parseDouble(price));
                eventValue.putString("uid", (String) paraMap.get("uid"));
                eventValue.putString("gameOrderId", (String) paraMap.get("gameOrderId"));
                eventValue.putString("platformOrderId", (String) paraMap.get("platformOrderId"));
                eventValue.putString("dollar", (String) paraMap.get("dollar"));
            } catch (NumberFormatException ex) {
                XBTLogUtil.d("firebase:staPlugin:setPayment: NumberFormatException---" + ex.getMessage());
                eventValue.putDouble("price", 0);
            }

            // Logged before the currency is added, so the log line lacks it.
            XBTLogUtil.d("firebase:staPlugin:setPayment, bundle:" + eventValue);

            eventValue.putString(FirebaseAnalytics.Param.CURRENCY, currencyType);
            firebaseAnalytics.logEvent("fb_purchase", eventValue);
        } else {
            XBTLogUtil.e("firebase:staPlugin:setPayment: fail---FirebaseAnalytics is null");
        }
    }

    @Override
    public final void setEvent(String eventName) {
        if (firebaseAnalytics != null) {
            XBTLogUtil.d("firebase:staPlugin:setEvent:" + eventName);
            Bundle eventValue = new Bundle();
            HashMap<String, String> uuidMap = AccountApi.loadOrCreateUuidMap();
            if (uuidMap.size() > 0) {
                eventValue.putString("idfv", String.valueOf(uuidMap.get("idfv")));
            }
            if (eventName.equals("roleUpLevel")) {
                // level is added for every role level, but an event is logged only at 65, 100,
                // 170, 230, 260 or 300; for example, level 50 sends nothing.
                eventValue.putLong("level", XBTConfig.getInstance().getUserData().roleLevel);
                if (XBTConfig.getInstance().getUserData().roleLevel == 65 || XBTConfig.getInstance().getUserData().roleLevel == 100 || XBTConfig.getInstance().getUserData().roleLevel == 170 || XBTConfig.getInstance().getUserData().roleLevel == 230 || XBTConfig.getInstance().getUserData().roleLevel == 260 || XBTConfig.getInstance().getUserData().roleLevel == 300) {
                    XBTLogUtil.d("firebase sendEvent " + eventName);
                    firebaseAnalytics.logEvent("fb_level_achieved", eventValue);
                }
            } else if (eventName.equals("Registration")) {
                firebaseAnalytics.logEvent("complete_registration", eventValue);
            } else if (eventName.equals("newRole_finishguide")) {
                firebaseAnalytics.logEvent("tutorial_complete", eventValue);
            } else {
                // Any other name is logged unchanged, with only idfv.
                firebaseAnalytics.logEvent(eventName, eventValue);
            }

            // Reports the incoming name, even when a non-milestone level sent nothing or the name
            // was mapped.
            XBTLogUtil.d("firebase sendEvent " + eventName);
        } else {
            XBTLogUtil.e("firebase:staPlugin:setEvent: " + eventName + " ---fail---FirebaseAnalytics is null");
        }
    }

    @Override
    public final void setEventWithParams(String eventName, Map paraMap) {
        if (firebaseAnalytics != null) {
            XBTLogUtil.d("firebase:staPlugin:setEvent:" + eventName);
            Bundle eventValue = new Bundle();
            HashMap<String, String> uuidMap = AccountApi.loadOrCreateUuidMap();
            if (uuidMap.size() > 0) {
                eventValue.putString("idfv", String.valueOf(uuidMap.get("idfv")));
            }
            // A null or empty map sends the event with just idfv.
            if (paraMap == null || paraMap.size() < 1) {
                firebaseAnalytics.logEvent(eventName, eventValue);
                return;
            }
            Object obj;
            HashMap paramsNew = new HashMap();
            // first_purchase keeps only uid, gameOrderId and platformOrderId; any that are absent
            // become the text null through String.valueOf below.
            if (eventName != null && eventName.equals("first_purchase")) {
                paramsNew.put("uid", paraMap.get("uid"));
                paramsNew.put("gameOrderId", paraMap.get("gameOrderId"));
                paramsNew.put("platformOrderId", paraMap.get("platformOrderId"));

                // Reassigns the local parameter only; the caller's map is not changed.
                paraMap = paramsNew;
            }
            for (Object key : paraMap.keySet()) {
                obj = paraMap.get(key);
                // price and value become doubles, or 0 when they cannot be parsed; every other key
                // is stored as its string form, so {price=4.99, level=7} gives price 4.99 and
                // level "7". A paraMap key named idfv overwrites the one set above.
                if (key.equals("price") || key.equals("value")) {
                    try {
                        eventValue.putDouble((String) key, Double.parseDouble(String.valueOf(obj)));
                    } catch (NumberFormatException ex) {
                        XBTLogUtil.d("firebase:staPlugin:EVENT_FIRST_PURCHASE: NumberFormatException---" + ex.getMessage());
                        eventValue.putDouble((String) key, 0);
                    }
                } else {
                    eventValue.putString((String) key, String.valueOf(obj));
                }
            }

            StringLogHelper.log("firebase sendEvent ", eventName);
            firebaseAnalytics.logEvent(eventName, eventValue);
        } else {
            XBTLogUtil.e("firebase:staPlugin:setEvent: " + eventName + " ---fail---FirebaseAnalytics is null");
        }
    }

    @Override
    public final void setFixedAmountEvent(HashMap orderParamMap) {
        if (firebaseAnalytics != null) {
            // Used only in the log line; the name that is sent comes from the mapper.
            String eventName = "purchase";
            XBTLogUtil.d("firebase:staPlugin:setEvent:" + eventName);
            Bundle eventValue = new Bundle();
            HashMap<String, String> uuidMap = AccountApi.loadOrCreateUuidMap();
            if (uuidMap.size() > 0) {
                eventValue.putString("idfv", String.valueOf(uuidMap.get("idfv")));
            }
            // An empty map returns before the mapper, which would otherwise have received the text
            // null.
            if (orderParamMap.size() < 1) {
                return;
            }

            // Same mapping and skip rule as the AppsFlyer version: no event for a null result or
            // for purchase.
            String smallEvent = PurchaseEventMapper.getPurchaseEvent(String.valueOf(orderParamMap.get("dollar")));
            if (smallEvent == null || smallEvent.equals("purchase")) {
                return;
            }
            eventValue.putString("ext1", "0");
            eventValue.putString("ext2", String.valueOf(orderParamMap.get("dollar")));
            eventValue.putString("ext3", "USD");
            // ext4 is cast to String, while the AppsFlyer version stores the raw value.
            eventValue.putString("ext4", (String) orderParamMap.get("gameOrderId"));

            XBTLogUtil.d("firebase sendEvent " + smallEvent + ", bundle: " + eventValue);
            firebaseAnalytics.logEvent(smallEvent, eventValue);
        } else {
            XBTLogUtil.e("firebase:staPlugin:setEvent: purchase ---fail---FirebaseAnalytics is null");
        }
    }

    @Override
    public final void exitSdk() {
        XBTLogUtil.d("firebase:staPlugin:exitSdk:");
    }
}
