/*
 * Opens each kit the way the chooser does: it clicks the labelled button and hands the started
 * intent to DrumSetByMancho, then plays the kit with synthetic multi-touch events sent to
 * touch_view. The test itself reports each sound as loaded on the kit's SoundPool shadow, so it
 * decides when the kit counts as ready. Touch positions are measured from the laid-out drums
 * rather than fixed, and plays are checked by resource id on that shadow.
 */
package drums.kit.realdrum.simpledrumsrock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import drums.kit.realdrum.simpledrumsrock.drum.DrumArengeSetup;
import drums.kit.realdrum.simpledrumsrock.drum.DrumSetByMancho;
import drums.kit.realdrum.simpledrumsrock.drum.MainActivity;

/** The kit chooser, then a kit that loads its sounds and plays them on touch. */
@RunWith(RobolectricTestRunner.class)
public class KitTest {
    /**
     * KITS[i] is the button text and LAYOUTS[i] the layoutId extra that button must send, so the
     * two arrays must keep the same length and order.
     */
    private static final String[] KITS = {"Africa", "Basic", "Concert", "Double Bass", "Electric", "Jazz"};
    private static final int[] LAYOUTS = {R.layout.drum_africa, R.layout.drum_basic, R.layout.drum_concert,
            R.layout.drum_doublebass, R.layout.drum_electric, R.layout.drum_jazz};

    /**
     * Set afresh by each openKit call; once a test opens another kit, these fields no longer point
     * at the first one.
     */
    private DrumSetByMancho kit;
    private ShadowSoundPool pool;
    private View touchView;
    private ViewGroup holder;

    @Before
    public void runLoadTaskInline() {
        // Any AsyncTask the activities start then does its background work on the calling thread
        // instead of a pool, so no test waits on another thread.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    }

    /** Opens the kit screen with the intent that the chooser's button builds, and gives it focus. */
    private void openKit(String name) {
        MainActivity chooser = Robolectric.setupActivity(MainActivity.class);
        click(chooser, name);
        Intent intent = shadowOf(chooser).getNextStartedActivity();
        // Building the kit from the chooser's own intent keeps the layoutId extra the chooser
        // picked; the chooser serves only as the source of that intent.
        ActivityController<DrumSetByMancho> controller =
                Robolectric.buildActivity(DrumSetByMancho.class, intent).setup();
        kit = controller.get();
        controller.windowFocusChanged(true);
        // Runs the work that setup and the focus change queued on the main looper before any check
        // reads the kit.
        shadowOf(Looper.getMainLooper()).idle();
        // Reaches the private soundPlayer field and its pool by reflection, so renaming either one
        // breaks every kit test at run time, not at compile time.
        pool = shadowOf((SoundPool) ReflectionHelpers.getField(
                ReflectionHelpers.getField(kit, "soundPlayer"), "pool"));
        touchView = kit.findViewById(R.id.touch_view);
        holder = kit.findViewById(R.id.drum_holder);
    }

    private static void click(Activity activity, String word) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the word, ignoring case, and the
        // first match is clicked; with no match, get(0) throws IndexOutOfBoundsException.
        activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /** What a device does once it has decoded each sound of the kit. */
    private void reportLoaded(int skipLast) {
        // Lists each drum's sound, then its rim sound unless that is -1, in holder order; e.g.
        // drums [kick] and [snare with rim] give [kick, snare, rim], and skipLast 1 reports only
        // kick and snare.
        ArrayList<Integer> sounds = new ArrayList<>();
        for (int i = 0; i < holder.getChildCount(); i++) {
            sounds.add(drum(i).soundResId);
            if (drum(i).rimSoundResId != -1) {
                sounds.add(drum(i).rimSoundResId);
            }
        }
        for (int i = 0; i < sounds.size() - skipLast; i++) {
            // Fires the pool's load-complete listener for the sample loaded from this resource,
            // marked as a success.
            pool.notifyResourceLoaded(sounds.get(i), true);
        }
    }

    /** Where a drum shows on touch_view, measured on screen; fx, fy are fractions of its size. */
    private float[] at(DrumArengeSetup drum, float fx, float fy) {
        int[] d = new int[2];
        int[] t = new int[2];
        drum.getLocationInWindow(d);
        touchView.getLocationInWindow(t);
        // Both positions are window coordinates, so their difference is the drum's offset inside
        // touch_view; e.g. a 200×100 drum at (300, 500), with touch_view at (0, 100), fx 0.5 and
        // fy 0.8, gives (400, 480).
        return new float[] {d[0] - t[0] + drum.getWidth() * fx, d[1] - t[1] + drum.getHeight() * fy};
    }

    /** Puts each finger down in turn, each held while the next comes down. */
    private void touch(float[]... fingers) {
        // All events share one timestamp and no finger is ever lifted, so each call is one growing
        // gesture; the next call's ACTION_DOWN begins a fresh one.
        long now = SystemClock.uptimeMillis();
        int[] ids = new int[fingers.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers.length];
        for (int n = 0; n < fingers.length; n++) {
            ids[n] = n;
            coords[n] = new MotionEvent.PointerCoords();
            coords[n].x = fingers[n][0];
            coords[n].y = fingers[n][1];
            // A later finger comes down as ACTION_POINTER_DOWN with its index in the high bits;
            // for n = 2 that is 5 | (2 << 8) = 0x205, and the event carries pointers 0 to 2.
            int action = n == 0 ? MotionEvent.ACTION_DOWN
                    : MotionEvent.ACTION_POINTER_DOWN | (n << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
            // copyOf trims the id and coordinate arrays to the fingers down so far, with each id
            // equal to its index.
            touchView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, n + 1, Arrays.copyOf(ids, n + 1),
                    Arrays.copyOf(coords, n + 1), 0, 1, 1, 0, 0, 0, 0));
        }
    }

