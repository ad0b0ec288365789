/*
 * Hands videos to the system DownloadManager and tracks each one by video id, so it can cancel
 * them, report their status and tell the app when one ends. enqueueVideo records the download id
 * the system returns. A receiver registered in the constructor matches each completion broadcast
 * against those ids and dispatches DOWNLOAD_COMPLETE with the video id. cancelDownload and
 * getDownloadStatus use the same map, so a video never enqueued through this manager has no
 * status.
 */
package app.auth;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.dorrevo.melrano.authlib.AppEvent;
import com.dorrevo.melrano.authlib.AppEventDispatcher;
import com.dorrevo.melrano.authlib.AppEventType;
import com.dorrevo.melrano.authlib.Video;
import com.dorrevo.melrano.authlib.VideoQuery;

import java.util.HashMap;
import java.util.Map;

/**
 * Entity class that downloads videos with the system's DownloadManager into the app's external
 * files, where VideoFileManager finds them, and reports finished downloads as app events.
 */
public final class AppDownloadManager {
    public final Context context;
    public final DownloadManager downloadManager;
    // Download id of each video, by video id
    public final HashMap<String, Long> downloads = new HashMap<>();

    public AppDownloadManager(Context context) {
        this.context = context;
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Registered once per manager on the given context; the broadcast comes for finished and
        // failed downloads alike, so the event does not say which.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
                // Only the first video whose download id matches is reported, and its entry stays
                // in the map so its status can still be read afterwards.
                for (Map.Entry<String, Long> download : downloads.entrySet()) {
                    if (download.getValue() == id) {
                        Log.d("acme-authlib", "Download complete: " + download.getKey());
                        AppEventDispatcher.getInstance().dispatchEvent(new AppEvent(download.getKey(), AppEventType.DOWNLOAD_COMPLETE));
                        return;
                    }
                }
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    public void enqueueVideo(VideoBundle bundle) {
        Video video = bundle.video;
        VideoQuery videoQuery = bundle.videoQuery;
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(video.url))
                .setTitle(video.getVideoTitle())
                .setDescription("Downloading video")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                .setDestinationInExternalFilesDir(context, videoQuery.getDirname(), videoQuery.videoId);
        // Enqueuing the same video id again replaces its entry, so the end of the earlier download
        // no longer matches and dispatches nothing.
        downloads.put(videoQuery.videoId, downloadManager.enqueue(request));
    }

    public void cancelDownload(VideoFileManager videoFileManager, VideoQuery videoQuery) {
        // Removing the entry first means a later broadcast for this id finds no match; the stored
        // file is deleted even when no download was tracked.
        Long id = downloads.remove(videoQuery.videoId);
        if (id != null) {
            downloadManager.remove(id);
        }
        videoFileManager.deleteVideoFile(videoQuery);
    }

    /**
     * The status and reason names of DownloadManager, e.g. "STATUS_PAUSED: PAUSED_UNKNOWN", or ""
     * when this video has no download.
     */
    public String getDownloadStatus(VideoQuery videoQuery) {
        // Returns "" when the id is untracked, the query gives no cursor or no row, or the status
        // is none of the five handled below.
        Long id = downloads.get(videoQuery.videoId);
        if (id == null) {
            return "";
        }
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id));
        if (cursor == null) {
            return "";
        }
        try {
            if (!cursor.moveToFirst()) {
                return "";
            }
            // Example: a paused download waiting for network gives "STATUS_PAUSED:
            // PAUSED_WAITING_FOR_NETWORK", while pending and running carry no reason text.
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            int reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
            switch (status) {
                case DownloadManager.STATUS_PENDING:
                    return "STATUS_PENDING: ";
                case DownloadManager.STATUS_RUNNING:
                    return "STATUS_RUNNING: ";
                case DownloadManager.STATUS_SUCCESSFUL:
                    return "STATUS_SUCCESSFUL: File successfully downloaded";
                case DownloadManager.STATUS_PAUSED:
                    return "STATUS_PAUSED: " + reasonName(reason, "PAUSED_UNKNOWN");
                case DownloadManager.STATUS_FAILED:
                    return "STATUS_FAILED: " + reasonName(reason, "ERROR_UNKNOWN");
                default:
                    return "";
            }
        } finally {
            // The finally closes the cursor on every return inside the try, the early empty ones
            // included.
            cursor.close();
        }
    }

    /**
     * One table serves both paused and failed reasons; the caller passes the fallback that fits
     * its status, so an unlisted reason on a failure reads ERROR_UNKNOWN.
     */
    private static String reasonName(int reason, String unknown) {
        switch (reason) {
            case DownloadManager.PAUSED_WAITING_TO_RETRY:
                return "PAUSED_WAITING_TO_RETRY";
            case DownloadManager.PAUSED_WAITING_FOR_NETWORK:
                return "PAUSED_WAITING_FOR_NETWORK";
            case DownloadManager.PAUSED_QUEUED_FOR_WIFI:
                return "PAUSED_QUEUED_FOR_WIFI";
            case DownloadManager.ERROR_FILE_ERROR:
                return "ERROR_FILE_ERROR";
            case DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
                return "ERROR_UNHANDLED_HTTP_CODE";
            case DownloadManager.ERROR_HTTP_DATA_ERROR:
                return "ERROR_HTTP_DATA_ERROR";
            case DownloadManager.ERROR_TOO_MANY_REDIRECTS:
                return "ERROR_TOO_MANY_REDIRECTS";
            case DownloadManager.ERROR_INSUFFICIENT_SPACE:
                return "ERROR_INSUFFICIENT_SPACE";
            case DownloadManager.ERROR_DEVICE_NOT_FOUND:
                return "ERROR_DEVICE_NOT_FOUND";
            case DownloadManager.ERROR_CANNOT_RESUME:
                return "ERROR_CANNOT_RESUME";
            case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
                return "ERROR_FILE_ALREADY_EXISTS";
            default:
                return unknown;
        }
    }
}
