package com.melrano.university;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host the way a user does: from the launcher through the splash screen to
 * the login form, signs the seeded learner in against the course platform stand-in, then visits
 * the home tabs and a course. Each screen it reaches is written as a PNG to target/screens.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample extends AppTestBase {
    private final File screens = new File("target/screens");
    private int count;

    @Test
    public void start() throws Exception {
        screens.mkdirs();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        InitActivity init = Robolectric.buildActivity(InitActivity.class, launch).setup().get();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, nextStarted(init)).setup().get();
        capture(splash, "splash");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextStarted(splash)).setup().get();
        capture(login, "login");

        ((EditText) login.findViewById(R.id.login_emailid)).setText(EMAIL);
        ((EditText) login.findViewById(R.id.login_password)).setText(PASSWORD);
        login.findViewById(R.id.loginBtn).performClick();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, nextStarted(login)).setup().get();
        waitFor(() -> home.findViewById(R.id.nav_view) != null);
        BottomNavigationView tabs = home.findViewById(R.id.nav_view);
        int[] tabIds = {R.id.navigation_home, R.id.navigation_author, R.id.navigation_mycourse, R.id.navigation_profile};
        for (int tab : tabIds) {
            tabs.setSelectedItemId(tab);
            settle();
            capture(home, "home-" + home.getResources().getResourceEntryName(tab));
        }

        Intent course = new Intent(home, CourseDetailsActivity.class).putExtra("id", "c-1");
        capture(Robolectric.buildActivity(CourseDetailsActivity.class, course).setup().get(), "course-details");
    }

    /** Gives replies from the stand-in a moment to arrive and be shown. */
    private static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    private void capture(Activity activity, String name) throws Exception {
        settle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(screens, String.format("%02d-%s.png", ++count, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + file);
    }
}