    private DrumArengeSetup drum(int index) {
        // Every child of drum_holder must be a DrumArengeSetup; any other view there throws
        // ClassCastException.
        return (DrumArengeSetup) holder.getChildAt(index);
    }

    @Test
    public void eachKitButtonOpensItsKitAndBackFinishesWithOk() {
        MainActivity chooser = Robolectric.setupActivity(MainActivity.class);
        // The chooser stays open across the clicks, and each getNextStartedActivity call takes one
        // intent off the queue, so every check sees the intent from the click just made.
        for (int i = 0; i < KITS.length; i++) {
            click(chooser, KITS[i]);
            Intent intent = shadowOf(chooser).getNextStartedActivity();
            assertEquals(DrumSetByMancho.class.getName(), intent.getComponent().getClassName());
            assertEquals(LAYOUTS[i], intent.getIntExtra("layoutId", 0));
        }
        // iv_back must both finish the chooser and set RESULT_OK for its caller.
        chooser.findViewById(R.id.iv_back).performClick();
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
    }

    @Test
    public void everyKitPlaysEachDrumTouchedAtItsCentre() {
        for (String name : KITS) {
            openKit(name);
            reportLoaded(0);
            assertEquals(View.GONE, kit.findViewById(R.id.loading_drums).getVisibility());
            for (int i = 0; i < holder.getChildCount(); i++) {
                // Clearing before each touch proves that this touch played the sound, not an
                // earlier one; a non-null animation shows that the touch also animated that drum.
                pool.clearPlayed();
                touch(at(drum(i), 0.5f, 0.5f));
                assertTrue(name + " drum " + i, pool.wasResourcePlayed(drum(i).soundResId));
                assertNotNull(drum(i).getAnimation());
            }
        }
    }

    @Test
    public void rimFallbackAndEachNewFinger() {
        openKit("Jazz");
        reportLoaded(0);
        // drum 1 is the snare, with a rim sound in its lower 40%; drum 2 is the hi-hat, drum 4 the splash
        touch(at(drum(1), 0.5f, 0.8f));
        assertTrue(pool.wasResourcePlayed(R.raw.snare_rim));
        assertFalse(pool.wasResourcePlayed(R.raw.snare));

        // A point two pixels in from touch_view's bottom-right corner, which the test expects no
        // drum to cover, plays kick; the next check ties kick to drum 0.
        touch(new float[] {touchView.getWidth() - 2, touchView.getHeight() - 2});
        assertTrue(pool.wasResourcePlayed(R.raw.kick));
        assertEquals(R.raw.kick, drum(0).soundResId);

        pool.clearPlayed();
        // Three fingers come down on the snare's upper part (away from the rim), the splash and
        // the hi-hat. Each sound playing exactly once shows that earlier fingers are not replayed
        // as later ones arrive, and no kick shows that none fell through.
        touch(at(drum(1), 0.5f, 0.3f), at(drum(4), 0.5f, 0.5f), at(drum(2), 0.5f, 0.5f));
        assertEquals(1, pool.getResourcePlaybacks(R.raw.snare).size());
        assertEquals(1, pool.getResourcePlaybacks(R.raw.splash).size());
        assertEquals(1, pool.getResourcePlaybacks(R.raw.closehh).size());
        assertFalse(pool.wasResourcePlayed(R.raw.kick));
    }

    @Test
    public void touchesWaitUntilEverySoundHasLoaded() {
        openKit("Concert");
        // Leaving only the last listed sound unreported keeps the loading view up and the touches
        // silent, because the kit waits for every sound to load.
        reportLoaded(1);
        assertEquals(View.VISIBLE, kit.findViewById(R.id.loading_drums).getVisibility());
        touch(at(drum(1), 0.5f, 0.3f));
        assertFalse(pool.wasResourcePlayed(R.raw.snare));
    }
}
