package com.dorrevo.melrano.authlib;

import app.auth.AppSecurity;
import app.auth.AuthLibImpl;
import app.auth.StringPair;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.scottyab.rootbeer.RootBeer;

import java.io.Serializable;

/**
 * Manages authlib lifecycle safely!
 */
@Keep
public final class AuthFactory implements Serializable {

    /**
     * The single shared AuthLibImpl for the process. Only DoLogout clears it.
     */
    private static AuthLibImpl instance = null;
    /**
     * Nothing in this class sets this back to false. Once true, getInstance returns null for the
     * rest of the process.
     */
    private static boolean destroyed = false;

    /**
     * Gets a fresh instance of authlib if never requested, or returns existing one otherwise.
     *
     * @param applicationContext  Must be an ApplicationContext NOT some Activity context
     * @param requesterActivity   The activity which is requesting an instance of authlib
     * @return                    The authlib instance, ready for further checks,
     *                            OR null if the authlib was destroyed or the device is rooted
     */
    public static AuthLib getInstance(Context applicationContext, Activity requesterActivity) {
        // Checked first so that nothing is built or root-checked after DoLogout or quitApp has
        // run.
        if (destroyed) return null; // existing instance destroyed

        if (instance == null) {
            instance = new AuthLibImpl(applicationContext, requesterActivity);
            //Firebase Starts
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            // Must run after instance is assigned, because GetRawUsername reads instance and finds
            // no user while it is null.
            crashlytics.setUserId(GetRawUsername());
            //Firebase Ends
        }
        else Log.d("drl-authlib", "Returning authlib instance for " + requesterActivity.getClass().getName());
        // Security alerts and FLAG_SECURE go to the screen that asks now
        instance.activity = requesterActivity;

        // Runs on every call, not only the first. It needs instance set, since isRooted skips the
        // check when instance is null. A rooted result goes through quitApp, which sets destroyed,
        // so later calls return null at the first check.
        if (isRooted(applicationContext)) return null;
        return instance;
    }

    /**
     * Do some basic checks
     *
     * @param applicationContext This must be an app context otherwise memory leaks may occur!
     * @param requesterActivity  The activity whose context is to be used to show
     *                           security alerts if required.
     */
    public static void DoBasicChecks(Context applicationContext, Activity requesterActivity)
    {
        Log.d("drl-authlib", "Basic checks requested by activity: "+requesterActivity.getClass().getSimpleName());
        Log.d("drl-authlib", "Performing basic checks...");

        AppSecurity.enforceDeviceSafety(applicationContext, requesterActivity);
    }

    /**
     * Logs out the user. It also destroys the authlib instance.
     * The current restarted context must reinitialize the instance if required.
     *
     * The app will not be closed automatically, it is the responsibility of the calling activity
     *  to close the app and preferably go to the LoginActivity.
     *
     * The calling activity should take task executed by this method into consideration OR
     * nullpointerexception might occur in the app elsewhere
     */
    public static void DoLogout(Context applicationContext)
    {
        // Precondition: an instance exists, meaning getInstance has built one and no logout has
        // run since.
        Log.d("drl-authlib", "Logging you out...");

        // Destroy Keys
        instance.DestroyKeys();

        // Delete instance's internal files
        instance.clear();

        // Destroy SharedPrefs
        instance.DestroyPrefs();

        // Release resources
        instance.release();

        Log.d("drl-authlib", "User logged out successfully");

        //Release the AuthLibImpl instance
        instance.nullInstance();
        // The static reference is dropped, and destroyed stops getInstance from building a new
        // instance in this process.
        instance = null;

        // Mark the factory as destroyed
        destroyed = true;
        Log.d("drl-authlib", "Warning: authlib will not close the app!");
    }

    /**
     * Gets the username that the user entered during login
     *
     * @return username of logged in user
     */
    public static String GetRawUsername() {
        // Lookup order is the in-memory user, then the saved login, then the registration details.
        // Returns "" when none of them yields a name or no instance exists.
        if(null != instance) {
            User user = instance.GetLibUser();
            if (user != null) {
                return user.getUsername();
            }

            // IsUserLoginSaved() loads the saved credentials into savedUser
            if (instance.IsUserLoginSaved()) return instance.savedUser.username;

            StringPair details = instance.getRegistrationDetails();
            if (details != null)
                return details.name;
        }
        return "";
    }

    /**
     * Gets whether this authlib instance has been destroyed
     *
     * @return if the instance is marked as destroyed
     */
    public static boolean isDestroyed() { return destroyed; }

    /**
     * Internal method to get instance of authlib
     *
     * @return returns the instance
     */
    public static AuthLib getInstanceInternal() { return instance; }

    /**
     * Quit the app. The authlib will destroy itself
     * and the calling activity will be notified to terminate the app.
     *
     * @param title    The title of the alert
     * @param message  The message of the alert
     */
    public static void quitApp(String title, String message) {
        // Needs an existing instance. Unlike DoLogout, the instance stays referenced, so
        // getInstanceInternal still returns it. Only the destroyed flag stops getInstance from
        // handing it out.
        Activity callingActivity = instance.getActivity();
        Log.d("drl-authlib", "Destroying AuthFactory...");
        // Mark the factory as destroyed
        destroyed = true;
        Log.d("drl-authlib", "Releasing internal assets...");
        instance.release();
        new ActivityMessage(title, message).Send(callingActivity);
    }

    /**
     * Returns false without checking when the factory is destroyed or no instance exists. Because
     * a true result destroys the factory, this method reaches quitApp at most once.
     */
    public static boolean isRooted(Context applicationContext) {
        AuthLibImpl authLib = (AuthLibImpl) getInstanceInternal();
        boolean rooted = false;
        if (!isDestroyed()) {
            if (authLib != null) {
                RootBeer rootBeer = new RootBeer(applicationContext);
                rootBeer.setLogging(false);
                rooted = rootBeer.isRooted();
            } else Log.d("drl-authlib", "RootCheck failed due to null authlib instance");
        } else Log.d("drl-authlib", "Authlib instance was already destroyed");
        if (rooted) {
            quitApp("Unsupported Device Detected", "We cannot allow our app to run on an emulator or rooted device for security reasons. Contact us if you think this is a mistake.\n\nError Code: ERR_RTB_DVC");
            return true;
        }
        return false;
    }

    // Prevent instance construction and cloning; deserialization resolves to the shared instance
    private AuthFactory() {}
    @Override
    public Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }
    /**
     * Returns the shared AuthLibImpl rather than an AuthFactory. After logout this is null.
     */
    @SuppressWarnings("unused")
    public Object readResolve() {
        return instance;
    }
}
