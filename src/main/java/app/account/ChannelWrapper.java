/*
 * Carries one final PlatformManager reference given to its constructor.
 */
package app.account;

/**
 * 简单包装 PlatformManager 的辅助类
 */
public final class ChannelWrapper {
    public final PlatformManager channel;

    public ChannelWrapper(PlatformManager channel) {
        this.channel = channel;
    }
}
