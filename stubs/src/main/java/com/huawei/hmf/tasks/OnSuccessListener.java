// Stand-in for the Huawei HMF tasks library (com.huawei.hmf.tasks), not the real library:
// the listener a Task calls with its result.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
