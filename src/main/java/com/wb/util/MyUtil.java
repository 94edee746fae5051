/*
 * Exposes static entry points that answer feature flags from PayHelper, MMPayUtils.Switcher and
 * ThunderLights. It also forwards UI requests as Messages to ThunderLights' mHandler, logs
 * analytics events through MobclickAgent and fetches text over HTTP. Most methods call
 * ThunderLights.getInstance() for its context or handler, so that singleton must already have both
 * set up. The three native methods are implemented outside Java, and showExit's Egame callback
 * ends in the native exit.
 */
package com.wb.util;

import android.content.Context;
import android.os.Message;
import android.os.Vibrator;

import com.google.daemonservice.Base64;
import com.google.daemonservice.MMPayUtils;
import com.google.daemonservice.Util;
import com.google.extra.GCOffers;
import com.google.extra.platform.Utils;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import wb.gc.thunderlight.ThunderLights;
import wb.module.extra.ExitCallBackListener;
import wb.module.iap.PayHelper;

public class MyUtil {
    /**
     * Values passed as the tag argument of statistics(), each choosing one MobclickAgent event
     * name or event pair.
     */
    public final static int LEVEL_START_TAG = 1;
    public final static int LEVEL_FAIL_TAG = 2;
    public final static int LEVEL_WIN_TAG = 3;
    public final static int PAY_TAG = 4;
    public final static int BUY_TAG = 5;
    public final static int USE_TAG = 6;
    public final static int BONUS_TAG = 7;
    public final static int EVENT_TAG = 8;
    public final static int EVENT_START_TAG = 9;
    public final static int EVENT_END_TAG = 16;
    public final static int PAGE_START_TAG = 17;
    public final static int PAGE_END_TAG = 18;
    /**
     * Declared native, so a loaded library supplies the body through JNI.
     */
    public static native void pay(int memPoint, String key, int count, int price, String ext);

    public static native void payRes();

    public static native void exit();

    private static int mSoundFlag = -1;

    public static void openUserAgree() {
        GCOffers.getInstance().openUserAgreement();
    }

    public static boolean isWoPlatform() {
        return PayHelper.getInstance().isWO();
    }

    public static void showAds() {
    }

    public static int getAdFlag() {
        return 0;
    }

    public static void hideAds() {
    }

    public static void showPageAds() {

    }

    /**
     * The splash is shown only when PayHelper reports the Egame channel.
     */
    public static int isShowSplash() {// 0不展示,1展示
        return PayHelper.getInstance().isEgame() ? 1 : 0;
    }

    public static void showNotice() {

    }

    public static void hideNotice() {

    }

    /**
     * 是否审核版
     */
    public static int getCheckFlag() {
        // Reads the audit switch straight from MMPayUtils.Switcher, so the result is whatever that
        // field holds at the moment of the call.
        return MMPayUtils.Switcher.auditOnOff;
    }

    public static int getGameFlag() {
        return mGameFlag;
    }

    /**
     * Public and mutable, so other code can change what getGameFlag returns; it starts at 1.
     */
    public static int mGameFlag = 1;

    public static int getMoreGameFlag() {
        // Defaults to 1, and the moreOnOff switch decides only outside the Egame and GM channels;
        // on Egame, for example, the result is 1 whatever the switch holds.
        int flag = 1;
        if (!PayHelper.getInstance().isEgame() && !PayHelper.getInstance().isGM())
            flag = MMPayUtils.Switcher.moreOnOff;
        return flag;
    }

    public static int getGiftFlag() {
        return ThunderLights.getInstance().getGiftFlag();
    }

    public static void vibrate(int level) {
        // Looks up the vibrator from ThunderLights' context on each call; level 1 gives a 400 ms
        // pulse and any other level gives 100 ms.
        Vibrator vibrator = (Vibrator) ThunderLights.getInstance().getContext()
                .getSystemService(Context.VIBRATOR_SERVICE);
        if (level == 1) {
            vibrator.vibrate(400);
        } else
            vibrator.vibrate(100);
    }

    public static String getFeePoints() {
        return PayHelper.getInstance().getFeePoints();
    }

    public static String getFeePointsID() {
        return PayHelper.getInstance().getFeePointsID();
    }

    public static int getNetState() {
        // Any net state of 0 or more counts as connected and gives 1, while a negative state gives
        // 0.
        return ThunderLights.getInstance().getNetState() >= 0 ? 1 : 0;
    }

