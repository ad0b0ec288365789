/*
 * Animator callbacks for the splash screen whose only effect is a debug log when the animation
 * ends. The activity passed to the constructor is not kept, so nothing here changes screens.
 */
package app.listeners;

import android.animation.Animator;
import android.util.Log;

import com.melrano.university.SplashScreenActivity;

public class SplashAnimationListener implements Animator.AnimatorListener {
    public SplashAnimationListener(SplashScreenActivity activity) {
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Log.d("AppLog", "Animation End");
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
