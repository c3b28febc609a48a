package analytics;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * One analytics backend; AnalyticsManager forwards every call to each configured implementation.
 */
public interface AnalyticsPlugin {
    void initWithActivity(Activity context, String appDevKey);
    void exitSdk();
    void setPayment(String orderId, String product_id, String price, String currency, String channelsName, HashMap params);
    void setEvent(String event_name);
    void setFixedAmountEvent(HashMap params);
    void setEventWithParams(String event_name, Map params);
}
