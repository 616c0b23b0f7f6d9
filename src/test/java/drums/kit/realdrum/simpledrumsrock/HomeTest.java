/*
 * Drives the splash and home screens by moving the main looper's clock by hand. It checks that the
 * splash's two-second delay is exact to the millisecond, then clicks each home button and reads
 * the started intent off the shadow's queue.
 */
package drums.kit.realdrum.simpledrumsrock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import drums.kit.realdrum.simpledrumsrock.activity.DrumDemoActivity;
import drums.kit.realdrum.simpledrumsrock.activity.SecondActivity;
import drums.kit.realdrum.simpledrumsrock.drum.MainActivity;
import drums.kit.realdrum.simpledrumsrock.ui.SplashActivity;

/** The splash, then the home screen and its two buttons. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void splashOpensHomeTwoSecondsAfterTheAdFails() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        ShadowActivity shadow = shadowOf(splash);
        shadowOf(Looper.getMainLooper()).idle(); // the ad stand-in reports its failure
        // Back is pressed at the same clock time as the failure, so the checks that follow also
        // show that back neither finishes the splash nor opens home early.
        splash.onBackPressed();
        // 1999 ms is one short of the delay, so the posted start is still pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertNull(shadow.getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // The last millisecond reaches 2000 ms, and the delayed start and finish both run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(SecondActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeButtonsStartTheKitsAndThePads() {
        // setupActivity runs create through resume, so the layout's buttons exist and respond to
        // clicks.
        SecondActivity home = Robolectric.setupActivity(SecondActivity.class);
        home.findViewById(R.id.btn_kits).performClick();
        // This call takes the intent off the queue, so the pads check sees only the start made by
        // the second click.
        ShadowActivity.IntentForResult kits = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MainActivity.class.getName(), kits.intent.getComponent().getClassName());

        home.findViewById(R.id.btn_pads).performClick();
        ShadowActivity.IntentForResult pads = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(DrumDemoActivity.class.getName(), pads.intent.getComponent().getClassName());
    }
}
