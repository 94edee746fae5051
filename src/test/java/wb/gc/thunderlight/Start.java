/*
 * Prints, without asserting, what the game reads at launch: the pay type, the fee points and their
 * IDs.
 */
package wb.gc.thunderlight;

import com.wb.util.MyUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the program: Android launches ThunderLights, then the game asks for its pay type and
 * fee points. Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        // Set before start so that the init's log lines reach standard output too.
        ShadowLog.stream = System.out;
        Game.start();
        System.out.println("getPayType: " + MyUtil.getPayType());
        System.out.println("getFeePoints: " + MyUtil.getFeePoints());
        System.out.println("getFeePointsID: " + MyUtil.getFeePointsID());
    }
}
