/*
 * Points the FloatWindowManager singleton at channel's activity and then shows the window.
 * BindPlatformContinueListener runs the same init-then-show pair with the host activity.
 */
package app.account;

import app.pelletro.FloatWindowManager;

public final class ShowFloatBallTask implements Runnable {
    public final PlatformManager channel;

    public ShowFloatBallTask(PlatformManager channel) {
        this.channel = channel;
    }

    @Override
    public final void run() {
        FloatWindowManager instance = FloatWindowManager.getInstance();
        instance.init(channel.activity);


        FloatWindowManager.getInstance().show();
    }
}
