// Stand-in for the offers, ads and web platform: web pages open in the browser, the user
// agreement is a plain dialog, and what the ad and more-games services would show is logged.
package com.google.extra;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.daemonservice.Util;

public class GCOffers {
    private static final String TAG = "GCOffers";
    private static GCOffers mInstance;

    public static GCOffers getInstance() {
        if (mInstance == null)
            mInstance = new GCOffers();
        return mInstance;
    }

    public void openUserAgreement() {
        new AlertDialog.Builder(Util.context)
                .setTitle("User Agreement")
                .setMessage("By playing you agree to the terms of service and to pay for the items you buy.")
                .setPositiveButton("OK", null)
                .show();
    }

    public void openActivityWeb(String url, int level, int score, int usecoin, int leftcoin) {
        if (url == null || url.length() == 0)
            return;
        openWeb(Uri.parse(url).buildUpon()
                .appendQueryParameter("level", String.valueOf(level))
                .appendQueryParameter("score", String.valueOf(score))
                .appendQueryParameter("usecoin", String.valueOf(usecoin))
                .appendQueryParameter("leftcoin", String.valueOf(leftcoin))
                .build());
    }

    public void openBonusWeb(String url) {
        if (url == null || url.length() == 0)
            return;
        openWeb(Uri.parse(url));
    }

    private void openWeb(Uri uri) {
        Util.context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public void postLevelData(int level, int score, int useCoin, int leftCoins) {
        Log.i(TAG, "postLevelData level=" + level + " score=" + score + " useCoin=" + useCoin
                + " leftCoins=" + leftCoins);
    }

    public void openMoreGames() {
        Log.i(TAG, "openMoreGames");
    }

    public void openAdWall() {
        Log.i(TAG, "openAdWall");
    }

    public void openAdWidget() {
        Log.i(TAG, "openAdWidget");
    }
}
