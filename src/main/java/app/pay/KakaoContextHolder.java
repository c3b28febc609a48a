/*
 * Holds one process-wide Kakao context and an initialized flag behind a static instance.
 * KakaoTalkLoginCallback reads the context for its account-login fallback.
 */
package app.pay;

import android.content.ContextWrapper;

public final class KakaoContextHolder {
    public static KakaoContextHolder instance;
    public boolean initialized = false;
    public ContextWrapper context;

    /**
     * Creates the holder lazily. initialized starts false and context starts null until set
     * elsewhere.
     */
    public static KakaoContextHolder getInstance() {
        if (null == instance) {
            synchronized (KakaoContextHolder.class) {
                instance = new KakaoContextHolder();
            }
        }
        return instance;
    }
}
