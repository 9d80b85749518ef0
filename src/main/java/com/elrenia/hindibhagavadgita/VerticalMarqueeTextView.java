package com.elrenia.hindibhagavadgita;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that scrolls its text upwards by one pixel every duration milliseconds while it
 * runs, and stays at the end of the text once there. It starts paused.
 */
public class VerticalMarqueeTextView extends TextView {
    private int duration = 50;
    private boolean paused = true;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (getLayout() != null && getScrollY() < getLayout().getHeight() - (getHeight() - getTotalPaddingTop() - getTotalPaddingBottom())) {
                scrollBy(0, 1);
            }
            postDelayed(this, Math.max(duration, 1));
        }
    };

    public VerticalMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The pause between steps in milliseconds: smaller is faster. */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void pauseMarquee() {
        paused = true;
        removeCallbacks(step);
    }

    public void resumeMarquee() {
        paused = false;
        removeCallbacks(step);
        post(step);
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Stops the scroll until resumeMarquee. TextView calls this too (it overrides TextView's own
     * stopMarquee) whenever it lays the text out anew, as after a change of text size.
     */
    public void stopMarquee() {
        pauseMarquee();
    }
}