    public static int getActivityFlag() {
        // Gives 1 only when the activity URL is non-null and non-empty, which is the same URL that
        // showActivity opens.
        if (MMPayUtils.Switcher.activityUrl == null
                || MMPayUtils.Switcher.activityUrl.equals(""))
            return 0;
        else
            return 1;
    }

    public static void showActivity(int level, int score, int usecoin, int leftcoin) {
        GCOffers.getInstance().openActivityWeb(MMPayUtils.Switcher.activityUrl, level, score, usecoin, leftcoin);
    }

    /**
     * Gives 1 only when the bonus URL is non-null and non-empty, which is the URL that showRank
     * opens.
     */
    public static int getRankFlag() {
        if (MMPayUtils.Switcher.bonusUrl == null
                || MMPayUtils.Switcher.bonusUrl.equals(""))
            return 0;
        else
            return 1;
    }

    public static void showRank() {
        GCOffers.getInstance().openBonusWeb(MMPayUtils.Switcher.bonusUrl);
    }

    public static void callPay(int pid) {
        // Sending pid in a message with what 20 moves the payment request onto the thread that
        // owns ThunderLights' handler, instead of running it on the caller's thread.
        Message msg = new Message();
        msg.arg1 = pid;
        msg.what = 20;
        ThunderLights.getInstance().mHandler.sendMessage(msg);
    }

    public static int getSoundFlag() {
        return PayHelper.getInstance().isSoundOn();
    }

    public static int getGiftCtrlFlag(int id) {
        return PayHelper.getInstance().getGiftCtrlFlag(id);
    }

    public static int isEgame() {
        return PayHelper.getInstance().isEgame() ? 1 : 0;
    }

    public static int getPayType() {
        return ThunderLights.getInstance().getPayType();
    }

    /**
     * Builds a '#'-separated record of app id, mm id, IMSI, lsn, 2^(level+10), score and 1,
     * Base64-encodes it, and posts the full URL to the handler with what 12.
     */
    public static void gotoWeb(int level, int score) {
        Message msg = new Message();
        msg.what = 12;
        String ret = "";
        // Each id falls back to "000" when Utils returns an empty string, so the record always
        // holds four id fields.
        String pid = "000";
        if (Utils.get_appid().length() > 0)
            pid = Utils.get_appid();
        ret += "#" + pid;

        pid = "000";
        if (Utils.get_mmid().length() > 0)
            pid = Utils.get_mmid();
        ret += "#" + pid;

        pid = "000";
        if (Utils.get_imsi().length() > 0)
            pid = Utils.get_imsi();
        ret += "#" + pid;

        pid = "000";
        if (Utils.get_lsn().length() > 0)
            pid = Utils.get_lsn();
        ret += "#" + pid;
        // Level 3 gives 2^13 = 8192, for example; from level 21 up the double is past int range
        // and the cast clamps it to 2147483647.
        ret += "#" + String.valueOf((int) Math.pow(2, level + 10));
        ret += "#" + String.valueOf(score);
        ret += "#" + String.valueOf(1);
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        ret = Base64.encode(ret.getBytes());

        String url = "http://prize.service.example:8998/ChargeAction.do?method=gboxpost&value="
                + ret;
        msg.obj = url;
        ThunderLights.getInstance().mHandler.sendMessage(msg);
    }

    public static void showExit() {
        // On Egame the channel's own exit dialog runs: confirming releases PayHelper with
        // Util.context and then calls the native exit, while cancel leaves the game running. Other
        // channels send what 11 to the handler.
        if (PayHelper.getInstance().isEgame()) {
            PayHelper.getInstance().showExit(new ExitCallBackListener() {
                @Override
                public void exit() {
                    PayHelper.getInstance().onDestroy(Util.context);
                    MyUtil.exit();
                }

                @Override
                public void cancel() {

                }
            });
        } else {
            ThunderLights.getInstance().mHandler
                    .sendEmptyMessage(11);
        }
    }

    public static void showMoreGame() {

        // The Egame and GM channels show their own more-games page, which fits getMoreGameFlag
        // always returning 1 for them; other channels post what 12.
        if (PayHelper.getInstance().isEgame() || PayHelper.getInstance().isGM())
            PayHelper.getInstance().showMore();
        else
            ThunderLights.getInstance().mHandler
                    .sendEmptyMessage(12);
    }

