/*
 * Lazily created singleton using double-checked locking on a zero-length lock array. A static
 * starter launches GsCountdownConfigTask on a fresh thread.
 */
package app.account;

public final class GsCountdownLoader {

    public static GsCountdownLoader instance = null;
    public static final byte[] lock = new byte[0];

    public static GsCountdownLoader getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new GsCountdownLoader();
                }
            }
        }

        return instance;
    }

    public static void startLoad() {
        new Thread(new GsCountdownConfigTask()).start();
    }

}
