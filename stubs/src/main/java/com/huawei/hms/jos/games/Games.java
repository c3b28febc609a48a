// Stand-in for the Huawei Game Service SDK (com.huawei.hms.jos.games), not the real library:
// hands out the players client.
package com.huawei.hms.jos.games;

import android.app.Activity;

public class Games {
    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient(activity);
    }
}
