/*
 * Kotlin error callback that logs the throwable and returns null as its Unit result.
 */
package app.pay;

import com.alritor.utils.XBTLogUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LogoutErrorCallback implements Function1<Throwable, Unit> {
    @Override
    public final Unit invoke(Throwable throwable) {
        XBTLogUtil.d("logout:invoke. throwable: " + throwable);
        return null;
    }
}