    public static void showToast(String str) {
        // The toast text travels in msg.obj with what 16, so the handler's thread shows it.
        Message msg = new Message();
        msg.what = 16;
        msg.obj = str;
        ThunderLights.getInstance().mHandler.sendMessage(msg);
    }

    public static void showAdWidget() {
        ThunderLights.getInstance().mHandler
                .sendEmptyMessage(17);
    }

    public static void showAdWall() {
        ThunderLights.getInstance().mHandler
                .sendEmptyMessage(16);
    }

    public static void postLevelData(int level, int score, int useCoin, int leftCoins) {
        GCOffers.getInstance().postLevelData(level, score, useCoin, leftCoins);
    }

    /**
     * tag selects the event kind and id is used as the key. Tags with no case, including 10 to
     * 15, log nothing.
     */
    public static void statistics(int tag, int id, int arg3, float price,
                                  int arg5) {
        // Labels are built from the arguments: LEVEL_WIN_TAG with id 5 logs "wingame" with label
        // "key_5", and BUY_TAG with arg3 3 and price 2.5 adds the counted value (int) 7.5 = 7.
        switch (tag) {
            case LEVEL_START_TAG:
                MobclickAgent.onEvent(ThunderLights.getInstance().getContext(),
                        "entergame", "key_" + id);
                break;
            case LEVEL_FAIL_TAG:
                MobclickAgent.onEvent(ThunderLights.getInstance().getContext(),
                        "failgame", "key_" + id);
                break;
            case LEVEL_WIN_TAG:
                MobclickAgent.onEvent(ThunderLights.getInstance().getContext(),
                        "wingame", "key_" + id);
                break;
            case PAY_TAG:
                // price is a float, so the label carries Java's float text; 6.0f, for example,
                // gives "price_6.0".
                MobclickAgent.onEvent(ThunderLights.getInstance().getContext(),
                        "pay", "price_" + price);
                break;
            case BUY_TAG:
                MobclickAgent.onEvent(ThunderLights.getInstance().getContext(),
                        "buy", "key_" + id, (int) (arg3 * price));
                break;
            case USE_TAG:
                MobclickAgent.onEvent(ThunderLights.getInstance().getContext(),
                        "use", "key_" + id);
                break;
            case BONUS_TAG:
                MobclickAgent.onEvent(ThunderLights.getInstance().getContext(),
                        "bonus", "key_" + id, (int) (arg3 * price));
                break;
            case EVENT_TAG:
                // Both id and arg3 go into the event name itself, with no label; id 2 and arg3 7,
                // for example, give "event_2_7".
                MobclickAgent.onEvent(ThunderLights.getInstance().getContext(),
                        "event_" + id + "_" + arg3);
                break;
            // onEventBegin and onEventEnd are paired by the same id and label, so EVENT_END_TAG
            // must be sent with the same id and arg3.
            case EVENT_START_TAG:
                MobclickAgent.onEventBegin(ThunderLights.getInstance()
                        .getContext(), "event_" + id, "event_" + arg3);
                break;

            case EVENT_END_TAG:
                MobclickAgent.onEventEnd(ThunderLights.getInstance()
                        .getContext(), "event_" + id, "event_" + arg3);
                break;
        }
    }

    public static String getStringFromSiteURL(String url) {
        // Stays "" on a malformed URL or on any IOException, the same value that an empty body
        // gives.
        String result = "";
        URL siteUrl = null;
        HttpURLConnection conn = null;
        try {
            siteUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return result;
        }
        try {
            conn = (HttpURLConnection) siteUrl.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(false);
            // A read waits at most 10 000 ms for data; after that an IOException ends the fetch
            // and "" is returned.
            conn.setReadTimeout(10000);
            conn.setRequestMethod("GET");
            result = convertStreamToString(conn.getInputStream());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The connection is released in finally, whether the read succeeded or failed.
            if (conn != null)
                conn.disconnect();
        }
        return result;
    }

    // Concatenates all lines of the stream without line separators and closes it
    private static String convertStreamToString(InputStream is) {
        // With no charset given, InputStreamReader decodes with the platform default; readLine
        // drops line breaks, so "a\nb" becomes "ab".
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null)
                sb.append(line);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing the raw stream in finally means it happens even after a read error, and
                // whatever text was read before the error is still returned.
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
