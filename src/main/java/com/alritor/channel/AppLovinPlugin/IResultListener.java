/*
 * Callback pair reporting whether plugin setup succeeded or failed with a message.
 */
package com.alritor.channel.AppLovinPlugin;

public interface IResultListener {
    public void SUCCESS();
    public void FAIL(String error);
}
