/*
 * Launches ThunderLights under Robolectric for tests, either as shipped or through Channel with
 * another User.config, after setting every billing SDK to answer unpaid. Tests then drain the main
 * looper with idle and read the logged lines by tag.
 */
package wb.gc.thunderlight;

import android.Manifest;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.mockito.AdditionalAnswers.delegatesTo;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: starts ThunderLights as Android does, with the shipped User.config or with
 * another channel's, and reads what the native game stand-in logged.
 */
public class Game {
    /** ThunderLights reading the given text as its User.config; every other asset is shipped. */
    public static class Channel extends ThunderLights {
        /**
         * Read on each getAssets call, so it must be set before the activity starts; start(String)
         * does that.
         */
        static String config;

        @Override
        public AssetManager getAssets() {
            // A mock that forwards to the real assets, so only User.config is replaced and every
            // other asset opens as shipped.
            AssetManager assets = mock(AssetManager.class, delegatesTo(super.getAssets()));
            try {
                // Each getAssets call gets a fresh stream, starting at the first byte.
                doReturn(new ByteArrayInputStream(config.getBytes())).when(assets).open("User.config");
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            return assets;
        }
    }

    public static ThunderLights start() {
        return start(ThunderLights.class);
    }

    public static ThunderLights start(String config) {
        Channel.config = config;
        return start(Channel.class);
    }

    /** Starts the activity with every billing stand-in answering unpaid. */
    private static ThunderLights start(Class<? extends ThunderLights> activity) {
        // These answers are static, so a paid answer set earlier in a test would otherwise carry
        // into this start.
        mm.purchasesdk.Purchase.answerPaid(false);
        com.google.purchase.Purchase.answerPaid(false);
        cn.cmgame.billing.api.GameInterface.answerPaid(false);
        cn.egame.terminal.paysdk.EgamePay.answerPaid(false);
        com.unicom.dcLoader.Utils.answerPaid(false);
        // setup runs create, start and resume; idle then delivers anything the payer's init
        // posted.
        return idle(Robolectric.buildActivity(activity).setup().get());
    }

    /** Puts a SIM with the given subscriber id (IMSI) in the phone, readable by the app. */
    public static void sim(String imsi) {
        // The permission is granted first so that the app may read the subscriber id.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId(imsi);
    }

    public static <T> T idle(T value) {
        // Runs every task queued on the main looper, handler messages and posted billing results
        // included, and returns value so that calls can be chained.
        shadowOf(Looper.getMainLooper()).idle();
        return value;
    }

    /** The lines the native game logged. */
    public static List<String> log() {
        return log("game");
    }

    /** The lines logged under the tag. */
    public static List<String> log(String tag) {
        List<String> lines = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            lines.add(item.msg);
        return lines;
    }
}
