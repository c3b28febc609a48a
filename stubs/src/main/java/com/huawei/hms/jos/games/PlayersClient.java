// Stand-in for the Huawei Game Service SDK (com.huawei.hms.jos.games), not the real library:
// answers with the signed-in player, built from plain values made from the app's package name
// (openId "hw-open-" + package, unionId "hw-union-" + package).
package com.huawei.hms.jos.games;

import android.app.Activity;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.jos.games.player.Player;

public class PlayersClient {
    private final Activity activity;

    PlayersClient(Activity activity) {
        this.activity = activity;
    }

    public Task<Player> getGamePlayer() {
        String pkg = activity.getPackageName();
        return Task.fromResult(new Player("Huawei player", "hw-open-" + pkg, "hw-union-" + pkg));
    }
}
