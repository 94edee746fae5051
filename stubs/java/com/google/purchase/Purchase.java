// Stand-in for QP billing, which can't be had here. It bills nothing: every order answers
// unpaid unless a test calls answerPaid(true). Results are posted to the main looper.
package com.google.purchase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Purchase {
    public static final int INIT_OK = 100;
    public static final int ORDER_OK = 102;
    public static final int ORDER_UNPAID = 105;
    /** Paymode of an SMS payment. */
    public static final String PAYMODE_SMS = "0";

    private static Purchase mInstance;
    private static boolean mPaid = false;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mAppId = "";
    private int mOrders = 0;

    public static Purchase getInstance() {
        if (mInstance == null)
            mInstance = new Purchase();
        return mInstance;
    }

    /** For tests only: whether the next orders answer paid. */
    public static void answerPaid(boolean paid) {
        mPaid = paid;
    }

    public void setAppInfo(String appId, String appKey) {
        mAppId = appId;
    }

    public void init(Context context, final OnPurchaseListener listener) {
        mHandler.post(() -> listener.onInitFinish(INIT_OK));
    }

    public void order(Context context, String paycode, String imsi, String projectId,
                      final OnPurchaseListener listener) {
        final HashMap<String, String> result = new HashMap<String, String>();
        result.put("Paycode", paycode);
        result.put("TradeID", mAppId + projectId + System.currentTimeMillis() + (mOrders++));
        result.put("Paymode", PAYMODE_SMS);
        final int code = mPaid ? ORDER_OK : ORDER_UNPAID;
        mHandler.post(() -> listener.onBillingFinish(code, result));
    }

    public static String getReason(int code) {
        return code == INIT_OK ? "init ok" : code == ORDER_OK ? "paid" : "unpaid (" + code + ")";
    }
}
