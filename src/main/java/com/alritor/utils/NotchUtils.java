/*
 * Detects whether the current Activity's screen has a display cutout and how large it is, and can
 * switch the window to draw into that area. Two checkIsHasNotch variants read the platform cutout
 * on API 28 and up: one answers a listener after a posted layout pass, and one returns a JSON
 * string at once. Both cache their result in isHasNotch and cutoutHeight. getNotchHeight returns a
 * value only after a check has set isHasNotch; it uses the cached height on API 28 and up and
 * otherwise dispatches by device brand to reflection or resource lookups. Several public calls
 * rebind mContext and mActivity, so every caller of the singleton shares that state.
 */
package com.alritor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.alritor.openapi.XBTSdk;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NotchUtils {

    /**
     * The one shared instance, created on the first getInstance call; its fields persist across
     * all callers.
     */
    private static NotchUtils instance;

    /**
     * Context used by every private helper; some helpers cast it to Activity, so it must hold an
     * Activity when they run.
     */
    Context mContext;
    Activity mActivity;

    final String PHONE_MANUFACTURER_XIAOMI      = "Xiaomi";
    final String PHONE_MANUFACTURER_REDMI       = "Redmi";   //小米品牌
    final String PHONE_MANUFACTURER_HUAWEI      = "Huawei";
    final String PHONE_MANUFACTURER_NOVA        = "NOVA";    //华为品牌
    final String PHONE_MANUFACTURER_HONOR       = "HONOR";   //华为品牌
    final String PHONE_MANUFACTURER_OPPO        = "Oppo";
    final String PHONE_MANUFACTURER_VIVO        = "Vivo";
    final String PHONE_MANUFACTURER_MEIZU       = "Meizu";
    final String PHONE_MANUFACTURER_SAMSUNG     = "Samsung"; //三星

    /**
     * Cutout size in px from the last platform check: the top safe inset in portrait or a side
     * inset in landscape, and 0 below API 28.
     */
    int cutoutHeight = 0;
    /**
     * Set by either checkIsHasNotch; getNotchHeight returns 0 while it is false, so a check must
     * run before any height is asked for.
     */
    boolean isHasNotch = false;

    /**
     * Receives the result of checkIsHasNotch(Context, NotchListener); rects is null whenever
     * hasNotch is false.
     */
    public interface NotchListener {
        public void onResult(boolean hasNotch, List<Rect> rects);
    }

    /**
     * Lazily builds the singleton; the second null test inside the lock stops two racing threads
     * from each creating an instance.
     */
    public static NotchUtils getInstance() {
        if (instance == null) {
            synchronized (NotchUtils.class) {
                if (instance == null) {
                    instance = new NotchUtils();
                }
            }
        }

        return instance;
    }

    /**
     * Reads the framework dimen fringe_height in px; when it is absent or not positive, the status
     * bar height is used instead.
     */
    private int getNotchHeightMeizu() {
        XBTLogUtil.d( "getNotchHeightMeizu start.");

        int notchHeight = 0;
        int resId = mContext.getResources().getIdentifier("fringe_height", "dimen", "android");
        if (resId > 0) {
            notchHeight = mContext.getResources().getDimensionPixelSize(resId);
        }
        if(notchHeight <= 0){
            notchHeight = getStatusBarHeight();
        }
        return notchHeight;
    }

    /**
     * Returns a fixed 80 without querying the device.
     */
    private int getNotchHeightOppo() {
        XBTLogUtil.d( "getNotchHeightOppo start.");
        int notchHeight = 80;
        return notchHeight;
    }

    /**
     * Reads the cutout by reflection from the decor view's root insets, so mContext must be an
     * attached Activity. Only a requested orientation equal to SCREEN_ORIENTATION_PORTRAIT takes
     * the top inset; every other value, including unspecified or sensor portrait, takes the left
     * inset. A non-positive inset falls back to the status bar height, and an exception thrown
     * before that fallback is logged and leaves 0.
     */
    private int getNotchHeightSamsung() {
        XBTLogUtil.d( "getNotchHeightSamsung start.");
        int notchHeight = 0;
        try {
            Method getWindowInsets = WindowInsets.class.getMethod("getDisplayCutout");
            Object displayCutout = getWindowInsets.invoke( ((Activity) mContext).getWindow().getDecorView().getRootWindowInsets());

            Class displayCutoutClass = displayCutout.getClass();
            if (((Activity) mContext).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                Method getSafeInset = displayCutoutClass.getMethod("getSafeInsetTop");
                notchHeight = (int) getSafeInset.invoke(displayCutout);
            } else {
                Method getSafeInset = displayCutoutClass.getMethod("getSafeInsetLeft");
                notchHeight = (int) getSafeInset.invoke(displayCutout);
            }
            if(notchHeight <= 0){
                notchHeight = getStatusBarHeight();
            }
        } catch (Exception e) {
            XBTLogUtil.e("getNotchHeightSamsung failed. error: " + e.getMessage());
            e.printStackTrace();
        }
        return notchHeight;
    }

    /**
     * Uses the status bar height; if that is 0, it falls back to 32 dp converted to px, e.g. 96 at
     * a density of 3.0.
     */
    private int getNotchHeightVivo() {
        XBTLogUtil.d( "getNotchHeightVivo start.");
        int notchHeight = getStatusBarHeight();
        if(notchHeight <= 0){
            notchHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                                          32, mContext.getResources().getDisplayMetrics());
        }
        return notchHeight;
    }

    /**
     * Looks up the platform status_bar_height dimen and returns 0 if the resource id is not found;
     * every brand helper except getNotchHeightOppo falls back to this.
     */
    private int getStatusBarHeight(){
        int notchHeight = 0;
        int resId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            notchHeight = mContext.getResources().getDimensionPixelSize(resId);
        }
        return notchHeight;
    }

    /**
     * Calls the static getNotchSize of a vendor class by reflection and returns element 1 of the
     * array as the height. The return inside finally runs on every path, so a failure, which
     * leaves the array at {0, 0}, or a 0 at index 1 yields the status bar height.
     */
    private int getStatusBarHeightHuawei() {   //查询刘海高度方式2：华为手机使用方式
        XBTLogUtil.d( "getStatusBarHeightHuawei start.");
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = mContext.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            XBTLogUtil.e( "getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            XBTLogUtil.e( "getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            XBTLogUtil.e( "getNotchSize Exception");
        } finally {
            if(ret[1] == 0){
                ret[1] = getStatusBarHeight();
            }
            return ret[1];
        }
    }

    /**
     * Applies setNotchStateXiaomi to mActivity first, then reads the framework dimen notch_height,
     * using the status bar height when it is missing or not positive.
     */
    private int getStatusBarHeightXiaomi() {
        XBTLogUtil.d( "getStatusBarHeightXiaomi start.");
        setNotchStateXiaomi(mActivity);
        int notchHeight = 0;
        int resourceId = mContext.getResources().getIdentifier("notch_height", "dimen", "android");
        if (resourceId > 0) {
            notchHeight = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        if(notchHeight <= 0){
            notchHeight = getStatusBarHeight();
        }
        return notchHeight;
    }

    /**
     * Invokes the vendor class's static hasNotchInScreen; the result is false if the class or
     * method is absent or the call fails.
     */
    private boolean isNotchUIHW() {
        boolean ret = false;
        try {
            ClassLoader cl = mContext.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
            XBTLogUtil.e("isNotchUIHW failed. error: " + e.getMessage());
        }
        return ret;
    }

    /**
     * Reads the static field IS_FRINGE_DEVICE of a vendor class by reflection; any failure leaves
     * false.
     */
    private boolean isNotchUIMeizu() {
        boolean ret = false;
        try {
            Class FlymeFeature = Class.forName("flyme.config.FlymeFeature");
            Field field_IS_FRINGE_DEVICE = FlymeFeature.getDeclaredField("IS_FRINGE_DEVICE");
            ret = (boolean) field_IS_FRINGE_DEVICE.get(null);
        }catch (Exception e){
            XBTLogUtil.e("isNotchUIMeizu ERROR: " + e.toString());
        }
        return ret;
    }

    /**
     * True only when the package manager reports the vendor system feature named here; an
     * exception is logged and gives false.
     */
    private boolean isNotchUIOPPO() {   //判断是否为刘海屏(OPPO手机)
        boolean ret = false;
        try {
            PackageManager packageManager = mContext.getPackageManager();
            ret = packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Exception e) {
            XBTLogUtil.e("isNotchUIOppo failed. error: " + e.getMessage());
        }
        return ret;
    }

    /**
     * True when the framework string config_mainBuiltInDisplayCutout exists and is non-empty; a
     * missing id leaves cutout null and so gives false.
     */
    private boolean isNotchUISamSung() {
        boolean ret = false;
        try {
            Resources res = mContext.getResources();
            int resId = res.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
            String cutout = null;
            if(resId > 0){
                cutout = res.getString(resId);
            }
            ret = cutout != null && !TextUtils.isEmpty(cutout);
        } catch (Exception e) {
            XBTLogUtil.e("isNotchUISamSung failed. error: " + e.getMessage()) ;
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Invokes the vendor isFeatureSupport with the flag value shown; any reflection failure gives
     * false.
     */
    private boolean isNotchUIVIVO() {
        boolean ret = false;
        try {
            ClassLoader cl = mContext.getClassLoader();
            Class FtFeature = cl.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport",int.class);
            ret = (boolean) get.invoke(FtFeature,0x00000020);
        } catch (Exception e) {
            XBTLogUtil.e("isNotchUIVIVO failed. error: " +e.getMessage());
        }
        return ret;
    }

    /**
     * A reflective window-flag call whose exceptions are all dropped without logging.
     */
    private void setNotchStateXiaomi(Activity act) {
        try {
            Object ret = WindowInsets.class.getMethod("addExtraFlags", int.class).invoke(act.getWindow(), 0x00000100 | 0x00000200 | 0x00000400);
            XBTLogUtil.d( "getScreenValueXiaomi, str: " + ret);
        } catch (Exception e) {}
    }

    /**
     * Requires an Activity, since context is cast. On API 28 and up the read is posted to the
     * decor view, so the listener runs later on the UI thread once the view can report insets.
     * Below 28 it answers false at once.
     */
    public void checkIsHasNotch(Context context, NotchListener listener) {
        mContext = context;
        mActivity = (Activity) mContext;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final View decorView = mActivity.getWindow().getDecorView();
            decorView.post(new Runnable() {
                @Override
                public void run() {
                    WindowInsets windowInsets = decorView.getRootWindowInsets();
                    DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                    if(displayCutout != null && !displayCutout.equals("")) {
                        // A screen held in landscape uses the side insets. If both sides are
                        // positive, the right one is kept.
                        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            int left = displayCutout.getSafeInsetLeft();
                            int right = displayCutout.getSafeInsetRight();
                            // If both side insets are 0, cutoutHeight keeps the value from an
                            // earlier check.
                            if (left > 0) {
                                cutoutHeight = left;
                            }
                            if (right > 0) {
                                cutoutHeight = right;
                            }
                        } else {
                            // Any orientation other than landscape measures the cutout from the
                            // top edge.
                            cutoutHeight = displayCutout.getSafeInsetTop();
                        }
                        List<Rect> rects = displayCutout.getBoundingRects();
                        // An empty bounding-rect list counts as no notch, though cutoutHeight
                        // keeps the inset just read.
                        if (rects == null || !(rects.size() > 0)) {
                            isHasNotch = false;
                            listener.onResult(false, null);
                        } else {
                            isHasNotch = true;
                            listener.onResult(true, rects);
                        }
                    } else {
                        isHasNotch = false;
                        listener.onResult(false, null);
                    }
                }
            });
        } else {
            // Below API 28 no platform cutout is read, and the cached state is reset.
            cutoutHeight = 0;
            isHasNotch = false;
            listener.onResult(false, null);
        }
    }

    /**
     * Uses the Activity passed, else the cached one, and falls back to the SDK's activity when a field is null.
     */
    public void fullView(Context context) {
        if(context instanceof Activity){
            mContext = context;
            mActivity = (Activity) context;
        } else if(mActivity == null || mContext == null){
            mContext = XBTSdk.getInstance().getActivity();
            mActivity = (Activity) mContext;
        }
        // With no Activity from either source there is no window to change.
        if(mActivity == null){
            return;
        }
        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // SHORT_EDGES lets the window lay out into the cutout along the short screen edges;
            // older APIs skip this but still get the flags set below.
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        // getAttributes returns the window's params; the change takes effect only when they are
        // passed back through setAttributes.
        mActivity.getWindow().setAttributes(params);
        // LAYOUT_FULLSCREEN lets content extend under the status bar, and LAYOUT_STABLE keeps the
        // reported insets steady when the bars show or hide.
        mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                                                   View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public int getNotchHeight() {//刘海屏高度
        // Returns 0 before any lookup unless a prior check found a notch.
        if(!isHasNotch){
            return 0;
        }
        // Rebinds the shared fields to the SDK's current activity, which the brand helpers read.
        mContext = XBTSdk.getInstance().getActivity();
        mActivity = (Activity) mContext;

        int notchHeight = 0;
        // On API 28 and up this returns the inset cached by the last checkIsHasNotch without
        // reading it again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            notchHeight = cutoutHeight;
            return notchHeight;
        }

        // Dispatches on Build.BRAND case-insensitively, but the HONOR constant is matched against
        // Build.MANUFACTURER; a brand with no match returns 0.
        String BRAND = android.os.Build.BRAND;
        if(BRAND.equalsIgnoreCase(PHONE_MANUFACTURER_XIAOMI) || BRAND.equalsIgnoreCase(PHONE_MANUFACTURER_REDMI)){   //小米品牌
            notchHeight = getStatusBarHeightXiaomi();
        }else if(BRAND.equalsIgnoreCase(PHONE_MANUFACTURER_HUAWEI) ||
                 BRAND.equalsIgnoreCase(PHONE_MANUFACTURER_NOVA) ||
                 android.os.Build.MANUFACTURER.equalsIgnoreCase(PHONE_MANUFACTURER_HONOR)){   //华为品牌
            notchHeight = getStatusBarHeightHuawei();
        }else if(BRAND.equalsIgnoreCase(PHONE_MANUFACTURER_OPPO)){
            notchHeight = getNotchHeightOppo();
        }else if(BRAND.equalsIgnoreCase(PHONE_MANUFACTURER_VIVO)){
            notchHeight = getNotchHeightVivo();
        }else if(BRAND.equalsIgnoreCase(PHONE_MANUFACTURER_MEIZU)){  //魅族品牌
            notchHeight = getNotchHeightMeizu();
        }else if(BRAND.equalsIgnoreCase(PHONE_MANUFACTURER_SAMSUNG)) {
            XBTLogUtil.d( "getPhoneDeviceInfo, samsung sessionOverAndroidPHeight: " + getNotchHeightSamsung());
            notchHeight = getNotchHeightSamsung();
        }

        return notchHeight;
    }

    /**
     * Decor view height in px; 0 when no Activity has been bound or before the first layout pass.
     */
    public int getScreenViewHeight(){
        if(mActivity == null){
            return 0;
        }
        View view = mActivity.getWindow().getDecorView();
        return view.getHeight();
    }

    /**
     * Width counterpart of getScreenViewHeight, with the same 0 cases.
     */
    public int getScreenViewWidth(){
        if(mActivity == null){
            return 0;
        }
        View view = mActivity.getWindow().getDecorView();
        return view.getWidth();
    }

    /**
     * Reads a system property through the hidden SystemProperties.getInt with a default of 0; only
     * the value 1 gives true, and a reflection failure leaves 0 and so false.
     */
    public boolean isNotchMIUI() {   //小米手机
        int ret = 0;
        try {
            Class SystemProperties = Class.forName("android.os.SystemProperties");
            Method getInt = SystemProperties.getMethod("getInt", String.class, int.class);
            ret = (Integer) getInt.invoke(null,"ro.miui.notch", 0);
        }catch (Exception e){
            XBTLogUtil.e("isNotchMIUI error: " + e.toString());
        }
        if(ret == 1)
            return true;
        return false;
    }

    private List<Rect> getNotchRectSamsung() {  //三星
        List<Rect> ret = null;
        try {
            Method getWindowInsets = WindowInsets.class.getMethod("getDisplayCutout");
            Object displayCutout = getWindowInsets.invoke(((Activity) mContext).getWindow().getDecorView().getRootWindowInsets());

            ret = new ArrayList<>();
            Method getBoundingRects = displayCutout.getClass().getDeclaredMethod("getBoundingRects");
            ret.addAll((List<Rect>) getBoundingRects.invoke(displayCutout));
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        } finally {
            return ret;
        }
    }

    /**
     * Synchronous variant that returns JSON of the form {"Notch": boolean, "Notch_rect": string}.
     * It reads the insets at once, so if the decor view cannot report them yet, the early branch
     * below applies.
     */
    public String checkIsHasNotch() {
        mContext = XBTSdk.getInstance().getActivity();

        JSONObject result = new JSONObject();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                final View decorView = ((Activity) mContext).getWindow().getDecorView();

                WindowInsets windowInsets = null;
                if(decorView.getRootWindowInsets() != null && !decorView.getRootWindowInsets().equals("")) {
                    windowInsets = decorView.getRootWindowInsets();
                } else {
                    // With no root insets yet, the reply repeats the cached isHasNotch from an
                    // earlier check and leaves the cached state unchanged.
                    result.put("Notch", isHasNotch);
                    result.put("Notch_rect", "");
                    return result.toString();
                }

                DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                if(displayCutout != null && !displayCutout.equals("")) {
                    // In landscape a left inset of 0 and a right inset of 96 give cutoutHeight 96;
                    // with insets 80 and 0 it is 80.
                    if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        int left = displayCutout.getSafeInsetLeft();
                        int right = displayCutout.getSafeInsetRight();
                        if (left > 0) {
                            cutoutHeight = left;
                        }
                        if (right > 0) {
                            cutoutHeight = right;
                        }
                    } else {
                        cutoutHeight = displayCutout.getSafeInsetTop();
                    }
                    List<Rect> rects = displayCutout.getBoundingRects();
                    if (rects == null || !(rects.size() > 0)) {
                        isHasNotch = false;
                        result.put("Notch", false);
                        result.put("Notch_rect", "");
                        return result.toString();
                    } else {
                        isHasNotch = true;
                        result.put("Notch", true);
                        // Notch_rect carries the list's toString text, not a JSON array, so a
                        // reader must parse that string.
                        result.put("Notch_rect", rects.toString());
                        return result.toString();
                    }
                } else {
                    isHasNotch = false;
                    result.put("Notch", false);
                    result.put("Notch_rect", "");
                    return result.toString();
                }
            } else {
                cutoutHeight = 0;
                isHasNotch = false;
                result.put("Notch", false);
                result.put("Notch_rect", "");
                return result.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result.toString();
    }
}
