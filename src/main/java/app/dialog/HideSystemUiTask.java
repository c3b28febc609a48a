/*
 * Puts the SDK activity's window into sticky immersive full screen, hiding the status and
 * navigation bars while content is laid out behind them.
 */
package app.dialog;

import android.view.View;
import com.alritor.openapi.XBTSdk;

public final class HideSystemUiTask implements Runnable {
    public HideSystemUiTask() {
    }

    @Override // java.lang.Runnable
    public void run() {
        // With sticky immersive, a swipe shows the bars only briefly, and layout-stable keeps
        // content from shifting.
        XBTSdk.getInstance().getActivity().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
}
