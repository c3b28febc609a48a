package com.alritor.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * Caches display size (0 means not yet known) and app version (an empty string means not yet
 * known) in static fields.
 */
public class DeviceUtil {
    private  static int mWidth = 0;
    private  static int mHeight = 0;

    /**
     * 获取手机型号
     */
    public  static String getDeviceName(){
        return android.os.Build.MODEL;
    }

    /**
     * 获取Mac地址
     * @return
     */
    public static String getMacAddress(){
        return "02:00:00:00:00:00";
    }

    /**
     * 获取手机像素
     * @return
     */
    public static int getWidthPixels(Activity context){
        // Both dimensions are refreshed together. With a null activity, this returns the value
        // from the last successful call of either getter, or 0 if there was none.
        if (context!=null){
            DisplayMetrics dm = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(dm);
            mWidth = dm.widthPixels;
            mHeight = dm.heightPixels;
        }
        return mWidth;
    }

    public static int getHeightPixels(Activity context){
        if (context!=null){
            DisplayMetrics dm = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(dm);
            mWidth = dm.widthPixels;
            mHeight = dm.heightPixels;
        }
        return mHeight;
    }

    /**
     * 获取手机系统版本號
     * @return
     */
    public static String getSystemVer(){
        return Build.VERSION.RELEASE;
    }

    private static String _versionCode = "";
    private static String _versionName = "";

    /**
     * Fills the version cache, so later getter calls return it without querying PackageManager.
     */
    public static void initDeviceInfo(Context context){
        _versionCode = getVersionCode(context);
        _versionName = getVersionName(context);
    }

    public static String getVersionCode(Context context){
        // Only a non-empty value is cached, so a failed lookup is retried on the next call.
        if (_versionCode.equals("")) {
            try {
                _versionCode = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
            } catch (Exception e) {
                _versionCode = "";
            }
        }
        return _versionCode;
    }


    public static String getVersionName(Context context){
        if (_versionName.equals("")) {
            try {
                _versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception e) {
            }
        }
        return _versionName;
    }
}
