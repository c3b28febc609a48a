/*
 * A Runnable that shows the shared community dialog instance returned by getInstance.
 */
package app.dialog;

import com.alritor.activity.XBTActivityOfCommunity;

public final class ShowCommunityTask implements Runnable {
    public ShowCommunityTask() {
    }

    @Override // java.lang.Runnable
    public void run() {
        XBTActivityOfCommunity.getInstance().show();
    }
}
