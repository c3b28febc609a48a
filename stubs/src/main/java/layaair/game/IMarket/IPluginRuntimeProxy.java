// Stand-in for the LayaAir game engine (layaair.game.IMarket.IPluginRuntimeProxy). Not the real engine:
// the host app's proxy is only handed to the engine; our code calls no member of it.
package layaair.game.IMarket;

public interface IPluginRuntimeProxy {
}
