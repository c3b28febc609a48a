/*
 * Static helpers that read the app name, locale, currency, time zone and language. They use the
 * SDK's current activity, the JVM default Locale and TimeZone, and XBTConfig.GAME_LANGUAGE.
 */
package com.alritor.utils;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.alritor.config.XBTConfig;
import com.alritor.openapi.XBTSdk;

import java.util.Currency;
import java.util.Locale;
import java.util.TimeZone;

public class AppUtil {
    /**
     * 获取App名称
     *
     * @return 若获取异常，返回空字符串
     */
    public static String getAppName() {
        try {
            PackageManager packageManager = XBTSdk.getInstance().getActivity().getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(XBTSdk.getInstance().getActivity().getPackageName(), 0);
            return applicationInfo.loadLabel(packageManager).toString();
        } catch (PackageManager.NameNotFoundException e) {
            //ignore
        }
        // Reached only when the package lookup throws NameNotFoundException.
        return "";
    }

    /**
     * 获取客户端支付货币类型 = 金额货币
     *
     * @return
     */
    public static String getLocalCurrency() {
        // getLocalCountry returns the default Locale's country, which is an empty string when the
        // locale has no region. That empty case returns null here.
        if (null == getLocalCountry() || getLocalCountry().isEmpty()) {
            // 默认国家代码为空或无效，使用默认货币
            XBTLogUtil.e("默认国家代码为空或无效。");
            return null; // 表示默认货币
        }
        // 使用默认国家代码获取对应的货币
        Locale locale = new Locale("", getLocalCountry());
        try {
            // Throws IllegalArgumentException for a country with no ISO 4217 currency. For
            // example, country "US" gives "USD".
            Currency currency = Currency.getInstance(locale);
            XBTLogUtil.d("Currency Code: " + currency.getCurrencyCode());
            return currency.getCurrencyCode();
        } catch (IllegalArgumentException e) {
            // 处理无效的国家代码
            XBTLogUtil.e("Unsupported ISO 3166 country: " + getLocalCountry());
            return null; // 表示默认货币
        }
    }

    /**
     * 获取客户端支付货币国家 = 金额货币国家
     *
     * @return
     */
    public static String getLocalCountry() {
        Locale defaultLocale = Locale.getDefault();
        return defaultLocale.getCountry();

    }

    /**
     * 获取客户端语言
     *
     * @return
     */
    public static String getLocalLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * 获取SDK内使用的语言， 与游戏 保持一致
     * @return 语言部分，如 zh
     */
    public static String getSdkLanguage(){
        // With no game language set, falls back to the device's default language.
        if (XBTConfig.GAME_LANGUAGE == null )return getLocalLanguage();
        String bcp47Language = XBTConfig.GAME_LANGUAGE;
        // Keeps only the part before the first hyphen, so "zh-CN" gives "zh".
        if(bcp47Language.indexOf('-') != -1){
            return  bcp47Language.split("-")[0];
        }
        return bcp47Language;
    }

    /**
     * 获取手机时区的文字描述，如：中国标准时间 CST
     *
     * @return
     */
    public static String getZoneGmName() {
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
    }

    /**
     * 获取手机时区ID，如：Asia/Shanghai
     *
     * @return
     */
    public static String getZoneId() {
        return TimeZone.getDefault().getID();
    }

    /**
     * 获取游戏 程序使用的语言
     *
     * @return
     */
    public static String getAppLanguage(Activity activity) {// 实际就是游戏的程序语言
        // Reads the language from the activity's resource configuration, which can differ from
        // Locale.getDefault().
        String appLanguage = activity.getResources().getConfiguration().locale.getLanguage();
        return appLanguage;
    }
}
