// Stand-in for the Huawei JOS SDK (com.huawei.hms.jos), not the real library: told when the
// anti-addiction rules make the game exit.
package com.huawei.hms.jos;

public interface AntiAddictionCallback {
    void onExit();
}
