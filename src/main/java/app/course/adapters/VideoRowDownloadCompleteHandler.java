package app.course.adapters;

import android.view.View;
import android.widget.Toast;

import com.dorrevo.melrano.authlib.AppEvent;
import com.dorrevo.melrano.authlib.IAppEventHandler;
import com.dorrevo.melrano.authlib.VideoQuery;

/**
 * Runs on the DOWNLOAD_COMPLETE event registered by DownloadVideoClickListener. It hides the row's
 * progress and announces the title of a download that succeeded.
 */
public final class VideoRowDownloadCompleteHandler implements IAppEventHandler {

    public VideoRowDownloadCompleteHandler(VideoAdapter adapter, VideoAdapter.VideoViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void OnComplete(AppEvent appEvent) {
        // Tells the adapter's observers that the data changed
        this.adapter.notifyDataSetChanged();
        this.holder.progressBar.setVisibility(View.GONE);
        // The title is read at the position captured at registration, from whatever adapter.videos
        // holds when the event fires.
        VideoQuery query = new VideoQuery(this.adapter.courseId, this.adapter.sectionId, this.adapter.videos.get(this.position).videoId);
        if (this.adapter.authLib.GetDownloadStatus(query).startsWith("STATUS_SUCCESSFUL"))
            Toast.makeText(this.adapter.context, this.adapter.videos.get(this.position).videoTitle + " Downloaded", Toast.LENGTH_SHORT).show();
    }

    public final VideoAdapter adapter;
    public final VideoAdapter.VideoViewHolder holder;
    public final int position;
}
