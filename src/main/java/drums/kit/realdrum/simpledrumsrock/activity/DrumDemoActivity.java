/*
 * A drum-pad screen: eight image pads each play a recorded sound through a MediaPlayer when
 * touched, and the touched pad's matching indicator view lights up while the other seven turn
 * grey. Setup runs once from onCreate through initViews, which binds the views, wires the on/off
 * button and the volume seek bar, and fills a SoundPool with eight asset sounds. The flag
 * soundEnabled is state shared by the button listener and every pad branch in onTouch; it starts
 * at 0, so pads stay silent and unlit until the button is pressed once. At most one MediaPlayer is
 * held at a time, and onDestroy releases it together with the SoundPool.
 */
package drums.kit.realdrum.simpledrumsrock.activity;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;

import drums.kit.realdrum.simpledrumsrock.R;

import java.io.IOException;

/**
 * The activity registers itself as the touch listener of all eight pad images, so one onTouch
 * method serves every pad and tells them apart by view id.
 */
public class DrumDemoActivity extends AppCompatActivity implements View.OnTouchListener{
        /**
         * Player for the latest sounding pad hit, or null before the first one; each new hit
         * releases it and replaces it, and onDestroy releases the last one.
         */
        private MediaPlayer mediaPlayer;
        /**
         * Pad images that receive touches; in onTouch each one's view id selects a raw sound and
         * an indicator.
         */
        private ImageView imagePad1;
        private ImageView imagePad2;
        private ImageView imagePad3;
        private ImageView imagePad4;
        private ImageView imagePad5;
        private ImageView imagePad6;
        private ImageView imagePad7;
        private ImageView imagePad8;
        /**
         * Indicator views, one per pad: padViewN gets the lit drawable when imagePadN sounds, and
         * the other seven are set to grey in the same step.
         */
        private View padView1, padView2, padView3, padView4, padView5, padView6, padView7, padView8;
        /**
         * Label beside the on/off button, kept in step with soundEnabled by the click listener.
         */
        private TextView onOffText;
        private ImageView volumeButton;
        /**
         * Controls the music stream volume directly; its range is 0 to maxVolume, so a progress
         * value can be passed to AudioManager unchanged.
         */
        private VerticalSeekBar volumeSeekBar;
        private AudioManager audioManager;
        /**
         * Highest index of the music stream as reported by the device, read once in initViews and
         * used as the seek bar's max.
         */
        private int maxVolume;
        /**
         * 0 means pads are silent, 1 means they play; the click listener only ever writes 0 or 1,
         * and onTouch acts only when the value is exactly 1.
         */
        int soundEnabled = 0;

        /**
         * SoundPool ids for the eight asset files, filled by loadSound in initViews; -1 marks a
         * file that could not be loaded.
         */
        int crash1SoundId;
        int crash2SoundId;
        int splashSoundId;
        int rideSoundId;
        int closeHatSoundId;
        int openHatSoundId;
        int floorSoundId;
        int tom1SoundId;
        /**
         * Created and filled in initViews and released in onDestroy.
         */
        SoundPool soundPool;
        AssetManager assetManager;

        /**
         * Opens a named file from the app's assets and queues it in soundPool, returning the id
         * that SoundPool gives back. Both soundPool and assetManager must already be set, which
         * initViews ensures before its first call. If opening fails, nothing is queued and -1 is
         * returned; if only closing the descriptor fails, -1 is returned even though load has
         * already run.
         */
        private int loadSound(String fileName) {
                AssetFileDescriptor fd;
                try {
                        fd = assetManager.openFd(fileName);
                        // Priority 1 is passed to load; SoundPool hands back an id at once while
                        // decoding carries on in the background.
                        int soundId = soundPool.load(fd, 1);
                        fd.close();
                        return soundId;
                } catch (IOException e) {
                        e.printStackTrace();
                }
                return -1;
        }

