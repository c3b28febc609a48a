/*
 * A runnable that writes a single debug line. The JSON is turned into text when run, not when
 * built, so changes made to it in between show in the log.
 */
package app.pelletro;

import com.alritor.utils.XBTLogUtil;

import org.json.JSONObject;

/**
 * Logs the user data the user web page is opened with, once the web view has run its pending
 * work.
 */
public final class LogUserDialogTask implements Runnable {
    public final JSONObject data;

    public LogUserDialogTask(JSONObject data) {
        this.data = data;
    }

    @Override
    public final void run() {
        XBTLogUtil.d("XBTSdkWebViewUserDialog show. data: " + this.data);
    }
}
