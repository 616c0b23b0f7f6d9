/*
 * Opens DrumDemoActivity fresh before each test and checks it by what it leaves behind. That
 * covers the private mediaPlayer and sound id fields read by reflection, the shadowed player's
 * state and data source, each pad's background, the toggle's text, colour and icon, and the music
 * volume. Touches are single ACTION_DOWN events that are never released.
 */
package drums.kit.realdrum.simpledrumsrock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import drums.kit.realdrum.simpledrumsrock.activity.DrumDemoActivity;

/** The eight pads, the sound toggle and the volume bar. */
@RunWith(RobolectricTestRunner.class)
public class PadsTest {
    /**
     * VIEWS[i] is the highlight of pad img(i+1), as the tests pair img1 with view1 and img6 with
     * view6.
     */
    private static final int[] VIEWS = {R.id.view1, R.id.view2, R.id.view3, R.id.view4, R.id.view5,
            R.id.view6, R.id.view7, R.id.view8};

    private DrumDemoActivity pads;

    @Before
    public void openPads() {
        // the device's decoder: every sound is 100 ms long
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        pads = Robolectric.setupActivity(DrumDemoActivity.class);
    }

    private MediaPlayer touch(int pad) {
        long now = SystemClock.uptimeMillis();
        pads.findViewById(pad).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Returns whatever player the activity holds after the touch: null if none was ever made,
        // or the earlier one if this touch made none.
        return ReflectionHelpers.getField(pads, "mediaPlayer");
    }

    private void assertPlaying(MediaPlayer player, int sound) {
        assertTrue(player.isPlaying());
        // The data source must equal the android.resource URI built from the package name and the
        // raw id, so the same audio set any other way fails this check.
        assertEquals(DataSource.toDataSource("android.resource://" + pads.getPackageName() + "/" + sound),
                shadowOf(player).getDataSource());
    }

    private void assertLit(int lit) {
        for (int view : VIEWS) {
            if (view == lit) {
                // Exactly one view may carry padlight; every other must still have a grey
                // ColorDrawable, and any other background type fails with ClassCastException.
                assertEquals(R.drawable.padlight,
                        shadowOf(pads.findViewById(view).getBackground()).getCreatedFromResId());
            } else {
                assertEquals(pads.getResources().getColor(R.color.grey),
                        ((ColorDrawable) pads.findViewById(view).getBackground()).getColor());
            }
        }
    }

    private void assertSoundShows(String word, int color, int icon) {
        TextView text = pads.findViewById(R.id.txtonoff);
        assertEquals(word, text.getText().toString());
        assertEquals(pads.getResources().getColor(color), text.getCurrentTextColor());
        ImageView button = pads.findViewById(R.id.volumn_up_down);
        assertEquals(icon, shadowOf(button.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void padsPlayTheirOwnSoundOnlyWhileSoundIsOn() {
        // Sound starts off, so a touch makes no player and the field is still null.
        assertNull(touch(R.id.img1));

        pads.findViewById(R.id.volumn_up_down).performClick();
        assertSoundShows("ON", R.color.volumnon, R.drawable.btn_on);
        MediaPlayer first = touch(R.id.img1);
        assertPlaying(first, R.raw.crash1);
        assertLit(R.id.view1);
        assertPlaying(touch(R.id.img6), R.raw.ride_drum);
        assertLit(R.id.view6);
        // The first player is in END after the second touch, so each new sound releases the one
        // before it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());

        pads.findViewById(R.id.volumn_up_down).performClick();
        assertSoundShows("OFF", R.color.volumnoff, R.drawable.volumnbtn_off);
        // With sound off again, touching img8 leaves the same player in the field and view6 still
        // lit, so an off touch neither plays nor highlights.
        MediaPlayer last = ReflectionHelpers.getField(pads, "mediaPlayer");
        assertSame(last, touch(R.id.img8));
        assertLit(R.id.view6);
    }

    @Test
    public void barShowsAndSetsTheMusicVolume() {
        AudioManager audio = (AudioManager) pads.getSystemService(Context.AUDIO_SERVICE);
        SeekBar bar = pads.findViewById(R.id.seek_Volumn);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), bar.getMax());
        assertEquals(audio.getStreamVolume(AudioManager.STREAM_MUSIC), bar.getProgress());

        // 3 must not exceed the bar's max for this check to hold; the change reaches the music
        // stream volume straight away.
        bar.setProgress(3);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void openingLoadsTheEightAssets() {
        for (String sound : new String[] {"crash1", "crash2", "splash", "ride", "closeHat", "openHat", "floor", "tom1"}) {
            // Reads crash1SoundId and the others by field name, so renaming a field fails here at
            // run time; the sound name doubles as the failure message.
            assertNotEquals(sound, -1, (int) ReflectionHelpers.getField(pads, sound + "SoundId")); // -1: not found
        }
    }

    @Test
    public void backFinishesWithOk() {
        pads.onBackPressed();
        assertTrue(pads.isFinishing());
        // RESULT_OK goes to SecondActivity, which started the pads for a result.
        assertEquals(Activity.RESULT_OK, shadowOf(pads).getResultCode());
    }
}