        /**
         * Must run after setContentView, since every findViewById here looks up the layout set
         * there; it binds views, then sets listeners, then loads sounds, in that order.
         */
        private void initViews(){
                imagePad1 = (ImageView)findViewById(R.id.img1);
                imagePad2 = (ImageView)findViewById(R.id.img2);
                imagePad3 = (ImageView)findViewById(R.id.img3);
                imagePad4 = (ImageView)findViewById(R.id.img4);
                imagePad5 = (ImageView)findViewById(R.id.img5);
                imagePad6 = (ImageView)findViewById(R.id.img6);
                imagePad7 = (ImageView)findViewById(R.id.img7);
                imagePad8 = (ImageView)findViewById(R.id.img8);

                // The activity itself is the listener, so all eight pads share onTouch.
                imagePad1.setOnTouchListener(this);
                imagePad2.setOnTouchListener(this);
                imagePad3.setOnTouchListener(this);
                imagePad4.setOnTouchListener(this);
                imagePad5.setOnTouchListener(this);
                imagePad6.setOnTouchListener(this);
                imagePad7.setOnTouchListener(this);
                imagePad8.setOnTouchListener(this);

                padView1 = findViewById(R.id.view1);
                padView2 = findViewById(R.id.view2);
                padView3 = findViewById(R.id.view3);
                padView4 = findViewById(R.id.view4);
                padView5 = findViewById(R.id.view5);
                padView6 = findViewById(R.id.view6);
                padView7 = findViewById(R.id.view7);
                padView8 = findViewById(R.id.view8);

                onOffText = (TextView)findViewById(R.id.txtonoff);
                // The button image doubles as the on/off indicator and is swapped on each click.
                volumeButton = (ImageView)findViewById(R.id.volumn_up_down);
                // Flips soundEnabled between 0 and 1 and updates the button image and the label's
                // text and colour to match; starting from 0, the first click turns sound on.
                volumeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                                // Any value other than 1 counts as off here, so the else branch
                                // always leaves the state at 1.
                                if (soundEnabled == 1){
                                        soundEnabled=0;
                                        volumeButton.setImageResource(R.drawable.volumnbtn_off);
                                        onOffText.setText("OFF");
                                        onOffText.setTextColor(getResources().getColor(R.color.volumnoff));
                                }else{
                                        soundEnabled=1;
                                        volumeButton.setImageResource(R.drawable.btn_on);
                                        onOffText.setText("ON");
                                        onOffText.setTextColor(getResources().getColor(R.color.volumnon));
                                }
                        }
                });

                volumeSeekBar = (VerticalSeekBar)findViewById(R.id.seek_Volumn);
                // Kept in a field because the seek bar listener uses it after initViews has
                // returned.
                audioManager = (AudioManager)this.getSystemService(Context.AUDIO_SERVICE);
                maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // The max is set before the progress so the progress is clamped to the stream's
                // own range, for example 0 to 15 when getStreamMaxVolume returns 15.
                volumeSeekBar.setMax(maxVolume);
                // The current volume is copied in before the listener is attached, so this
                // setProgress does not reach setStreamVolume and no volume panel appears at
                // start-up.
                volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                // Progress maps straight to the music stream index with no scaling; for example,
                // progress 7 sets volume 7.
                volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                // This fires for user drags and for programmatic progress changes
                                // alike, since fromUser is not checked. FLAG_SHOW_UI shows
                                // the system volume panel on every step.
                                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_SHOW_UI);
                        }
                });

                // Load sound
                soundPool = new SoundPool(6, AudioManager.STREAM_MUSIC, 0);
                // assetManager must be set here, before the loadSound calls below, because
                // loadSound reads it.
                assetManager = getAssets();

                // Each id is kept in its own field; the pads in onTouch play raw resources through
                // MediaPlayer rather than these SoundPool ids.
                crash1SoundId = loadSound("crash1.ogg");
                crash2SoundId = loadSound("crash2.ogg");
                splashSoundId = loadSound("splash.ogg");
                rideSoundId = loadSound("ride.ogg");
                closeHatSoundId = loadSound("closehh.ogg");
                openHatSoundId = loadSound("openhh.ogg");
                floorSoundId = loadSound("floor.ogg");
                tom1SoundId = loadSound("tom1.ogg");
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // setContentView must come before initViews, since findViewById only finds views in
            // the layout set here.
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_drum_demo);
                initViews();

        }

        /**
         * Handles only press events: the first finger down and any further finger down. Other
         * actions such as move and up fall through without change. It returns true in every case,
         * so the touched pad consumes the whole gesture and no other handling on it sees the
         * event.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
                // ACTION_MASK (0xff) strips the pointer index bits, so a second finger's down
                // event, for example 0x0105, becomes 0x05 and matches ACTION_POINTER_DOWN.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_POINTER_DOWN:
                                // The view id decides the sound and which indicator lights; an id
                                // not listed here does nothing.
                                switch (v.getId()) {
                                        case R.id.img1:
                                                // With sound off a hit does nothing at all, neither
                                                // sound nor light change, so the indicators keep
                                                // showing the last pad hit while sound was on.
                                                if (soundEnabled == 1) {
                                                        // Only one player is tracked. A new hit releases the
                                                        // last one, which stops a sound that is still playing.
                                                        if (mediaPlayer != null) {
                                                                mediaPlayer.release();
                                                        }
                                                        // create returns a player that is already prepared,
                                                        // so start can follow at once.
                                                        mediaPlayer = MediaPlayer.create(DrumDemoActivity.this, R.raw.crash1);
                                                        mediaPlayer.start();
                                                        // The hit pad gets the padlight drawable and the
                                                        // other seven are reset to grey, so exactly one
                                                        // indicator is lit after any sounding hit; the light
                                                        // stays on after the finger lifts, until another pad
                                                        // sounds.
                                                        padView1.setBackground(getResources().getDrawable(R.drawable.padlight));
                                                        padView2.setBackgroundColor(getResources().getColor(R.color.grey));
                                                        padView3.setBackgroundColor(getResources().getColor(R.color.grey));
                                                        padView4.setBackgroundColor(getResources().getColor(R.color.grey));
                                                        padView5.setBackgroundColor(getResources().getColor(R.color.grey));
                                                        padView6.setBackgroundColor(getResources().getColor(R.color.grey));
                                                        padView7.setBackgroundColor(getResources().getColor(R.color.grey));
                                                        padView8.setBackgroundColor(getResources().getColor(R.color.grey));
                                                }
                                                break;
                                        // Pad 2 plays crash2 and lights padView2, with the same
                                        // release, create, start and relight steps as pad 1.
                                        case R.id.img2:
                                                if (soundEnabled == 1) {
                                                        if (mediaPlayer != null) {
                                                                mediaPlayer.release();
                                                        }
                                                        mediaPlayer = MediaPlayer.create(DrumDemoActivity.this, R.raw.crash2);
                                                        mediaPlayer.start();
                                                        padView1.setBackgroundColor(getResources().getColor(R.color.grey));
                                                        padView2.setBackground(getResources().getDrawable(R.drawable.padlight));
                                                        padView3.setBackgroundColor(getResources().getColor(R.color.grey));
                                                        padView4.setBackgroundColor(getResources().getColor(R.color.grey));
                                                        padView5.setBackgroundColor(getResources().getColor(R.color.grey));
                                                        padView6.setBackgroundColor(getResources().getColor(R.color.grey));
                                                        padView7.setBackgroundColor(getResources().getColor(R.color.grey));
                                                        padView8.setBackgroundColor(getResources().getColor(R.color.grey));
                                                }
                                                break;
                                        // Pad 3 plays floor and lights padView3.
                                        case R.id.img3:
                                                if (soundEnabled == 1) {
                                                        if (mediaPlayer != null) {
                                                                mediaPlayer.release();
                                                        }
                                                        mediaPlayer = MediaPlayer.create(DrumDemoActivity.this, R.raw.floor);
                                                        mediaPlayer.start();
                                                        padView1.setBackgroundColor(getResources().getColor(R.color.grey));
                                                        padView2.setBackgroundColor(getResources().getColor(R.color.grey));
                                                        padView3.setBackground(getResources().getDrawable(R.drawable.padlight));
                                                        padView4.setBackgroundColor(getResources().getColor(R.color.grey));
                                                        padView5.setBackgroundColor(getResources().getColor(R.color.grey));
                                                        padView6.setBackgroundColor(getResources().getColor(R.color.grey));
                                                        padView7.setBackgroundColor(getResources().getColor(R.color.grey));
                                                        padView8.setBackgroundColor(getResources().getColor(R.color.grey));
                                                }
                                                break;
                                        // Pad 4 plays closehh and lights padView4.
                                        case R.id.img4:
                                                if (soundEnabled == 1) {
                                                        if (mediaPlayer != null) {
                                                                mediaPlayer.release();
                                                        }
                                                        mediaPlayer = MediaPlayer.create(DrumDemoActivity.this, R.raw.closehh);
                                                        mediaPlayer.start();
                                                        padView1.setBackgroundColor(getResources().getColor(R.color.grey));
                                                        padView2.setBackgroundColor(getResources().getColor(R.color.grey));
                                                        padView3.setBackgroundColor(getResources().getColor(R.color.grey));
                                                        padView4.setBackground(getResources().getDrawable(R.drawable.padlight));
                                                        padView5.setBackgroundColor(getResources().getColor(R.color.grey));
                                                        padView6.setBackgroundColor(getResources().getColor(R.color.grey));
                                                        padView7.setBackgroundColor(getResources().getColor(R.color.grey));
                                                        padView8.setBackgroundColor(getResources().getColor(R.color.grey));
                                                }
                                                break;
                                        // Pad 5 plays openhh and lights padView5.
                                        case R.id.img5:
                                                if (soundEnabled == 1) {
                                                        if (mediaPlayer != null) {
                                                                mediaPlayer.release();
                                                        }
                                                        mediaPlayer = MediaPlayer.create(DrumDemoActivity.this, R.raw.openhh);
                                                        mediaPlayer.start();
                                                        padView1.setBackgroundColor(getResources().getColor(R.color.grey));
                                                        padView2.setBackgroundColor(getResources().getColor(R.color.grey));
                                                        padView3.setBackgroundColor(getResources().getColor(R.color.grey));
                                                        padView4.setBackgroundColor(getResources().getColor(R.color.grey));
                                                        padView5.setBackground(getResources().getDrawable(R.drawable.padlight));
                                                        padView6.setBackgroundColor(getResources().getColor(R.color.grey));
                                                        padView7.setBackgroundColor(getResources().getColor(R.color.grey));
                                                        padView8.setBackgroundColor(getResources().getColor(R.color.grey));
                                                }
                                                break;
                                        // Pad 6 plays ride_drum and lights padView6.
                                        case R.id.img6:
                                                if (soundEnabled == 1) {
                                                        if (mediaPlayer != null) {
                                                                mediaPlayer.release();
                                                        }
                                                        mediaPlayer = MediaPlayer.create(DrumDemoActivity.this, R.raw.ride_drum);
                                                        mediaPlayer.start();
                                                        padView1.setBackgroundColor(getResources().getColor(R.color.grey));
                                                        padView2.setBackgroundColor(getResources().getColor(R.color.grey));
                                                        padView3.setBackgroundColor(getResources().getColor(R.color.grey));
                                                        padView4.setBackgroundColor(getResources().getColor(R.color.grey));
                                                        padView5.setBackgroundColor(getResources().getColor(R.color.grey));
                                                        padView6.setBackground(getResources().getDrawable(R.drawable.padlight));
                                                        padView7.setBackgroundColor(getResources().getColor(R.color.grey));
                                                        padView8.setBackgroundColor(getResources().getColor(R.color.grey));
                                                }
                                                break;
                                        // Pad 7 plays splash and lights padView7.
                                        case R.id.img7:
                                                if (soundEnabled == 1) {
                                                        if (mediaPlayer != null) {
                                                                mediaPlayer.release();
                                                        }
                                                        mediaPlayer = MediaPlayer.create(DrumDemoActivity.this, R.raw.splash);
                                                        mediaPlayer.start();
                                                        padView1.setBackgroundColor(getResources().getColor(R.color.grey));
                                                        padView2.setBackgroundColor(getResources().getColor(R.color.grey));
                                                        padView3.setBackgroundColor(getResources().getColor(R.color.grey));
                                                        padView4.setBackgroundColor(getResources().getColor(R.color.grey));
                                                        padView5.setBackgroundColor(getResources().getColor(R.color.grey));
                                                        padView6.setBackgroundColor(getResources().getColor(R.color.grey));
                                                        padView7.setBackground(getResources().getDrawable(R.drawable.padlight));
                                                        padView8.setBackgroundColor(getResources().getColor(R.color.grey));
                                                }
                                                break;
                                        // Pad 8 plays tom1 and lights padView8.
                                        case R.id.img8:
                                                if (soundEnabled== 1){
                                                        if (mediaPlayer != null) {
                                                                mediaPlayer.release();
                                                        }
                                                        mediaPlayer = MediaPlayer.create(DrumDemoActivity.this, R.raw.tom1);
                                                        mediaPlayer.start();
                                                        padView1.setBackgroundColor(getResources().getColor(R.color.grey));
                                                        padView2.setBackgroundColor(getResources().getColor(R.color.grey));
                                                        padView3.setBackgroundColor(getResources().getColor(R.color.grey));
                                                        padView4.setBackgroundColor(getResources().getColor(R.color.grey));
                                                        padView5.setBackgroundColor(getResources().getColor(R.color.grey));
                                                        padView6.setBackgroundColor(getResources().getColor(R.color.grey));
                                                        padView7.setBackgroundColor(getResources().getColor(R.color.grey));
                                                        padView8.setBackground(getResources().getDrawable(R.drawable.padlight));
                                                }
                                                break;
                                }
                                // Ends the press case so it does not fall into default.
                                break;
                        default:
                                break;
                }
                // Returning true even for ignored actions keeps this view as the target of the
                // rest of the gesture.
                return true;
        }

        /**
         * Releases native audio resources before the activity goes away. mediaPlayer is null if no
         * pad ever sounded, hence the check; soundPool is already set by now because onCreate
         * calls initViews.
         */
        @Override
        protected void onDestroy() {
                if (mediaPlayer != null) {
                        mediaPlayer.release();
                }
                soundPool.release();
                super.onDestroy();
        }

        @Override
        public void onBackPressed() {
                // Reports RESULT_OK to whichever activity started this one for a result, then
                // closes the screen in place of the default back handling.
                setResult(RESULT_OK);
                finish();
        }
}
