/*
 * Checks the game's flag and device queries through MyUtil: switches from MMPayUtils.Switcher,
 * gift and sound flags from the config, vibration, network state, statistics events and fetching a
 * page's text. The switches are static fields, so resetSwitches undoes each test's changes.
 */
package wb.gc.thunderlight;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;

import com.google.daemonservice.MMPayUtils;
import com.sun.net.httpserver.HttpServer;
import com.wb.util.MyUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SwitchesAndDeviceTest {
    @After
    public void resetSwitches() {
        MMPayUtils.Switcher.auditOnOff = MMPayUtils.Switcher.moreOnOff = 0;
        MMPayUtils.Switcher.activityUrl = MMPayUtils.Switcher.bonusUrl = null;
    }

    @Test
    public void remoteSwitches() {
        Game.start();
        MMPayUtils.Switcher.auditOnOff = 1;
        assertEquals(1, MyUtil.getCheckFlag());
        // The activity flag follows activityUrl: 0 while it is null or empty, 1 once it holds a
        // URL. The rank flag does the same with bonusUrl.
        assertEquals(0, MyUtil.getActivityFlag());
        MMPayUtils.Switcher.activityUrl = "";
        assertEquals(0, MyUtil.getActivityFlag());
        MMPayUtils.Switcher.activityUrl = "http://127.0.0.1/activity";
        assertEquals(1, MyUtil.getActivityFlag());
        assertEquals(0, MyUtil.getRankFlag());
        MMPayUtils.Switcher.bonusUrl = "http://127.0.0.1/rank";
        assertEquals(1, MyUtil.getRankFlag());
        assertEquals(0, MyUtil.getMoreGameFlag());
        MMPayUtils.Switcher.moreOnOff = 1;
        assertEquals(1, MyUtil.getMoreGameFlag());
        // Reset before the GM start so that the 1 below comes from the channel, not from
        // moreOnOff.
        MMPayUtils.Switcher.moreOnOff = 0;
        Game.start("<SupportGM>true</SupportGM><IsGM>true</IsGM>");
        assertEquals(1, MyUtil.getMoreGameFlag());
    }

    @Test
    public void giftAndSoundFlags() {
        Game.start();
        assertEquals(1, MyUtil.getGiftFlag());
        // With the shipped gift sequence, ids 0 and 3 are on and 1 and 4 are off. Id 5 gives 0,
        // and -1 is stopped by the range check.
        int[] ids = {0, 1, 3, 4, 5, -1};
        int[] flags = {1, 0, 1, 0, 0, 0};
        for (int i = 0; i < ids.length; i++)
            assertEquals("id " + ids[i], flags[i], MyUtil.getGiftCtrlFlag(ids[i]));
        assertEquals(1, MyUtil.getSoundFlag());
        // A config with no gift sequence gives 0 for the flag and for any id.
        Game.start("<SupportMM>true</SupportMM>");
        assertEquals(0, MyUtil.getGiftFlag());
        assertEquals(0, MyUtil.getGiftCtrlFlag(0));
    }

    @Test
    public void vibrateAndNetState() {
        ThunderLights activity = Game.start();
        MyUtil.vibrate(1);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Code 1 vibrates for 400 ms and code 2 for 100 ms.
        assertEquals(400, shadowOf(vibrator).getMilliseconds());
        MyUtil.vibrate(2);
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
        assertEquals(1, MyUtil.getNetState());
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // A disconnected network and no network both give 0 here, while the activity's getNetState
        // returns -1 for both.
        assertEquals(0, MyUtil.getNetState());
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(0, MyUtil.getNetState());
    }

    @Test
    public void statisticsSendOneEventPerTag() {
        Game.start();
        // All 18 tags are sent, but only ten events are expected, in tag order. The price appears
        // as 2.5, taken from the float argument.
        for (int tag = 1; tag <= 18; tag++)
            MyUtil.statistics(tag, 7, 3, 2.5f, 0);
        assertEquals(Arrays.asList("onEvent entergame key_7", "onEvent failgame key_7", "onEvent wingame key_7",
                "onEvent pay price_2.5", "onEvent buy key_7 7", "onEvent use key_7", "onEvent bonus key_7 7",
                "onEvent event_7_3", "onEventBegin event_7 event_3", "onEventEnd event_7 event_3"), Game.log("MobclickAgent"));
    }

    @Test
    public void siteTextIsTheBodysLinesJoined() throws IOException {
        // Port 0 lets the system pick a free port, which is read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "line one\nline two\n".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/notice";
            // The body's lines are joined with their line breaks removed.
            assertEquals("line oneline two", MyUtil.getStringFromSiteURL(url));
        } finally {
            server.stop(0);
        }
        // A string that is not a URL gives an empty string rather than an exception.
        assertEquals("", MyUtil.getStringFromSiteURL("not a url"));
    }
}
