/*
 * Relays app pause, resume and destroy to a game plugin. state 0 means idle, 1 waiting and 2
 * active: the first activity resume or pause moves 1 to 2 and sends its callback, after which
 * process-wide ON_START and ON_STOP events also reach the plugin. registerLifecycleObserver must
 * run for those process events to arrive.
 */
package demo;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import layaair.game.IMarket.IPlugin;

public class AppLifecycleObserver implements LifecycleObserver {
    IPlugin mPlugin = null;
    int state = 0;

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
        if (state == 2) {
            if (mPlugin != null)
                mPlugin.game_plugin_onPause();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForegrounded() {
        if (state == 2) {
            if (mPlugin != null)
                mPlugin.game_plugin_onResume();
        }
    }

    public void onActivityResume() {
        if (state == 1) {
            state = 2;
            if (mPlugin != null)
                mPlugin.game_plugin_onResume();
        }
    }

    public void onActivityPause() {
        if (state == 1) {
            state = 2;
            if (mPlugin != null)
                mPlugin.game_plugin_onPause();
        }
    }

    public void registerLifecycleObserver() {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void  destroy() {

        // Destroy is sent in state 1 or 2; the reset afterwards makes every later call do nothing
        // until state is set again.
        if (state > 0) {
            mPlugin.game_plugin_onDestory();
        }

        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
        mPlugin = null;
        state = 0;
    }
}
