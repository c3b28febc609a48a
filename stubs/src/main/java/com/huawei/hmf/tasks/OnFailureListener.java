// Stand-in for the Huawei HMF tasks library (com.huawei.hmf.tasks), not the real library:
// the listener a Task calls with its exception.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
