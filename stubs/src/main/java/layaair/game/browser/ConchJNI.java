// Stand-in for the LayaAir game engine (layaair.game.browser.ConchJNI). Not the real engine: there is no JS
// runtime, so each RunJS prints "[JS] RunJS <script>" to System.out and is kept in a list a test can read
// (getScripts()).
package layaair.game.browser;

import java.util.ArrayList;
import java.util.List;

public class ConchJNI {
    private static final int KEPT = 200;
    private static final List<String> SCRIPTS = new ArrayList<>();

    public static void RunJS(String script) {
        System.out.println("[JS] RunJS " + script);
        synchronized (SCRIPTS) {
            SCRIPTS.add(script);
            if (SCRIPTS.size() > KEPT) {
                SCRIPTS.remove(0);
            }
        }
    }

    /** Test aid: the last scripts run (up to 200), oldest first. */
    public static List<String> getScripts() {
        synchronized (SCRIPTS) {
            return new ArrayList<>(SCRIPTS);
        }
    }

    /** Test aid: forgets the kept scripts. */
    public static void clearScripts() {
        synchronized (SCRIPTS) {
            SCRIPTS.clear();
        }
    }
}
