/*
 * Holds only the activity passed to its constructor and declares no methods of its own.
 */
package demo;

import layaair.game.IMarket.IPluginRuntimeProxy;

/**
 * The runtime proxy MainActivity hands to the LayaAir engine (game_plugin_set_runtime_proxy).
 */
public class RuntimeProxy implements IPluginRuntimeProxy {
    public final MainActivity mActivity;

    public RuntimeProxy(MainActivity activity) {
        this.mActivity = activity;
    }
}
