/*
 * Launcher activity that joins the native game to the billing layer. onCreate publishes the
 * activity as the static instance and as Util.context, then has PayHelper read the channel config
 * and pick a payer, so every query here that goes through PayHelper needs onCreate to have run
 * first. Requests arrive on mHandler as numbered messages that show the exit dialog, open a page,
 * show a toast, open offers or start a payment. Payment results come back through mPayListener,
 * which reports to the game through MyUtil.pay or MyUtil.payRes.
 */
package wb.gc.thunderlight;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.google.daemonservice.Util;
import com.google.extra.GCOffers;
import com.wb.util.MyUtil;

import java.util.HashMap;

import wb.module.iap.PayHelper;
import wb.module.iap.PayResultListener;

/**
 * The launcher activity. The native game loads with it and calls back through MyUtil, which
 * reaches this activity and its handler.
 */
public class ThunderLights extends Activity {
    static {
        // Runs when the class is first initialised, before any instance exists, so the library is
        // loaded before onCreate.
        System.loadLibrary("game");
    }

    private static ThunderLights mInstance;

    public static ThunderLights getInstance() {
        return mInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInstance gives null until this runs, and afterwards the most recently created
        // activity.
        mInstance = this;
        Util.context = this;
        PayHelper.getInstance().init(this);
    }

    public Context getContext() {
        return this;
    }

    public int getGiftFlag() {
        return PayHelper.getInstance().getGiftFlag();
    }

    /**
     * The active network's type, or -1 when there is none or it is not connected.
     */
    public int getNetState() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected())
            return -1;
        return info.getType();
    }

    public int getPayType() {
        return PayHelper.getInstance().getPayType();
    }

    private final PayResultListener mPayListener = new PayResultListener() {
        @Override
        public void onSuccess(HashMap<String, String> result) {
            // PayId indexes the comma-separated fee points: with fee points 200,400,600,800, and
            // PayId 1, split drops the trailing empty entry and the price is 400. A missing or
            // out-of-range PayId throws here.
            int payId = Integer.parseInt(result.get("PayId"));
            int price = Integer.parseInt(PayHelper.getInstance().getFeePoints().split(",")[payId]);
            MyUtil.pay(payId, result.get("PayCode"), 1, price, result.get("TradeId"));
        }

        @Override
        public void onFailed(HashMap<String, String> result) {
            MyUtil.payRes();
        }

        @Override
        public void onCancel(HashMap<String, String> result) {
            MyUtil.payRes();
        }
    };

    /**
     * Bound to the main looper, so dialogs, toasts and activity starts run on the UI thread
     * whichever thread sends the message; codes other than those listed are ignored.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 11:
                    new AlertDialog.Builder(ThunderLights.this)
                            .setMessage("Exit the game?")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The payer is dropped before the game exits, so pay and
                                    // getPayType answer -1 afterwards.
                                    PayHelper.getInstance().onDestroy(ThunderLights.this);
                                    MyUtil.exit();
                                }
                            })
                            .setNegativeButton("No", null)
                            .show();
                    break;
                case 12:
                    // A String obj is a URL opened in the browser; any other obj opens the offers'
                    // more-games page.
                    if (msg.obj instanceof String)
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) msg.obj)));
                    else
                        GCOffers.getInstance().openMoreGames();
                    break;
                case 16:
                    if (msg.obj instanceof String)
                        Toast.makeText(ThunderLights.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    else
                        GCOffers.getInstance().openAdWall();
                    break;
                case 17:
                    GCOffers.getInstance().openAdWidget();
                    break;
                case 20:
                    // arg1 is the fee point index. A non-zero code means no listener call will
                    // follow, so payRes is sent here to end the game's request.
                    if (PayHelper.getInstance().pay(msg.arg1, mPayListener) != 0)
                        MyUtil.payRes();
                    break;
            }
        }
    };
}
