/*
 * Contract each analytics backend implements; AnalyticsManager forwards only the four event and
 * payment methods and never calls initWithActivity or exitSdk.
 */
package analytics;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public interface AnalyticsPlugin {
    void initWithActivity(Activity context, String appDevKey);
    void exitSdk();
    void setPayment(String productId, String orderId, String payChannel, String currency, String price, HashMap params);
    void setEvent(String event_name);
    void setFixedAmountEvent(HashMap params);
    void setEventWithParams(String event_name, Map params);
}
