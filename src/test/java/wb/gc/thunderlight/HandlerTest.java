/*
 * Drives the game's UI requests through MyUtil and checks what the activity and the channel SDKs
 * do with them: dialogs, toasts, started activities and logged lines. Most checks idle the main
 * looper before reading a result.
 */
package wb.gc.thunderlight;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.widget.Button;

import com.google.daemonservice.MMPayUtils;
import com.wb.util.MyUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HandlerTest {
    static final String EGAME = "<SupportEGame>true</SupportEGame><IsEGame>true</IsEGame>";

    /** Runs the main looper, then gives the last line logged under the tag. */
    static String lastLog(String tag) {
        Game.idle(null);
        // Throws when nothing was logged under the tag.
        return ShadowLog.getLogsForTag(tag).get(ShadowLog.getLogsForTag(tag).size() - 1).msg;
    }

    /** Clicks a button of the exit dialog and gives its text. */
    static String answerExitDialog(int which) {
        MyUtil.showExit();
        Game.idle(null);
        Button button = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(which);
        button.performClick();
        // The second idle lets the click's effects, such as the exit, run before the caller checks
        // them.
        Game.idle(null);
        return button.getText().toString();
    }

    @Test
    public void exitConfirmsOnEveryChannel() {
        // null stands for the shipped config, so the loop covers both the activity's own dialog
        // and the eGame one.
        for (String config : new String[]{null, EGAME}) {
            if (config == null) Game.start(); else Game.start(config);
            // Declining logs nothing and leaves the payer in place.
            answerExitDialog(DialogInterface.BUTTON_NEGATIVE);
            assertEquals(Collections.emptyList(), Game.log());
            assertTrue(MyUtil.getPayType() >= 0);
            // The confirm button reads Yes in the activity's dialog and Exit in eGame's.
            assertEquals(config == null ? "Yes" : "Exit", answerExitDialog(DialogInterface.BUTTON_POSITIVE));
            assertEquals(Collections.singletonList("exit"), Game.log());
            // Confirming dropped the payer, so the type falls to -1.
            assertEquals(-1, MyUtil.getPayType());
            // Clears the logs so that the first round's exit line doesn't fail the second round's
            // empty check.
            ShadowLog.reset();
        }
    }

    @Test
    public void moreGamesGoToTheChannelsPage() {
        Game.start();
        // Each channel's more-games page logs under its own tag.
        MyUtil.showMoreGame();
        assertEquals("openMoreGames", lastLog("GCOffers"));
        Game.start(EGAME);
        MyUtil.showMoreGame();
        assertEquals("moreGame", lastLog("EgamePay"));
        Game.start("<SupportGM>true</SupportGM><IsGM>true</IsGM>");
        MyUtil.showMoreGame();
        assertEquals("viewMoreGames", lastLog("GameInterface"));
    }

    @Test
    public void toastAndAdsReachTheirPlatform() {
        Game.start();
        MyUtil.showToast("Level up");
        // Idled so that the request is handled before the toast is read.
        Game.idle(null);
        assertEquals("Level up", ShadowToast.getTextOfLatestToast());
        MyUtil.showAdWall();
        assertEquals("openAdWall", lastLog("GCOffers"));
        MyUtil.showAdWidget();
        assertEquals("openAdWidget", lastLog("GCOffers"));
    }

    @Test
    public void prizePageOpensInTheBrowser() {
        ThunderLights activity = Game.start();
        // The SIM is set after start, yet its IMSI still appears in the page's value, so it is
        // read when gotoWeb is called.
        Game.sim("460001234567890");
        MyUtil.gotoWeb(3, 1500);
        Game.idle(null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        String value = intent.getData().getQueryParameter("value");
        // The Base64-decoded value must hold the IMSI and the 1500 passed to gotoWeb, in the fixed
        // field order asserted here.
        assertEquals("#000#000#460001234567890#000#8192#1500#1", new String(Base64.decode(value, Base64.DEFAULT)));
    }

    @Test
    public void agreementSwitchPagesAndLevelData() {
        ThunderLights activity = Game.start();
        MyUtil.openUserAgree();
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        MMPayUtils.Switcher.activityUrl = "http://127.0.0.1/activity";
        MMPayUtils.Switcher.bonusUrl = "http://127.0.0.1/rank";
        // The arguments become query parameters in order: 2, 300, 10 and 90 give
        // level=2&score=300&usecoin=10&leftcoin=90 on the activity URL.
        MyUtil.showActivity(2, 300, 10, 90);
        Uri page = shadowOf(activity).getNextStartedActivity().getData();
        assertEquals("http://127.0.0.1/activity?level=2&score=300&usecoin=10&leftcoin=90", page.toString());
        MyUtil.showRank();
        assertEquals("http://127.0.0.1/rank", shadowOf(activity).getNextStartedActivity().getDataString());
        MyUtil.postLevelData(4, 900, 20, 70);
        assertEquals("postLevelData level=4 score=900 useCoin=20 leftCoins=70", lastLog("GCOffers"));
        // The URLs are static, so they are cleared for the other tests.
        MMPayUtils.Switcher.activityUrl = MMPayUtils.Switcher.bonusUrl = null;
    }
}
