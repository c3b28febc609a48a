// Stand-in for the Huawei JOS SDK (com.huawei.hms.jos), not the real library: hands out the
// JOS apps client.
package com.huawei.hms.jos;

import android.app.Activity;

public class JosApps {
    public static JosAppsClient getJosAppsClient(Activity activity) {
        return new JosAppsClient();
    }
}
