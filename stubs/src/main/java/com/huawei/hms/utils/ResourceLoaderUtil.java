// Stand-in for the Huawei Mobile Services base library (com.huawei.hms.utils.ResourceLoaderUtil),
// not the real library: holds the context the SDK loads its resources from.
package com.huawei.hms.utils;

import android.content.Context;

public class ResourceLoaderUtil {
    private static Context mContext;

    public static void setmContext(Context context) {
        mContext = context;
    }
}
