/*
 * Implements the anti-addiction callback with an onExit handler that does nothing.
 */
package app.pay;

import com.huawei.hms.jos.AntiAddictionCallback;

final public class AntiAddictionExitCallback implements AntiAddictionCallback {

    @Override
    public final void onExit() {
    }
}
