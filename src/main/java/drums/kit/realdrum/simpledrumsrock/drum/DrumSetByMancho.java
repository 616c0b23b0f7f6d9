/*
 * Runs one drum kit screen: it inflates the chosen kit layout, then loads every drum's sounds into
 * a SoundPlayer in the background once the window has focus. The touch handler is attached only
 * after the last load callback arrives. Each finger-down goes to the topmost drum whose rectangle
 * contains it; that drum stops its previous stream, plays its main or rim sound and runs the jump
 * animation. The loading task, the load callbacks and the touch path share loadedCount, drumCount,
 * drumSetups and ready.
 */
package drums.kit.realdrum.simpledrumsrock.drum;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import drums.kit.realdrum.simpledrumsrock.R;

public class DrumSetByMancho extends Activity {
    public ProgressBar loadingBar;
    private SoundPlayer soundPlayer;
    private DrumArengeSetup[] drumSetups;
    private HitListener hitListener;
    private boolean recording = false;
    private boolean ready = false;
    private ImageButton recordButton;
    public int loadedCount = 0;
    private String outputPath = null;
    private MediaRecorder recorder ;
    private Animation jumpAnimation;
    private LoadSetupsTask loadTask;
    private HitListener pressListener = new HitListener() {
        @Override
        public void onHit(int x, int y) {
            onDrumHit(x,y);
        }
    };
    /**
     * SoundPlayer forwards every finished load, failed or not. drumCount is set by loadSetups
     * before any load starts, so the touch handler is attached and the overlay hidden once the
     * count of reports reaches it.
     */
    SoundPlayer.LoadCompleteListener loadListener = new SoundPlayer.LoadCompleteListener() {
        @Override
        public void onLoaded() {
            loadedCount++;
            loadingBar.setMax(drumCount);
            loadingBar.setProgress(loadedCount);
            if (loadedCount == drumCount) {
                findViewById(R.id.touch_view).setOnTouchListener(touchHandler);
                ready = true;
                findViewById(R.id.loading_drums).setVisibility(View.GONE);
            }
        }
    };

    /**
     * Counts sounds, not drums: one per drum plus one for each drum that has a rim sound.
     */
    public int drumCount = 0;
    private View.OnTouchListener touchHandler = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int ix= (int) event.getX(0);
            int iy = (int) event.getY(0);
            // Masking strips the pointer index, so a second finger's ACTION_POINTER_DOWN matches
            // its case. Moves and releases fall through and do nothing.
            int action = event.getAction() & MotionEvent.ACTION_MASK;

