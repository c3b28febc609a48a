package app.pay;

import android.content.ContextWrapper;

public final class ContextHolder {
    public static ContextHolder instance;
    public boolean initialized = false;
    public ContextWrapper context;

    /**
     * Creates the holder lazily. initialized starts false and context starts null until set
     * elsewhere.
     */
    public static ContextHolder getInstance() {
        if (null == instance) {
            synchronized (ContextHolder.class) {
                instance = new ContextHolder();
            }
        }
        return instance;
    }
}
