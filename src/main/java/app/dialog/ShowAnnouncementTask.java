/*
 * A Runnable that shows the shared announcement dialog instance obtained from getInstance.
 */
package app.dialog;

import com.alritor.activity.XBTActivityOfAnnouncement;

public final class ShowAnnouncementTask implements Runnable {
    public ShowAnnouncementTask() {
    }

    @Override // java.lang.Runnable
    public void run() {
        XBTActivityOfAnnouncement.getInstance().show();
    }
}
