// Stand-in for China Mobile game billing, which can't be had here. It bills nothing: every
// billing answers unpaid (2) unless a test calls answerPaid(true), then paid (1); results are
// posted to the main looper. Its more-games page is logged.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class GameInterface {
    public interface IPayCallback {
        void onResult(int resultCode, String billingIndex, Object obj);
    }

    private static boolean mPaid = false;

    /** For tests only: whether the next billings answer paid. */
    public static void answerPaid(boolean paid) {
        mPaid = paid;
    }

    public static void initializeApp(Activity activity) {
        Log.i("GameInterface", "initializeApp " + activity.getPackageName());
    }

    public static void doBilling(Context context, boolean useSms, boolean repeated, final String billingIndex,
                                 String cpCode, final IPayCallback callback) {
        final boolean paid = mPaid;
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onResult(paid ? 1 : 2, billingIndex, paid ? "paid" : "unpaid"));
    }

    public static boolean isMusicEnabled() {
        return true;
    }

    public static void viewMoreGames(Context context) {
        Log.i("GameInterface", "viewMoreGames");
    }
}
