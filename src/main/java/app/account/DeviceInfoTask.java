/*
 * Collects notch height, brand, model, and total and available memory into one JSONObject. The
 * object goes to the SDK result callback with code 41, or with code 42 if building it fails.
 */
package app.account;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.alritor.openapi.XBTSdk;
import com.alritor.utils.NotchUtils;
import com.alritor.utils.XBTLogUtil;
import com.alritor.utils.x;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfoTask implements Runnable {

        @Override
        public final void run() {
            JSONObject result = new JSONObject();
            try {
                String checkIsHasNotch = NotchUtils.getInstance().checkIsHasNotch();
                int notchHeight = NotchUtils.getInstance().getNotchHeight();
                XBTLogUtil.d("getPhoneDeviceInfo, notch: " + checkIsHasNotch + ", notchHeight: " + notchHeight);
                // Only the height is returned; the notch check result is logged and then dropped.
                result.put("notchHeight", notchHeight);


                String brand = Build.BRAND;// 手机品牌
                String model = Build.MODEL;// 手机型号
                result.put("brand", brand);
                result.put("model", model);


                // The memory figures come from the system ActivityManager filling a MemoryInfo.
                ActivityManager activityManager = (ActivityManager) x.app().getSystemService(Context.ACTIVITY_SERVICE);
                ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();

                activityManager.getMemoryInfo(memInfo);

                result.put("brand", brand);
                result.put("model", model);
                // Bytes are divided by 1024 twice with integer division, so 3221225472 total bytes
                // becomes "3072M". maxMemory carries total memory and lowMemory carries available
                // memory.
                result.put("maxMemory", memInfo.totalMem / 1024 / 1024 + "M");
                result.put("lowMemory", memInfo.availMem / 1024 / 1024 + "M");

                XBTSdk.getInstance().getResultCallback().onResult(41, result);
            } catch (JSONException e) {
                XBTSdk.getInstance().getResultCallback().onResult(42, result);
                XBTLogUtil.d("内存信息获取不成功");
                e.printStackTrace();
            }
        }
    }
