// Stand-in for the Huawei JOS SDK (com.huawei.hms.jos), not the real library: init succeeds.
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;

public class JosAppsClient {
    JosAppsClient() {
    }

    public Task<Void> init(AppParams appParams) {
        return Task.fromResult(null);
    }
}
