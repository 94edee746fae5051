// Stand-in for China Unicom Wo billing, which can't be had here. It bills nothing: every pay
// answers failed (reason 2) unless a test calls answerPaid(true), then paid (reason 1); results
// are posted to the main looper.
package com.unicom.dcLoader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Utils {
    public interface UnipayPayResultListener {
        void PayResult(String paycode, int reason, int reCode, String reString);
    }

    private static Utils mInstance;
    private static boolean mPaid = false;

    public static Utils getInstances() {
        if (mInstance == null)
            mInstance = new Utils();
        return mInstance;
    }

    /** For tests only: whether the next payments answer paid. */
    public static void answerPaid(boolean paid) {
        mPaid = paid;
    }

    public void pay(Context context, final String paycode, final UnipayPayResultListener listener) {
        final boolean paid = mPaid;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (paid)
                listener.PayResult(paycode, 1, 0, "paid");
            else
                listener.PayResult(paycode, 2, 1, "unpaid");
        });
    }
}
