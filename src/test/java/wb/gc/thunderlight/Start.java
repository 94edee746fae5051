package wb.gc.thunderlight;

import android.os.Looper;

import com.wb.util.MyUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program: Android launches ThunderLights, then the game asks for its pay type and
 * fee points. Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(ThunderLights.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("getPayType: " + MyUtil.getPayType());
        System.out.println("getFeePoints: " + MyUtil.getFeePoints());
        System.out.println("getFeePointsID: " + MyUtil.getFeePointsID());
    }
}
