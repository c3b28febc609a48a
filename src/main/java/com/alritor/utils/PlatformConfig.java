/*
 * Gives every caller the same eagerly created object, so values that one class stores through
 * DataTemplate are seen by all others.
 */
package com.alritor.utils;

/**
 * The platform switches and keys (IS_GOOGLE_PAY, KAKAO_APP_KEY, ...), filled from the config
 * asset by XBTConfig.loadConfig.
 */
public class PlatformConfig extends DataTemplate {
    private static final PlatformConfig instance = new PlatformConfig();

    public static PlatformConfig getInstance() {
        return instance;
    }
}
