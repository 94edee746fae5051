// Stand-in for China Mobile MM billing's listener (see Purchase).
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
    void onBeforeApply();

    void onAfterApply();

    void onBeforeDownload();

    void onAfterDownload();

    void onInitFinish(int code);

    void onBillingFinish(int code, HashMap arg1);

    void onQueryFinish(int code, HashMap arg1);

    void onUnsubscribeFinish(int code);
}
