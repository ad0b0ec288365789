/*
 * Binds the video rows of one section. Each available video shows its duration, title and a
 * watched or unwatched icon. It then gets one of three control sets, chosen from authLib's
 * downloaded flag and its download status text: play and delete, a progress bar, or a download
 * button. Unavailable videos collapse their row. Section listeners create a new instance whenever
 * a list opens or a download starts, and the download-complete handler refreshes it through
 * notifyDataSetChanged.
 */
package app.course.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrevo.melrano.authlib.AuthLib;
import com.dorrevo.melrano.authlib.Video;
import com.dorrevo.melrano.authlib.VideoQuery;
import com.melrano.university.R;

import app.helpers.ActivityHelper;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter {

    public final Context context;
    public ArrayList<Video> videos;
    public final AuthLib authLib;
    public Activity activity;

    /**
     * Holds only the row view inflated most recently; each new holder overwrites it.
     */
    public View currentView = null;
    public boolean downloadStarted;
    /**
     * courseId and sectionId are combined with each video id into the VideoQuery used for download
     * state and the row's listeners.
     */
    public String courseId = null;
    public String sectionId = null;

    public VideoAdapter(Context context, ArrayList<Video> videos, String courseId, String sectionId, Activity activity) {
        this.videos = videos;
        this.context = context;
        this.courseId = courseId;
        this.sectionId = sectionId;
        this.activity = activity;
        // authLib answers the watched, downloaded and download-status questions asked during
        // binding.
        this.authLib = ActivityHelper.createAuthLib(context,activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType) {

        // Every row uses the child layout, since the view type is ignored.
        currentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.child, parent, false);

        return new VideoViewHolder(currentView);
    }

    @Override
    public int getItemCount() {
        // Counts unavailable videos too; their rows are bound but hidden.
        return videos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final VideoViewHolder childViewHolder = (VideoViewHolder) holder;

        // An unavailable video keeps its holder but hides the whole child layout, so it takes no
        // space in the list.
        if(!videos.get(position).isAvailable())
        {
            childViewHolder.childLayout.setVisibility(View.GONE);
        }
        else
        {
            // Made visible again because a recycled holder may have been hidden for an unavailable
            // video.
            childViewHolder.childLayout.setVisibility(View.VISIBLE);

            // The duration is in whole seconds. Example: 3725 gives 1 hour, 62 - 60 = 2
            // minutes and 3725 - 3600 - 120 = 5 seconds, shown as "1:02:05".
            int hours = videos.get(position).getDuration()/3600;
            int minutes = (videos.get(position).getDuration()/60) - hours*60;
            int seconds = videos.get(position).getDuration() - hours*3600 - minutes*60;
            // %02d pads minutes and seconds to two digits, while hours may have one digit or more.
            String duration = String.format("%d:%02d:%02d", hours,minutes,seconds);
            childViewHolder.durationText.setText(duration);
            childViewHolder.title.setText(videos.get(position).videoTitle);
            // Watched state is looked up by course id and video, not by section.
            boolean watched = authLib.IsVideoWatched(courseId, videos.get(position));
            // One icon is shown and the other hidden, whatever an earlier binding set.
            if (watched) {
                childViewHolder.completedIcon.setVisibility(View.VISIBLE);
                childViewHolder.incompleteIcon.setVisibility(View.GONE);
            } else {
                childViewHolder.incompleteIcon.setVisibility(View.VISIBLE);
                childViewHolder.completedIcon.setVisibility(View.GONE);
            }
            // The query is built once per bind and reused for the status, the delete listener and
            // the download listener.
            VideoQuery query = new VideoQuery(this.courseId, this.sectionId, videos.get(position).videoId);
            boolean downloaded = authLib.IsVideoDownloaded(videos.get(position), query);
            // Set first. The status checks below may override this; the in-progress branch hides
            // play and delete, as the file is still being written.
            if (downloaded) {
                childViewHolder.playButton.setVisibility(View.VISIBLE);
                childViewHolder.deleteButton.setVisibility(View.VISIBLE);
                childViewHolder.progressBar.setVisibility(View.GONE);
                childViewHolder.downloadButton.setVisibility(View.GONE);
            }

            // Every check below uses String.matches, which must match the whole status text, so
            // each listed status counts only when the text is exactly that.
            String downloadStatus = authLib.GetDownloadStatus(query);

            Log.d("VideoAdapter", "Download Status: "+downloadStatus);
            // downloaded is read again after the status, so the branches use the value current at
            // this point.
            downloaded = authLib.IsVideoDownloaded(videos.get(position),query);
            // Paused, failed or missing downloads offer the download button again,
            // finished ones offer play and delete, running ones show the progress bar
            if((downloadStatus.matches("STATUS_SUCCESSFUL: File successfully downloaded") && !downloaded) ||
                    (downloadStatus.matches("STATUS_PAUSED: PAUSED_UNKNOWN") ||(downloadStatus.matches("STATUS_FAILED: ERROR_CANNOT_RESUME") || downloadStatus.matches("STATUS_FAILED: ERROR_DEVICE_NOT_FOUND") || downloadStatus.matches("STATUS_FAILED: ERROR_FILE_ALREADY_EXISTS") || downloadStatus.matches("STATUS_FAILED: ERROR_FILE_ERROR") || downloadStatus.matches("STATUS_FAILED: ERROR_HTTP_DATA_ERROR") || downloadStatus.matches("STATUS_FAILED: ERROR_INSUFFICIENT_SPACE") || downloadStatus.matches("STATUS_FAILED: ERROR_TOO_MANY_REDIRECTS") || downloadStatus.matches("STATUS_FAILED: ERROR_UNHANDLED_HTTP_CODE") || downloadStatus.matches("STATUS_FAILED: ERROR_UNKNOWN") ||
                    downloadStatus.matches("STATUS_PAUSED: PAUSED_QUEUED_FOR_WIFI") || downloadStatus.matches("STATUS_PAUSED: PAUSED_WAITING_FOR_NETWORK") || downloadStatus.matches("STATUS_PAUSED: PAUSED_WAITING_TO_RETRY")))) {
                childViewHolder.playButton.setVisibility(View.GONE);
                childViewHolder.deleteButton.setVisibility(View.GONE);
                childViewHolder.progressBar.setVisibility(View.GONE);
                childViewHolder.downloadButton.setVisibility(View.VISIBLE);
            }
            else if (downloadStatus.matches("STATUS_SUCCESSFUL: File successfully downloaded") && downloaded){
                // When the status is successful and the file is reported downloaded, play and
                // delete replace the download controls.
                childViewHolder.playButton.setVisibility(View.VISIBLE);
                childViewHolder.deleteButton.setVisibility(View.VISIBLE);
                childViewHolder.progressBar.setVisibility(View.GONE);
                childViewHolder.downloadButton.setVisibility(View.GONE);
            }
            else if(!(downloadStatus.matches("") || downloadStatus.matches("STATUS_SUCCESSFUL: File successfully downloaded"))){
                // By now every successful status has been handled. This branch takes any other
                // non-empty status, including running and pending ones and statuses not listed
                // above, and shows only the progress bar.
                childViewHolder.playButton.setVisibility(View.GONE);
                childViewHolder.deleteButton.setVisibility(View.GONE);
                childViewHolder.downloadButton.setVisibility(View.GONE);
                childViewHolder.progressBar.setVisibility(View.VISIBLE);
            }
            else if (!downloaded) {
                // Only an empty status reaches here or the final else; the downloaded flag then
                // decides between the download button and play with delete.
                childViewHolder.playButton.setVisibility(View.GONE);
                childViewHolder.deleteButton.setVisibility(View.GONE);
                childViewHolder.progressBar.setVisibility(View.GONE);
                childViewHolder.downloadButton.setVisibility(View.VISIBLE);
            }
            else {
                childViewHolder.playButton.setVisibility(View.VISIBLE);
                childViewHolder.deleteButton.setVisibility(View.VISIBLE);
                childViewHolder.progressBar.setVisibility(View.GONE);
                childViewHolder.downloadButton.setVisibility(View.GONE);
            }
            // The three listeners are rebuilt on every bind with this position and query, so a
            // recycled holder's buttons act on the video it now shows.
            childViewHolder.downloadButton.setOnClickListener(new DownloadVideoClickListener(this, childViewHolder, position, query));
            childViewHolder.deleteButton.setOnClickListener(new DeleteVideoClickListener(this, query, childViewHolder));
            childViewHolder.playButton.setOnClickListener(new StartVideoPlayerClickListener(this, childViewHolder, position));
        }
    }

    /**
     * Holds the views of one video row. Binding toggles the visibility of its play, download and
     * delete frames, its progress bar and its two watched icons.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public FrameLayout playButton, downloadButton, deleteButton;
        public ProgressBar progressBar;
        public TextView durationText;
        public FrameLayout completedIcon;
        public TextView incompleteIcon;
        public LinearLayout childLayout;

        public VideoViewHolder(final View itemView) {
            super(itemView);

            // Field types must match the child layout's view types, or construction throws
            // ClassCastException.
            title = itemView.findViewById(R.id.list_child);
            playButton = itemView.findViewById(R.id.play);
            downloadButton = itemView.findViewById(R.id.download);
            deleteButton = itemView.findViewById(R.id.delete);
            progressBar = itemView.findViewById(R.id.view_download);
            durationText = itemView.findViewById(R.id.list_duration);
            completedIcon = itemView.findViewById(R.id.completed_video);
            incompleteIcon = itemView.findViewById(R.id.incomplete_video);
            childLayout = itemView.findViewById(R.id.child_layout);
        }
    }
}
