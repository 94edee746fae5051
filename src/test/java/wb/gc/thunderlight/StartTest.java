/*
 * Checks the launch wiring: the activity is both the static instance and Util.context, the shipped
 * config yields pay type 6, and an eGame config yields 13.
 */
package wb.gc.thunderlight;

import com.google.daemonservice.Util;
import com.wb.util.MyUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startsWithTheShippedConfigAndInitsTheMmPayer() {
        ThunderLights activity = Game.start();
        assertSame(activity, ThunderLights.getInstance());
        assertSame(activity, Util.context);
        assertEquals(6, MyUtil.getPayType());
        // The second MDebug line must be the MM init message, so any extra logging ahead of it
        // breaks this check.
        assertTrue(ShadowLog.getLogsForTag("MDebug").get(1).msg.startsWith("mm:init finish"));
    }

    @Test
    public void anotherChannelsConfigPicksItsPayer() {
        Game.start("<SupportEGame>true</SupportEGame><IsEGame>true</IsEGame>");
        assertEquals(13, MyUtil.getPayType());
        assertEquals(1, MyUtil.isEgame());
    }
}
