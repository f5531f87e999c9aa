/* Stand-in for Huawei's scan kit, not served here: the callback of a scanning view (see HmsScan). */
package com.huawei.hms.hmsscankit;

import com.huawei.hms.ml.scan.HmsScan;

public interface OnResultCallback {
    void onResult(HmsScan[] result);
}
