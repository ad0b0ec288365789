/*
 * Shows the welcome animation while app initialisation runs in the background. Three tasks go to a
 * three-thread pool and run side by side: InitAppCallable, the animation runnable and
 * SplashLoginRunnable. SplashLoginRunnable is handed initFuture, the handle on the init task's
 * result.
 */
package com.melrano.university;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.dorrevo.melrano.authlib.AuthLib;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.listeners.InitAppCallable;
import app.listeners.SplashAnimationRunnable;
import app.listeners.SplashLoginRunnable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class SplashScreenActivity extends AppCompatActivity {

    public static final int defaultState = 0;
    public AuthLib authLib;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("drl", this.getClass().getSimpleName() + ": onCreate");
        FirebaseCrashlytics.getInstance().log(this.getClass().getSimpleName() + ": onCreate");

        setContentView(R.layout.activity_welcome);

        LottieAnimationView animationView = findViewById(R.id.welcome_anim);

        // Three threads for three tasks, so no task waits in the queue behind another.
        ExecutorService executorService = Executors.newFixedThreadPool(3);
        Future initFuture = executorService.submit(new InitAppCallable(SplashScreenActivity.this));
        executorService.submit(new SplashAnimationRunnable(this, animationView));
        executorService.submit(new SplashLoginRunnable(this, initFuture));
        // shutdown only refuses further tasks. The three already submitted still run to
        // completion, and the pool's threads end afterwards instead of lingering.
        executorService.shutdown();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        super.onBackPressed();
    }
}
