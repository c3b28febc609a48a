/*
 * Wraps a PrivacyDialogTask so the privacy dialog can hold it as its callback.
 */
package app.account;

/**
 * 隐私回调的辅助类
 */
public final class PrivacyCallbackHolder {
    public final PrivacyDialogTask task;

    public PrivacyCallbackHolder(PrivacyDialogTask task) {
        this.task = task;
    }
}
