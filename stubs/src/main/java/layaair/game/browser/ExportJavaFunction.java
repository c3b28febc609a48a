// Stand-in for the LayaAir game engine (layaair.game.browser.ExportJavaFunction). Not the real engine: there
// is no JS runtime, so each CallBackToJS prints one line to System.out,
// "[JS] CallBackToJS <SimpleClassName> <event> <json>", and is kept in a list a test can read (getCalls()).
package layaair.game.browser;

import java.util.ArrayList;
import java.util.List;

public class ExportJavaFunction {
    private static final int KEPT = 200;
    private static final List<String> CALLS = new ArrayList<>();

    public static void CallBackToJS(Class<?> cls, String event, Object json) {
        String line = "CallBackToJS " + cls.getSimpleName() + " " + event + " " + json;
        System.out.println("[JS] " + line);
        synchronized (CALLS) {
            CALLS.add(line);
            if (CALLS.size() > KEPT) {
                CALLS.remove(0);
            }
        }
    }

    /** Test aid: the last calls (up to 200), oldest first, each as printed without the "[JS] " prefix. */
    public static List<String> getCalls() {
        synchronized (CALLS) {
            return new ArrayList<>(CALLS);
        }
    }

    /** Test aid: forgets the kept calls. */
    public static void clearCalls() {
        synchronized (CALLS) {
            CALLS.clear();
        }
    }
}
