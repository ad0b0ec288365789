/*
 * Tests one section's video rows in CourseDetailsActivity, their downloads through the shadowed
 * DownloadManager, deletion, the key request screen and the video player. The @Before method signs
 * in, opens course c-1, waits for both section rows, expands the first one and records its
 * adapter's videos and section id; every test then works on that list. Since the shadow never
 * downloads anything, systemFinishes plays the system's part. openPlayer chains a download, a key
 * request and the player start, and @After tears the player down and clears the event dispatcher's
 * listeners.
 */
package com.melrano.university;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.auth.AuthLibImpl;
import app.auth.AuthUtils;
import app.course.adapters.VideoAdapter;
import app.listeners.ColorFlashTask;
import app.listeners.RequestVideoKeyResponseHandler;
import com.dorrevo.melrano.authlib.AppEventDispatcher;
import com.dorrevo.melrano.authlib.EncryptedVideo;
import com.dorrevo.melrano.authlib.Video;
import com.dorrevo.melrano.authlib.VideoQuery;
import com.google.android.exoplayer2.ExoPlaybackException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** Jobs 63–71: a section's video rows, downloads, deletion, the key request and the player. */
public class VideoTest extends AppTestBase {
    private CourseDetailsActivity activity;
    private AuthLibImpl authLib;
    private View sectionRow;
    /**
     * Copied from the adapter; the first entry is the video whose id the tests expect as v-1.
     */
    private Video[] videos;
    private String sectionId;
    private RecyclerView list;
    /**
     * Set only by openPlayer; closePlayer skips the teardown when a test never opened the player.
     */
    private ActivityController<VideoPlayerActivity> playerController;

    @Before
    public void openSection() throws Exception {
        authLib = signIn(Robolectric.buildActivity(Activity.class).setup().get());
        activity = Robolectric.buildActivity(CourseDetailsActivity.class,
                new Intent(app, CourseDetailsActivity.class).putExtra("id", "c-1")).setup().get();
        // Rows are read by index right after this, so both sections must be bound and the progress
        // dialog gone first.
        waitFor(() -> !activity.progressDialog.isShowing() && activity.coursesView.getChildCount() == 2);
        sectionRow = activity.coursesView.getChildAt(0);
        // Expanding the section attaches its child RecyclerView, whose VideoAdapter supplies the
        // videos and the section id.
        sectionRow.findViewById(R.id.expand).performClick();
        list = sectionRow.findViewById(R.id.recyclerviewchild);
        VideoAdapter adapter = (VideoAdapter) list.getAdapter();
        videos = adapter.videos.toArray(new Video[0]);
        sectionId = adapter.sectionId;
        idle();
    }

    @After
    public void closePlayer() {
        if (playerController != null) playerController.pause().stop().destroy();
        // The dispatcher is a process-wide instance, so listeners added by one test's activities
        // would otherwise still be registered in the next test.
        AppEventDispatcher.getInstance().removeAllListeners();
    }

