package com.melrano.university;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.auth.AccessManager;
import app.auth.AppSecurity;
import app.auth.AuthLibImpl;
import app.auth.LockState;
import com.dorrevo.melrano.authlib.ASNLevel;
import com.dorrevo.melrano.authlib.AuthFactory;
import com.dorrevo.melrano.authlib.ServerResponse;
import com.dorrevo.melrano.authlib.User;
import com.google.firebase.FirebaseApp;
import com.squareup.picasso.PicassoProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.Security;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.host.AndroidKeyStoreProvider;
import stubs.host.CoursePlatformServer;

/**
 * The host's part for every test: a fresh device keystore, Firebase and Picasso initialised as
 * their manifest providers would on a phone, the permissions granted, and the course platform
 * stand-in pointed at by the app's server setting. The app's process-wide state is reset between
 * tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static final String EMAIL = "learner@example.com";
    public static final String PASSWORD = "Learner@123";
    public static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO,
            Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE};

    protected Application app;
    protected CoursePlatformServer server;

    @Before
    public void startHost() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Security.removeProvider("AndroidKeyStore");
        Security.insertProviderAt(new AndroidKeyStoreProvider(), 1);
        FirebaseApp.initializeApp(app);
        Robolectric.setupContentProvider(PicassoProvider.class);
        shadowOf(app).grantPermissions(PERMISSIONS);
        server = new CoursePlatformServer(0).start();
        System.setProperty("melrano.server", server.getBaseUrl());
    }

    @After
    public void stopHost() throws Exception {
        server.stop();
        newProcess();
        HomeActivity.authLib = null;
        AppSecurity.level = ASNLevel.BASIC;
        AppSecurity.enabled = true;
        AppSecurity.numScreens = 1;
        AppSecurity.checkRoot = true;
        AppSecurity.checkUSBDebugging = true;
    }

    /**
     * Restarts the server stand-in on a copy of its seed data that the change edits, and points the
     * app's server setting at it. A new server knows none of the old one's sessions.
     */
    protected void restartServer(Consumer<JsonObject> change) throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get(CoursePlatformServer.DEFAULT_DATA_FILE)), StandardCharsets.UTF_8)).getAsJsonObject();
        change.accept(data);
        Path file = Files.createTempFile("course-platform", ".json");
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        server.stop();
        server = new CoursePlatformServer(0, file).start();
        System.setProperty("melrano.server", server.getBaseUrl());
    }

    /** What a new process of the app starts from: no AuthLib built yet, the device keystore kept. */
    public static void newProcess() throws Exception {
        setStatic(AuthFactory.class, "instance", null);
        setStatic(AuthFactory.class, "destroyed", false);
        AccessManager.instance = null;
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper until the condition holds, as replies arrive from the network thread. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        boolean done = condition.getAsBoolean();
        for (int i = 0; i < 1500 && !done; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            done = condition.getAsBoolean();
        }
        assertTrue("timed out", done);
    }

    /** Runs the main looper until the activity has started another screen, and returns its intent. */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Signs the seeded learner in through the AuthLib, as the login screen's listener does, and
     * waits until the device attestation has unlocked the core.
     */
    public static AuthLibImpl signIn(Activity activity) throws InterruptedException {
        AuthLibImpl authLib = (AuthLibImpl) AuthFactory.getInstance(activity.getApplicationContext(), activity);
        User user = new User(EMAIL, PASSWORD);
        authLib.DoLogin(user, response -> {
            authLib.SetLibUser((User) ServerResponse.getInstance(response, User.class).getData());
            authLib.SaveUserCredentials(user);
        }, error -> { });
        waitFor(() -> authLib.lockState == LockState.UNLOCKED);
        return authLib;
    }
}
