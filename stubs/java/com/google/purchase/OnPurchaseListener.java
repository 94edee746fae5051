// Stand-in for the QP billing listener (see Purchase).
package com.google.purchase;

import java.util.HashMap;

public interface OnPurchaseListener {
    void onBeforeApply();

    void onAfterApply();

    void onBeforeDownload();

    void onAfterDownload();

    void onInitFinish(int code);

    void onBillingFinish(int code, HashMap arg1);

    void onQueryFinish(int code, HashMap arg1);
}
