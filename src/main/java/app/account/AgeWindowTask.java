/*
 * Shows the age-appropriateness float view when the SDK config asks for it, handing the display to
 * the main thread through ShowFloatViewTask.
 */
package app.account;

import app.pelletro.InstanceHolder;
import app.pelletro.ShowFloatViewTask;
import com.alritor.config.XBTConfig;
import com.alritor.openapi.XBTSdk;
import com.alritor.utils.XBTLogUtil;

/**
 * 显示年龄窗口的任务
 */
public final class AgeWindowTask implements Runnable {

    @Override
    public final void run() {
        InstanceHolder.getInstance();
        // Any nonzero value of the flag enables the view, and zero skips it silently.
        if (XBTConfig.XB_ISSHOWSDKAGE != 0) {
            XBTLogUtil.d("show XBAgeAppropriateWindow");
            XBTSdk.getInstance().runOnMainThread(new ShowFloatViewTask());
        }
    }
}
