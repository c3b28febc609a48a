/*
 * Keeps one PlatformManager reference, fixed at construction.
 */
package app.account;

/**
 * 持有 PlatformManager 引用的辅助类
 */
public final class ChannelHolder {
    public final PlatformManager channel;

    public ChannelHolder(PlatformManager channel) {
        this.channel = channel;
    }
}
