/*
 * Tests the app's messaging service and the push metadata sent to the server. A pushed
 * notification message must become a notification whose tap opens login, while a data-only message
 * shows nothing. A new token must reach the server when a user is signed in and is only logged
 * when none is. The login screen must create four notification channels, and both form login and
 * splash login must upload the push token and the installation id. Firebase Tasks are awaited with
 * result, and the server's record is read back through getPushMetadata(EMAIL) as token then
 * installation id.
 */
package com.melrano.university;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import app.auth.AuthLibImpl;
import app.auth.LockState;
import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** Push messages, the push token and installation id, and the notification channels. */
public class NotificationsTest extends AppTestBase {

    /**
     * Polls until the Task completes, then returns its result; Task.getResult throws if the task
     * failed.
     */
    private static <T> T result(Task<T> task) throws InterruptedException {
        waitFor(task::isComplete);
        return task.getResult();
    }

    /**
     * Arguments alternate key, value; for example message("course", "c-1") gives a bundle with the
     * single entry course=c-1.
     */
    private static RemoteMessage message(String... keysAndValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        return new RemoteMessage(bundle);
    }

    /**
     * Builds and creates a new service on each call, so no test reuses an instance.
     */
    private AppNotificationManager service() {
        return Robolectric.buildService(AppNotificationManager.class).create().get();
    }

    @Test
    public void pushedMessageIsShownAndItsTapOpensLogin() throws Exception {
        // The gcm.n.* keys are where RemoteMessage reads a notification's title, body and channel
        // id, so this message arrives as a notification rather than as data only.
        service().onMessageReceived(message("gcm.n.e", "1", "gcm.n.title", "New course",
                "gcm.n.body", "Data structures is out", "gcm.n.android_channel_id", "app-offers"));
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
        assertEquals("app-offers", shown.getChannelId());
        assertEquals("New course", shadowOf(shown).getContentTitle());
        assertEquals("Data structures is out", shadowOf(shown).getBigText());
        // Sending the content intent imitates the user's tap; the launch it causes is then read
        // back from the application shadow.
        shown.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), opened.getComponent().getClassName());
        // Only these two flags are masked out and compared, so any other flags on the intent do
        // not matter.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                opened.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Test
    public void refreshedTokenReachesTheServer() throws Exception {
        signIn(Robolectric.buildActivity(HomeActivity.class).setup().get());
        // The system binds FCM's events to the app's service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AppNotificationManager.class),
                service().onBind(new Intent("com.google.firebase.MESSAGING_EVENT")));
        // Deleting the token first makes the next getToken produce a new one, which the service
        // passes on to the server.
        result(FirebaseMessaging.getInstance().deleteToken());
        String token = result(FirebaseMessaging.getInstance().getToken());
        waitFor(() -> token.equals(server.getPushMetadata(EMAIL)[0]));
    }

    @Test
    public void dataOnlyMessageAndTokenWithoutAuthLibDoNothing() throws Exception {
        // A bundle without the notification keys produces no notification.
        service().onMessageReceived(message("course", "c-1"));
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
        // With no signed-in AuthLib, the new token cannot be registered, and only a log line under
        // the tag "drl" records that.
        service().onNewToken("token-before-home");
        assertTrue(ShadowLog.getLogsForTag("drl").stream().anyMatch(l -> l.msg.contains("Unable to register new FCM token")));
    }

    @Test
    public void authLibCreatesTheNotificationChannels() throws Exception {
        // Setting up the login screen alone is enough to create the channels.
        Robolectric.buildActivity(LoginActivity.class).setup();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        for (String channel : new String[] {"default", "app-update", "video-downloads", "app-offers"}) {
            assertNotNull(channel, manager.getNotificationChannel(channel));
        }
    }

    @Test
    public void loginUploadsPushTokenAndInstallationId() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_emailid)).setText(EMAIL);
        ((EditText) login.findViewById(R.id.login_password)).setText(PASSWORD);
        login.findViewById(R.id.loginBtn).performClick();
        waitForPushMetadataUpload();
        // The device check that follows the login ends here, not in the next test
        waitFor(() -> ((AuthLibImpl) login.authLib).lockState == LockState.UNLOCKED);
    }

    @Test
    public void silentLoginOnSplashUploadsPushTokenAndInstallationId() throws Exception {
        AuthLibImpl authLib = signIn(Robolectric.buildActivity(LoginActivity.class).setup().get());
        authLib.lockState = LockState.LOCKED;
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        waitForPushMetadataUpload();
        // The device check that follows the login ends here, not in the next test
        waitFor(() -> authLib.lockState == LockState.UNLOCKED);
    }

    /**
     * Waits until the server holds the current token at index 0 and the installation id at index
     * 1.
     */
    private void waitForPushMetadataUpload() throws InterruptedException {
        String token = result(FirebaseMessaging.getInstance().getToken());
        String installationId = result(FirebaseInstallations.getInstance().getId());
        waitFor(() -> token.equals(server.getPushMetadata(EMAIL)[0]) && installationId.equals(server.getPushMetadata(EMAIL)[1]));
    }
}
