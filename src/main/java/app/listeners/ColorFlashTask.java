/*
 * A java.util.TimerTask runs on the timer's own thread, so each run posts a fresh
 * ColorAnimationRunnable to the activity's UI thread, where the views can be changed safely.
 */
package app.listeners;

import com.melrano.university.VideoPlayerActivity;

import java.util.Random;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

public class ColorFlashTask extends TimerTask {
    public final VideoPlayerActivity activity;
    public final AtomicInteger counter;
    public final Random random;
    public final int maxX;
    public final int maxY;

    public ColorFlashTask(VideoPlayerActivity activity, AtomicInteger counter, Random random, int maxX, int minX, int maxY, int minY) {
        this.activity = activity;
        this.counter = counter;
        this.random = random;
        this.maxX = maxX;
        this.maxY = maxY;
    }

    @Override
    public void run() {
        // Both lower bounds handed over are 100, so maxX and maxY must be above 100 for the
        // runnable's nextInt calls to succeed.
        this.activity.runOnUiThread(new ColorAnimationRunnable(this, this.counter, this.random, this.maxX, 100, this.maxY, 100));
    }
}
