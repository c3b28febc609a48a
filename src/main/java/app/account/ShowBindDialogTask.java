package app.account;

import com.alritor.activity.XBTActivityOfBindPlatform;

public final class ShowBindDialogTask implements Runnable {
    @Override
    public final void run() {
        XBTActivityOfBindPlatform.getInstance().show();
    }
}
