/* Stand-in for Huawei's task library, not served here (see Task). */
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
