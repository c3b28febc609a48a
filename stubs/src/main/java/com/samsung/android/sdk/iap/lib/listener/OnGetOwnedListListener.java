// Stand-in for the Samsung In-App Purchase library (com.samsung.android.sdk.iap.lib): not the real library.
// Gets the answer of IapHelper.getOwnedList.
package com.samsung.android.sdk.iap.lib.listener;

import com.samsung.android.sdk.iap.lib.vo.ErrorVo;
import com.samsung.android.sdk.iap.lib.vo.OwnedProductVo;

import java.util.ArrayList;

public interface OnGetOwnedListListener {
    void onGetOwnedProducts(ErrorVo errorVo, ArrayList<OwnedProductVo> ownedList);
}
