/*
 * Runs on the UI thread once per timer tick and drives a five-tick watermark cycle. The shared
 * counter is bumped on each run. On four ticks out of five both watermark views are painted
 * entirely in the hidden colour. On the fifth tick they get contrasting colours, jump to random
 * positions, and the counter goes back to 0. The counter is the same AtomicInteger the scheduling
 * timer task holds, so the cycle carries over from one tick to the next.
 */
package app.listeners;

import com.melrano.university.VideoPlayerActivity;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public final class ColorAnimationRunnable implements Runnable {
    public final ColorFlashTask task;
    public final AtomicInteger counter;
    public final Random random;
    /**
     * Placement bounds: each min is inclusive and each max exclusive, and max must exceed min or
     * nextInt throws.
     */
    public final int maxX;
    public final int minX;
    public final int maxY;
    public final int minY;

    public ColorAnimationRunnable(ColorFlashTask task, AtomicInteger counter, Random random, int maxX, int minX, int maxY, int minY) {
        this.task = task;
        this.counter = counter;
        this.random = random;
        this.maxX = maxX;
        this.minX = minX;
        this.maxY = maxY;
        this.minY = minY;
    }

    @Override
    public final void run() {
        this.counter.getAndIncrement();
        VideoPlayerActivity activity = this.task.activity;
        if (this.counter.get() == 5) {
            // Every fifth tick the watermarks become visible at random positions.
            int rangeX = this.maxX - this.minX;
            // With minX 100 and maxX 600, rangeX is 500 and nextInt yields 0..499, so x lands in
            // 100..599; each view's position is drawn independently.
            int firstX = this.random.nextInt(rangeX) + this.minX;
            int rangeY = this.maxY - this.minY;
            int firstY = this.random.nextInt(rangeY) + this.minY;
            int secondX = this.random.nextInt(rangeX) + this.minX;
            int secondY = this.random.nextInt(rangeY) + this.minY;
            // Colours are crossed between the two views so each one's text contrasts with its own
            // background.
            activity.primaryWatermark.setTextColor(activity.firstColor);
            activity.secondaryWatermark.setTextColor(activity.secondColor);
            activity.primaryWatermark.setBackgroundColor(activity.secondColor);
            activity.secondaryWatermark.setBackgroundColor(activity.firstColor);
            // A zero duration makes the views jump instantly instead of gliding.
            activity.primaryWatermark.animate().x(firstX).y(firstY).setDuration(0L).start();
            activity.secondaryWatermark.animate().x(secondX).y(secondY).setDuration(0L).start();
            // After the reset, the next four ticks hide the watermarks again before the fifth
            // shows them.
            this.counter.set(0);
            activity.authLib.CheckSecureDisplay();
        } else {
            activity.primaryWatermark.setTextColor(activity.hiddenColor);
            activity.secondaryWatermark.setTextColor(activity.hiddenColor);
            activity.primaryWatermark.setBackgroundColor(activity.hiddenColor);
            activity.secondaryWatermark.setBackgroundColor(activity.hiddenColor);
        }
    }
}
