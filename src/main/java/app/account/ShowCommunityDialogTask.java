/*
 * Holds no fields, so a single instance can be posted any number of times with the same effect.
 */
package app.account;

import com.alritor.activity.base.XBTBaseDialog;

/**
 * Runnable that runs base dialog UI action 13. CommunityInfoHandler posts it on the UI thread.
 */
public final class ShowCommunityDialogTask implements Runnable {
    @Override
    public final void run() {
        XBTBaseDialog.runUiAction(13);
    }
}
