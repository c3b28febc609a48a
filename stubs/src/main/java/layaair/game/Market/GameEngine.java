// Stand-in for the LayaAir game engine (layaair.game.Market.GameEngine). Not the real engine: it runs no
// game. It keeps the options it is given, logs its lifecycle, and gives a plain FrameLayout as its view.
package layaair.game.Market;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;

public class GameEngine implements IPlugin {
    private static final String TAG = "GameEngineStandIn";

    private final Context context;
    private final Map<String, String> options = new HashMap<>();
    private IPluginRuntimeProxy runtimeProxy;
    private FrameLayout view;

    public GameEngine(Context context) {
        this.context = context;
    }

    @Override
    public void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy) {
        this.runtimeProxy = proxy;
    }

    @Override
    public void game_plugin_set_option(String key, String value) {
        options.put(key, value);
    }

    @Override
    public void game_plugin_init(int threadMode) {
        Log.d(TAG, "init threadMode=" + threadMode + " options=" + options);
        view = new FrameLayout(context);
    }

    @Override
    public View game_plugin_get_view() {
        if (view == null) {
            view = new FrameLayout(context);
        }
        return view;
    }

    @Override
    public void game_plugin_onPause() {
        Log.d(TAG, "onPause");
    }

    @Override
    public void game_plugin_onResume() {
        Log.d(TAG, "onResume");
    }

    @Override
    public void game_plugin_onDestory() {
        Log.d(TAG, "onDestroy");
    }
}
