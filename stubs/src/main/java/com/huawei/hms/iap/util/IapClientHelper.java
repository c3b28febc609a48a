// Stand-in for the Huawei IAP SDK (com.huawei.hms.iap.util.IapClientHelper), not the real library:
// reads the return code ("returnCode" int extra; missing = 60000, cancelled by the user) from the
// result Intent of an IAP screen.
package com.huawei.hms.iap.util;

import android.content.Intent;

public class IapClientHelper {
    public static int parseRespCodeFromIntent(Intent data) {
        return data.getIntExtra("returnCode", 60000);
    }
}
