/*
 * Starts the splash screen's animation, then attaches a SplashAnimationListener built for the
 * splash activity, so that listener receives the view's animation events.
 */
package app.listeners;

import com.airbnb.lottie.LottieAnimationView;
import com.melrano.university.SplashScreenActivity;

public final class SplashAnimationRunnable implements Runnable {

    public final SplashScreenActivity activity;

    /**
     * View whose animation this runnable plays and to which it adds the listener.
     */
    public final LottieAnimationView animationView;

    public SplashAnimationRunnable(SplashScreenActivity activity, LottieAnimationView animationView) {
        this.activity = activity;
        this.animationView = animationView;
    }

    @Override
    public final void run() {
        animationView.playAnimation();
        SplashAnimationListener listener = new SplashAnimationListener(activity);
        animationView.addAnimatorListener(listener);
    }
}
