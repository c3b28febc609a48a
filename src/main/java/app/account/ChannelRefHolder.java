/*
 * Holds a single PlatformManager reference that cannot be reassigned after construction.
 */
package app.account;

/**
 * 持有 PlatformManager 引用的辅助类
 */
public final class ChannelRefHolder {
    public final PlatformManager channel;

    public ChannelRefHolder(PlatformManager channel) {
        this.channel = channel;
    }
}