            switch(action) {
                case MotionEvent.ACTION_DOWN:
                    hitListener.onHit(ix, iy);

                    break;


                case MotionEvent.ACTION_POINTER_DOWN:
                    int i = event.getActionIndex();
                    int x = (int) event.getX(i);
                    int y = (int) event.getY(i);
                    hitListener.onHit(x, y);
                    break;
            }
            // Returning true keeps this view receiving the rest of the gesture, which the
            // pointer-down case relies on.
            return true;
        }
    };
    public void onBackPressed() {
        // MainActivity started this screen with startActivityForResult, so it gets RESULT_OK back.
        setResult(RESULT_OK);
        finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) { // display the layout and prepare the drum animation
        super.onCreate(savedInstanceState);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        soundPlayer = new SoundPlayer(this);
        soundPlayer.setLoadListener(loadListener);                    // utility class that takes care of
                                                                      // loading and playing the sound resources
        hitListener = pressListener;
        setContentView(R.layout.activity_topbar_state);            // the drum layout is added into R.layout.activity_topbar_state
        FrameLayout content = (FrameLayout) findViewById(R.id.drum_content);
        LayoutInflater inflater = getLayoutInflater();
        View drumLayout = inflater.inflate(getLayoutId(), null);
        content.addView(drumLayout);
        loadingBar = (ProgressBar) findViewById(R.id.loadingProgressBar);
        loadAnimation();
    }
    private int getLayoutId() {
        if (getIntent().getExtras() != null && (getIntent().hasExtra("layoutId"))) {
            // Falls back to the basic kit when the extra is absent.
            return getIntent().getIntExtra("layoutId", R.layout.drum_basic);
        }
        return R.layout.drum_basic;
    }
    @Override
    public void onDestroy() {
        if (soundPlayer != null) {
        soundPlayer.release();
       }
        super.onDestroy();
    }

    protected void onStop() {
        if(recording && recorder !=null){
            stopRecording(null);
    }
        super.onStop();
    }
    /**
     * On success it nulls recorder, clears recording and resets the button. If stop throws, the
     * exception is only logged and all three stay as they were.
     */
    private void stopRecording(View view){
        try {
            recorder.stop();
            recorder.release();
            recorder= null;
            recording = false;
            recordButton.setImageResource(R.drawable.record_btn);
            Toast.makeText(getApplicationContext(), "Save Your Recording...",Toast.LENGTH_SHORT).show();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
    protected void onDrumHit(int x, int y) {
        // Scans from the last child down because later RelativeLayout children are drawn over
        // earlier ones, so the visible drum wins an overlap. The first match returns.
        for (int i = (drumSetups.length - 1); i > -1; i--) {
            if (drumSetups[i].isHit(x, y)) {
                // Stopping the drum's previous stream keeps one stream per drum, so a fast re-hit
                // cuts the old note instead of layering it.
                soundPlayer.stopStream(drumSetups[i].streamId);
                drumSetups[i].streamId = soundPlayer.playSound(drumSetups[i].chooseSound(x, y));
                drumSetups[i].startAnimation(jumpAnimation);
                return;
            }
        }
        // you get here only if no other drum was hit!
        soundPlayer.stopStream(drumSetups[0].streamId);
        drumSetups[0].streamId = soundPlayer.playSound(drumSetups[0].chooseSound(x, y));
        drumSetups[0].startAnimation(jumpAnimation);
    }
    /**
     * onPreExecute shows the loading overlay, and doInBackground fills drumSetups off the UI
     * thread. The overlay is hidden later by loadListener, not by onPostExecute, whose onLoaded is
     * empty.
     */
    private class LoadSetupsTask extends AsyncTask<Void, Void, Void> {
        protected Void loadDrums(Void... params) {
            drumSetups = loadSetups();
            return null;
        }

        protected void onLoaded(Void aVoid) {

        }

        @Override
        protected Void doInBackground(Void... params) {
            return loadDrums(params);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            onLoaded(aVoid);
        }

        @Override
        protected void onPreExecute() {
            ready = false;
            findViewById(R.id.loading_drums).setVisibility(View.VISIBLE);
            super.onPreExecute();
        }
    }
    private DrumArengeSetup[] loadSetups() {
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.drum_holder);
        // The total is computed before any load is queued, so loadListener compares against a
        // final value. For example, 5 drums with 2 rims gives drumCount 7.
        int drums =layout.getChildCount();
        drumCount = drums;
        for (int i = 0; i < drums; i++) {
            if (((DrumArengeSetup) layout.getChildAt(i)).rimSoundResId != -1) {
                drumCount++;
            }
        }
        DrumArengeSetup setups[] = new DrumArengeSetup[drums];
        for (int i = 0; i < drums; i++) {
            setups[i] = (DrumArengeSetup) layout.getChildAt(i);
            // Hit areas are fixed here from the current layout positions and are not recomputed
            // anywhere else.
            setups[i].computeHitArea();
            setups[i].soundId = soundPlayer.loadSound(setups[i].soundResId);
            if (setups[i].rimSoundResId != -1) {
                setups[i].rimSoundId = soundPlayer.loadSound(setups[i].rimSoundResId);
            }
        }
        return setups;
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // computeHitArea reads view positions, which are set only by layout, so loading starts on
        // window focus instead of in onCreate. Because loadTask is never reset, the task runs at
        // most once per activity instance.
        if (!ready && loadTask == null) {
            loadTask = new LoadSetupsTask();
            loadTask.execute();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    private  void  loadAnimation(){
        jumpAnimation= AnimationUtils.loadAnimation(this, R.anim.jump_drum);
    }
    private interface HitListener {
        void onHit(int x, int y);
    }

}
