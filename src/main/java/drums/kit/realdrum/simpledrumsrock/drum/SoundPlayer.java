/*
 * Wraps a SoundPool shared by all drums. loadSound returns sample ids, playSound returns stream
 * ids that stopStream accepts, and every finished load is forwarded to a single
 * LoadCompleteListener.
 */
package drums.kit.realdrum.simpledrumsrock.drum;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * This class encapsulates all the operations performed on the soundpool interface.
 */
public class SoundPlayer {
    private SoundPool pool;
    Context context;
    private LoadCompleteListener callback;
    public SoundPlayer (Context context) {
        this.context = context;
        // At most 4 streams play at once; beyond that, SoundPool stops the lowest-priority stream
        // to make room.
        pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0 );
        pool.setOnLoadCompleteListener(loadListener);
    }

    SoundPool.OnLoadCompleteListener loadListener = new SoundPool.OnLoadCompleteListener() {
        @Override
        public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
            // The sample id and status are dropped, so the listener learns that a load ended but
            // not which one or whether it worked. A listener set after loads begin misses the
            // earlier ones.
            if (callback != null) {
                callback.onLoaded();
            }
        }
    };
    public int playSound(int soundId) {
        // Plays at volume 0.8 on both channels, priority 1, no loop, normal speed.
        return pool.play(soundId, 0.8f, 0.8f, 1, 0, 1.0f);
    }
    public void release() {
        if (pool != null) {
            pool.release();
        }
    }

    public void setLoadListener(LoadCompleteListener listener) {
        callback = listener;
    }

    public int loadSound(int resId) {
        return pool.load(context, resId, 7 );
    }

    public void stopStream(int streamId) {
        pool.stop(streamId);
    }
    public interface LoadCompleteListener {
        void onLoaded();


    }
}
