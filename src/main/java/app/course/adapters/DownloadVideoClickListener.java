/*
 * Starts a video download from a row's download button: it swaps the button for a progress bar,
 * asks the adapter's AuthLib to download, and on a started download registers
 * VideoRowDownloadCompleteHandler for that video's DOWNLOAD_COMPLETE event.
 */
package app.course.adapters;

import android.view.View;

import com.dorrevo.melrano.authlib.AppEventType;
import com.dorrevo.melrano.authlib.VideoQuery;

public final class DownloadVideoClickListener implements  View.OnClickListener {
    public final VideoAdapter adapter;
    public final VideoAdapter.VideoViewHolder holder;
    public final int position;
    public final VideoQuery video;

    public DownloadVideoClickListener(VideoAdapter adapter, VideoAdapter.VideoViewHolder holder, int position, VideoQuery video) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.video = video;
    }

    @Override
    public final void onClick(View view) {
        // The row switches to its progress state before the request, so feedback shows
        // immediately.
        this.holder.downloadButton.setVisibility(View.GONE);
        this.holder.progressBar.setVisibility(View.VISIBLE);

        // The outcome is stored on the adapter, so it reflects the latest click across all rows.
        // When it is false no handler is registered and the row keeps the state set above.
        this.adapter.downloadStarted = this.adapter.authLib.DoDownloadVideo(this.adapter.videos.get(this.position), this.video);
        if (this.adapter.downloadStarted) {
            // Notified once the download has finished
            this.adapter.authLib.GetAppEventDispatcher()
                    .addEventListener(this.adapter.videos.get(this.position).videoId, AppEventType.DOWNLOAD_COMPLETE,
                            new VideoRowDownloadCompleteHandler(this.adapter, this.holder, this.position));
        }
    }
}
