// Stand-in for China Telecom eGame billing, which can't be had here. It bills nothing: every
// pay answers payFailed unless a test calls answerPaid(true); results are posted to the main
// looper. Its exit dialog is a plain two-button dialog; its more-games page is logged.
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Map;

public class EgamePay {
    public static final int PAY_UNPAID = -1;

    private static boolean mPaid = false;

    /** For tests only: whether the next payments answer paid. */
    public static void answerPaid(boolean paid) {
        mPaid = paid;
    }

    public static void init(Context context) {
        Log.i("EgamePay", "init " + context.getPackageName());
    }

    public static void pay(Context context, final Map<String, String> params, final EgamePayListener listener) {
        final boolean paid = mPaid;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (paid)
                listener.paySuccess(params);
            else
                listener.payFailed(params, PAY_UNPAID);
        });
    }

    public static void exit(Activity activity, final EgameExitListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", (dialog, which) -> listener.exit())
                .setNegativeButton("Cancel", (dialog, which) -> listener.cancel())
                .show();
    }

    public static void moreGame(Activity activity) {
        Log.i("EgamePay", "moreGame");
    }
}
