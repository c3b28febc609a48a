// Stand-in for the LayaAir game engine (layaair.game.config.config). Not the real engine: the engine's
// settings object; the network check is off by default.
package layaair.game.config;

public class config {
    private static final config INSTANCE = new config();

    public boolean m_bCheckNetwork = false;

    public static config GetInstance() {
        return INSTANCE;
    }
}
