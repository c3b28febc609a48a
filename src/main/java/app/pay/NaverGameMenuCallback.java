/*
 * Listener for the Naver game SDK that only logs its load, unload and in-game menu events, with
 * menu codes passed to StringLogHelper together with their value.
 */
package app.pay;

import app.listener.StringLogHelper;
import com.navercorp.nng.android.sdk.NNGCallbackListener;
import com.alritor.utils.XBTLogUtil;

public final class NaverGameMenuCallback implements NNGCallbackListener {
    @Override
    public final void onSdkDidLoaded() {
        XBTLogUtil.d("横幅登记-游戏内菜单, onSdkDidLoaded");
    }

    @Override
    public final void onSdkDidUnloaded() {
        XBTLogUtil.d("横幅登记-游戏内菜单, onSdkDidUnloaded");
    }

    @Override
    public final void onCallInGameMenuCode(String value) {
        StringLogHelper.log("横幅登记-游戏内菜单, 回调内容：", value);
    }
}
