/*
 * After a successful account authorization, hides the progress bar, stores the authorization code
 * on the login manager and asks the games client for the current player. The player result goes to
 * the game-player success and failure listeners.
 */
package app.pay;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.result.AuthAccount;
import com.alritor.openapi.XBTSdk;
import com.alritor.utils.ProgressBarUtil;
import com.alritor.utils.XBTLogUtil;

public final class HuaweiAuthSuccessListener implements OnSuccessListener {

    public final HuaweiLoginManager login;

    public HuaweiAuthSuccessListener(HuaweiLoginManager login) {
        this.login = login;
    }

    @Override
    public void onSuccess(Object o) {
        // The listener is registered without a type argument, so the result arrives as Object and
        // is cast to AuthAccount.
        AuthAccount authAccount = (AuthAccount)o;
        // 授权登录成功

        // 隐藏加载框
        if (ProgressBarUtil.isShow()) {
            ProgressBarUtil.hideProgressBar(XBTSdk.getInstance().getActivity());
        }

        login.authCode = authAccount.getAuthorizationCode();

        XBTLogUtil.d("Authentication succeeded. display:" + authAccount.getDisplayName());

        // 获取玩家信息
        Task<Player> task = Games.getPlayersClient(login.activity).getGamePlayer();

        task
        .addOnSuccessListener(new HuaweiGamePlayerSuccessListener(login))
        .addOnFailureListener(new HuaweiGamePlayerFailureListener(login));
    }
}
