/*
 * An image view for one drum that reads its sound resource ids from layout attributes, holds the
 * pool ids the activity loads for them, and tests touches against a hit rectangle. computeHitArea
 * must run after layout and before isHit or chooseSound, because both read the rectangle and the
 * offsets it sets.
 */
package drums.kit.realdrum.simpledrumsrock.drum;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import drums.kit.realdrum.simpledrumsrock.R;

public class DrumArengeSetup extends ImageView {
    public int soundId;
    public int rimSoundId;
    public int soundResId;
    public int rimSoundResId;
    public int streamId;
    public int lastZone=0;

    private int hitTop;
    private int hitLeft;
    private int width;
    private int height;

    private RectF hitArea;

    public DrumArengeSetup(Context context) {
        super(context);
    }

    public DrumArengeSetup(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    private void loadAttributes(AttributeSet attrs) {
        TypedArray a =
                getContext().obtainStyledAttributes(attrs, R.styleable.DrumArengeSetup);
        // -1 marks a missing attribute; a rimSound of -1 makes the drum single-zone, so
        // chooseSound always returns the main sound.
        soundResId = a.getResourceId(R.styleable.DrumArengeSetup_sound, -1);
        rimSoundResId = a.getResourceId(R.styleable.DrumArengeSetup_rimSound, -1);
        a.recycle();
    }

    public int chooseSound(int x, int y) {
        if (rimSoundResId == -1) {
            lastZone = 0;
            return soundId;
        }
        // swap the rim sound if we hit the rim
        if ((y - hitTop) > height * 0.6) {
            lastZone = 1;
            return rimSoundId;
        }
        lastZone = 0;
        return soundId;
    }

    public void computeHitArea() {
        int offsetMargin = (int) getResources().getDimension(R.dimen.offsetmargin);
        // The rectangle keeps the view's size but sits right of and below its position in the
        // parent by the offsetmargin dimension.
        hitLeft = getLeft() + offsetMargin;
        hitTop = getTop() + offsetMargin;
        width = getWidth();
        height = getHeight();
        hitArea = new RectF(hitLeft, hitTop, hitLeft +width, hitTop +
                height);
    }

    public boolean isHit(int x, int y) {
        return hitArea.contains(x, y);
    }
}
