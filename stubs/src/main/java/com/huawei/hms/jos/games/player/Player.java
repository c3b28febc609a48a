// Stand-in for the Huawei Game Service SDK (com.huawei.hms.jos.games.player), not the real
// library: a player's names and ids.
package com.huawei.hms.jos.games.player;

public class Player {
    private final String displayName;
    private final String openId;
    private final String unionId;

    public Player(String displayName, String openId, String unionId) {
        this.displayName = displayName;
        this.openId = openId;
        this.unionId = unionId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }
}
