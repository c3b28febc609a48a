/*
 * Sends each analytics call to every configured backend. initPlugins reads a pipe-separated name
 * list from XBTConfig and builds one plugin per recognised name into the shared plugins list. Each
 * forwarding method walks that list, calls the same method on every plugin and logs it. Until
 * initPlugins has run with a non-empty setting the list is empty, so every forwarding call does
 * nothing.
 */
package analytics;

import app.analytics.AppsFlyerPlatform;
import app.analytics.FirebaseAnalyticsPlatform;

import com.alritor.config.XBTConfig;
import com.alritor.utils.XBTLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final public class AnalyticsManager {
    /**
     * Filled by initPlugins and read by every forwarding method; an empty list turns each call
     * into a no-op.
     */
    final public ArrayList plugins = new ArrayList();

    /**
     * Stays null until the first getInstance call creates it.
     */
    public static AnalyticsManager instance;

    public static AnalyticsManager getInstance()
    {
        if (instance == null) {

            synchronized (AnalyticsManager.class) {
                // This second check inside the lock stops two threads that both passed the outer
                // check from each creating an instance.
                if (instance == null) {
                    instance = new AnalyticsManager();
                }
            }
        }
        return instance;
    }


    public final void initPlugins() {

        // Clearing first means a repeat call replaces the list instead of appending to it, and an
        // empty setting leaves it empty.
        plugins.clear();
        String strPlugins = XBTConfig.getAnalysisDa();
        if (strPlugins != null && !strPlugins.equals("")) {
            // split takes a regex, so the pipe is escaped: "appsflyer|firebase" gives two entries.
            // Matching is exact and case-sensitive, so " firebase" adds nothing, and a name listed
            // twice adds two plugins that each receive every event.
            String[] arr = strPlugins.split("\\|");

            for (int i = 0; i < arr.length; i++) {
                AnalyticsPlugin plugin = null;

                if ("appsflyer".equals(arr[i])) {
                    plugin = new AppsFlyerPlatform();
                }
                if ("firebase".equals(arr[i])) {
                    plugin = new FirebaseAnalyticsPlatform();
                }

                // Unrecognised names leave plugin null and are skipped.
                if (plugin != null) {
                    plugins.add(plugin);
                }
            }
            XBTLogUtil.d("XBTAnalyze init");
        }
    }

    public final void setPayment(String productId, String orderId, String payChannel, String currency, String price, HashMap params) {
        Iterator iter = plugins.iterator();
        while (iter.hasNext()) {
            AnalyticsPlugin p = (AnalyticsPlugin) iter.next();
            // initPlugins adds no nulls, so this branch only matters for entries added to the
            // public list by other code.
            if (p != null) {
                p.setPayment(productId, orderId, payChannel, currency, price, params);
                XBTLogUtil.d("XBTAnalyze:" + "setPayment" + ":" + orderId + ":" + payChannel + ":" + currency + ":" + price);
            } else {
                XBTLogUtil.d("setPayment" + " no instance for plugin");
            }
        }
    }

    public final void setEvent(String event_name) {
        Iterator iter = plugins.iterator();
        while (iter.hasNext()) {

            AnalyticsPlugin p = (AnalyticsPlugin) iter.next();
            if (p != null) {
                p.setEvent(event_name);
                XBTLogUtil.d("XBTAnalyze:" + "setEvent" + ":" + event_name);
            } else {
                XBTLogUtil.d("setEvent" + " no instance for plugin");
            }
        }
    }

    public final void setEventWithParams(String event_name, Map params) {
        Iterator iter = plugins.iterator();
        while (iter.hasNext()) {

            AnalyticsPlugin p = (AnalyticsPlugin) iter.next();
            if (p != null) {
                p.setEventWithParams(event_name, params);
                XBTLogUtil.d("XBTAnalyze:" + "setEvent" + ":" + event_name + ", param: " + params);
            } else {
                XBTLogUtil.d("setEvent" + " no instance for plugin");
            }
        }
    }

    public final void setFixedAmountEvent(HashMap params) {
        Iterator iter = plugins.iterator();
        while (iter.hasNext()) {

            AnalyticsPlugin p = (AnalyticsPlugin) iter.next();
            if (p != null) {
                p.setFixedAmountEvent(params);
                // The logged label is always "purchase", whatever params holds.
                XBTLogUtil.d("XBTAnalyze:" + "setEventToFixedAmount" + ":" + "purchase" + ", param: " + params);
            } else {
                XBTLogUtil.d("setEvent" + " no instance for plugin");
            }
        }
    }
}