    private static void idle() {
        // Runs every main-looper task that is due now, so posted UI updates and broadcast
        // deliveries take effect before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private VideoAdapter.VideoViewHolder row(int position) {
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out, so
        // pending layout, such as the rebind after notifyDataSetChanged, runs first.
        idle();
        return (VideoAdapter.VideoViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    private File file(Video video) {
        // This is where downloads are expected to land: the external files directory under
        // c-1/<sectionId>, in a file named by the video id. The download test checks the request's
        // destination against this path.
        return new File(app.getExternalFilesDir("c-1/" + sectionId), video.videoId);
    }

    /** The system's part of a download: the server's file arrives where the app asked, then the broadcast. */
    private void systemFinishes(long id) throws Exception {
        // Request ids run from 0 in enqueue order, which is why the tests pass 0, 1 or the request
        // count minus one.
        DownloadManager.Request request = shadowOf(app.getSystemService(DownloadManager.class)).getRequest(id);
        // Fetches the file from the test server at the request's URI. REPLACE_EXISTING matters
        // because a test may already have created the destination file, as the progress test does
        // with an empty one.
        try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
            Files.copy(in, new File(shadowOf(request).getDestination().getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The status is set before the broadcast, so a receiver that queries the request sees it
        // as successful.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idle();
    }

    private void download(int position) throws Exception {
        row(position).downloadButton.performClick();
        // The newest request's id is the count minus one: after the first tap the count is 1 and
        // the id is 0.
        systemFinishes(shadowOf(app.getSystemService(DownloadManager.class)).getRequestCount() - 1);
    }

    /** Taps play on the first row and lets the key request run; returns the key screen. */
    private RequestVideoKeyActivity requestKey() {
        row(0).playButton.performClick();
        // Play on a downloaded row starts RequestVideoKeyActivity instead of the player.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RequestVideoKeyActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RequestVideoKeyActivity.class, intent).setup().get();
    }

    private VideoPlayerActivity openPlayer() throws Exception {
        download(0);
        RequestVideoKeyActivity keyActivity = requestKey();
        // The key activity finishes only after the server's key arrives and it has started the
        // player, so the test polls for that.
        waitFor(keyActivity::isFinishing);
        // The controller is kept in a field so closePlayer can pause, stop and destroy the player.
        playerController = Robolectric.buildActivity(VideoPlayerActivity.class,
                shadowOf(keyActivity).getNextStartedActivity()).setup();
        return playerController.get();
    }

    @Test
    public void sectionDownloadFetchesEveryAvailableVideo() throws Exception {
        View download = sectionRow.findViewById(R.id.section_download);
        assertEquals(View.VISIBLE, download.getVisibility());
        download.performClick();
        // Tapping the section download hides the button and queues one request per video of the
        // first section, two in all.
        assertEquals(View.GONE, download.getVisibility());
        assertEquals(2, shadowOf(app.getSystemService(DownloadManager.class)).getRequestCount());
        systemFinishes(0);
        // Each completed download shows its own toast, named after that video's title.
        assertEquals(videos[0].videoTitle + " Downloaded", ShadowToast.getTextOfLatestToast());
        systemFinishes(1);
        assertEquals(videos[1].videoTitle + " Downloaded", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, row(1).playButton.getVisibility());
        assertTrue(file(videos[0]).exists() && file(videos[1]).exists());
        // The second section's last video is not available yet
        activity.coursesView.getChildAt(1).findViewById(R.id.section_download).performClick();
        // The earlier 2 requests plus 1 new request make 3.
        assertEquals(3, shadowOf(app.getSystemService(DownloadManager.class)).getRequestCount());
    }

    @Test
    public void downloadShowsProgressThenDownloadedRow() throws Exception {
        Video video = videos[0];
        VideoAdapter.VideoViewHolder row = row(0);
        assertEquals(View.VISIBLE, row.downloadButton.getVisibility());
        row.downloadButton.performClick();
        assertEquals(View.GONE, row.downloadButton.getVisibility());
        assertEquals(View.VISIBLE, row.progressBar.getVisibility());
        DownloadManager.Request request = shadowOf(app.getSystemService(DownloadManager.class)).getRequest(0);
        assertEquals(video.url, shadowOf(request).getUri().toString());
        assertEquals(file(video).getPath(), shadowOf(request).getDestination().getPath());
        // Simulates a running download: the request reports RUNNING and an empty file already
        // exists at the destination. The rebind then has to show progress, not play or delete.
        shadowOf(request).setStatus(DownloadManager.STATUS_RUNNING);
        file(video).getParentFile().mkdirs();
        new FileOutputStream(file(video)).close();
        // Forces the rows to rebind so the adapter reads the new download state.
        list.getAdapter().notifyDataSetChanged();
        assertEquals(View.VISIBLE, row(0).progressBar.getVisibility());
        assertEquals(View.GONE, row(0).playButton.getVisibility());
        assertEquals(View.GONE, row(0).deleteButton.getVisibility());

        systemFinishes(0);
        assertEquals(video.videoTitle + " Downloaded", ShadowToast.getTextOfLatestToast());
        row = row(0);
        assertEquals(View.GONE, row.progressBar.getVisibility());
        assertEquals(View.GONE, row.downloadButton.getVisibility());
        assertEquals(View.VISIBLE, row.playButton.getVisibility());
        assertEquals(View.VISIBLE, row.deleteButton.getVisibility());
        assertTrue(file(video).exists());
    }

    @Test
    public void failedDownloadOffersDownloadAgain() throws Exception {
        row(0).downloadButton.performClick();
        // Marks the first request as failed without any broadcast, so the rebind alone has to pick
        // up the failure.
        shadowOf(shadowOf(app.getSystemService(DownloadManager.class)).getRequest(0)).setStatus(DownloadManager.STATUS_FAILED);
        list.getAdapter().notifyDataSetChanged();
        // The library reports the failure as text for the video's course, section and id.
        assertEquals("STATUS_FAILED: ERROR_UNKNOWN", authLib.GetDownloadStatus(new VideoQuery("c-1", sectionId, "v-1")));
        assertEquals(View.VISIBLE, row(0).downloadButton.getVisibility());
        assertEquals(View.GONE, row(0).progressBar.getVisibility());
        // A completion broadcast for the failed id must not give the Downloaded toast, because the
        // request's status, not the broadcast, decides that.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        idle();
        assertFalse(ShadowToast.showedToast(videos[0].videoTitle + " Downloaded"));
    }

    @Test
    public void deleteAsksThenRemovesTheFile() throws Exception {
        download(0);
        row(0).deleteButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog and keeps the file; only Continue deletes it.
        dialog.findViewById(R.id.delete_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(file(videos[0]).exists());

        row(0).deleteButton.performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.delete_continue).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Deleted successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(file(videos[0]).exists());
        VideoAdapter.VideoViewHolder row = row(0);
        // After deletion the row returns to its not-downloaded state.
        assertEquals(View.VISIBLE, row.downloadButton.getVisibility());
        assertEquals(View.GONE, row.playButton.getVisibility());
        assertEquals(View.GONE, row.deleteButton.getVisibility());
    }

    @Test
    public void changedFileIsRefusedAndDeleted() throws Exception {
        download(0);
        // Appends one byte in append mode, so the file no longer matches what was downloaded.
        try (FileOutputStream out = new FileOutputStream(file(videos[0]), true)) {
            out.write(0);
        }
        RequestVideoKeyActivity keyActivity = requestKey();
        idle();
        assertTrue(ShadowToast.showedToast("Downloaded video was expired. Please re-download video"));
        // Refusing the file closes the loading dialog, deletes the file and starts no player.
        assertFalse(keyActivity.loadingDialog.isShowing());
        assertFalse(file(videos[0]).exists());
        assertNull(shadowOf(keyActivity).getNextStartedActivity());
    }

    @Test
    public void keyRequestOpensThePlayerWhichFailsOnTheHiddenCipherName() throws Exception {
        VideoPlayerActivity player = openPlayer();
        // Opening the player marks the row's video as completed.
        assertEquals(View.VISIBLE, row(0).completedIcon.getVisibility());
        Intent intent = player.getIntent();
        assertEquals("v-1", intent.getStringExtra("ID"));
        assertEquals(sectionId, intent.getStringExtra("SECTION_ID"));
        assertEquals("c-1", intent.getStringExtra("COURSE_ID"));
        // The encrypted key material travels to the player as a serializable extra.
        EncryptedVideo encrypted = (EncryptedVideo) intent.getSerializableExtra("ENC_VIDEO");
        // The spec's key and IV are the server's, decrypted with the device key
        assertArrayEquals(AuthUtils.decodeBase64(authLib.DoDecryptSSR(encrypted.eo.ep)), player.decryptionSpec.getSecretKeySpec().getEncoded());
        assertArrayEquals(AuthUtils.decodeBase64(authLib.DoDecryptSSR(encrypted.eo.ev)), player.decryptionSpec.getIvParameterSpec().getIV());
        assertFalse(player.resumeDialog.isShowing());
        // With no saved position for the video, playback starts at once and the resume dialog
        // stays hidden.
        assertTrue(player.player.getPlayWhenReady());
        // Known limit: the cipher's name is one of the app's hidden strings, so there is no cipher
        // on this host and the player reports a source error when it reads the file.
        assertNull(player.decryptionSpec.getCipher());
        waitFor(() -> player.player.getPlayerError() != null);
        assertEquals(ExoPlaybackException.TYPE_SOURCE, player.player.getPlayerError().type);
        assertTrue(player.player.getPlayerError().getSourceException().getCause() instanceof NullPointerException);
    }

    /** A key the server refuses, or cannot give, closes the wait and says why. */
    @Test
    public void refusedOrUnreachableKeyClosesTheWait() throws Exception {
        download(0);
        // Stopping the server after the download leaves a valid file whose key request cannot
        // succeed.
        server.stop();
        RequestVideoKeyActivity keyActivity = requestKey();
        waitFor(() -> !keyActivity.loadingDialog.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Error"));
        assertTrue(keyActivity.isFinishing());

        // Shows the dialog again so the test can see the handler close it. The handler then
        // receives a refusal JSON directly, and its message is shown unchanged.
        keyActivity.loadingDialog.show();
        new RequestVideoKeyResponseHandler(keyActivity).onResponse(
                new JSONObject("{\"status\":\"error\",\"message\":\"This video is not available yet\"}"));
        assertFalse(keyActivity.loadingDialog.isShowing());
        assertEquals("This video is not available yet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void speedChoicesSetThePlaybackSpeed() throws Exception {
        VideoPlayerActivity player = openPlayer();
        float[] speeds = {0.25f, 0.5f, 0.75f, 1f, 1.25f, 1.5f, 1.75f, 2f};
        int[] ids = {R.id.speed_025, R.id.speed_05, R.id.speed_075, R.id.speed_1, R.id.speed_125, R.id.speed_15,
                R.id.speed_175, R.id.speed_2};
        // Clicking from 2x down to 0.25x means each click leaves the previous, faster option
        // checked until the new one is set. For example, after 2 is set, clicking 1.75 must leave
        // 1.75.
        for (int i = ids.length - 1; i >= 0; i--) {
            // The speed left checked is unchecked after the new one is set; it must not act
            player.findViewById(ids[i]).performClick();
            // A zero delta works because each speed is an exact float constant passed through
            // unchanged.
            assertEquals(speeds[i], player.player.getPlaybackParameters().speed, 0f);
        }
    }

    @Test
    public void resumeOrStartOver() throws Exception {
        // Saves 1500 ms as the position for v-1 in the player's preferences before the player
        // opens, so the player finds it at start.
        app.getSharedPreferences("VideoPlayerActivity", 0).edit().putLong("v-1", 1500L).commit();
        VideoPlayerActivity player = openPlayer();
        assertTrue(player.resumeDialog.isShowing());
        // While the resume dialog is open, playback waits.
        assertFalse(player.player.getPlayWhenReady());
        player.resumeDialog.findViewById(R.id.resume_continue).performClick();
        assertFalse(player.resumeDialog.isShowing());
        assertTrue(player.player.getPlayWhenReady());
        // Continue resumes at the saved 1500 ms, and Restart seeks back to 0.
        assertEquals(1500L, player.player.getCurrentPosition());
        player.resumeDialog.findViewById(R.id.resume_restart).performClick();
        assertEquals(0L, player.player.getCurrentPosition());
    }

    @Test
    public void lockUnlockAndAutoHiddenControls() throws Exception {
        VideoPlayerActivity player = openPlayer();
        player.findViewById(R.id.lock).performClick();
        assertEquals(View.GONE, player.controllerLayout.getVisibility());
        assertEquals(View.VISIBLE, player.unlockButton.getVisibility());
        // While locked, a request to show the controller has no effect.
        player.playerView.showController();
        assertFalse(player.playerView.isControllerVisible());

        player.unlockButton.performClick();
        assertEquals(View.GONE, player.unlockButton.getVisibility());
        assertEquals(View.VISIBLE, player.controllerLayout.getVisibility());
        assertTrue(player.playerView.isControllerVisible());

        player.showControlsView.performClick();
        assertEquals(View.VISIBLE, player.controlsLayout.getVisibility());
        assertEquals(View.GONE, player.showControlsView.getVisibility());
        // After two seconds of main-looper time the controls have hidden themselves, so their
        // timeout is at most that long.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(View.GONE, player.controlsLayout.getVisibility());
    }

    @Test
    public void watermarkFlashesEveryFifthTickAndSecuresTheWindow() throws Exception {
        VideoPlayerActivity player = openPlayer();
        // Clears FLAG_SECURE so the test can see the task set it again.
        player.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // The counter starts at 0. The checks below expect the watermark's x position in [100,
        // 300).
        ColorFlashTask task = new ColorFlashTask(player, new AtomicInteger(), new Random(), 300, 100, 400, 100);
        // Four runs leave the watermark in its hidden color and the window without FLAG_SECURE.
        for (int i = 0; i < 4; i++) task.run();
        idle();
        assertEquals(player.hiddenColor, player.primaryWatermark.getCurrentTextColor());
        assertEquals(0, player.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
        // The fifth run flashes firstColor on both watermarks, moves the primary one and sets
        // FLAG_SECURE.
        task.run();
        idle();
        assertEquals(player.firstColor, player.primaryWatermark.getCurrentTextColor());
        assertEquals(player.firstColor, ((ColorDrawable) player.secondaryWatermark.getBackground()).getColor());
        assertTrue(player.primaryWatermark.getX() >= 100 && player.primaryWatermark.getX() < 300);
        assertTrue((player.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
    }
}
