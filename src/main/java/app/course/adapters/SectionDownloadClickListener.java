/*
 * Starts downloads for a section's videos when its download button is tapped. The button hides at
 * once. Each available video whose status is not exactly running or pending then goes to
 * authLib.DoDownloadVideo. Each video it accepts gets a new VideoAdapter in the row and a
 * DownloadCompleteHandler registered under its video id.
 */
package app.course.adapters;

import android.view.View;

import com.dorrevo.melrano.authlib.AppEventType;
import com.dorrevo.melrano.authlib.Video;
import com.dorrevo.melrano.authlib.VideoQuery;

import java.util.ArrayList;

public final class SectionDownloadClickListener implements View.OnClickListener {
    public final SectionAdapter adapter;
    public final SectionViewHolder holder;
    public final int position;
    public final ArrayList<Video> videos;

    public SectionDownloadClickListener(SectionAdapter adapter, SectionViewHolder holder, int position, ArrayList<Video> videos) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.videos = videos;
    }

    public final void onClick(View view) {
        holder.downloadContainer.setVisibility(View.GONE);
        // The loop reads the section's videos afresh, while each new VideoAdapter gets the list
        // copied at bind time.
        for (Video video : adapter.sections.get(position).getVideos()) {
            if (!video.isAvailable()) continue;
            VideoQuery query = new VideoQuery(adapter.courseId, adapter.sections.get(position).sectionId, video.videoId);
            String status = adapter.authLib.GetDownloadStatus(query);
            if (!(status.matches("STATUS_RUNNING: ") || status.matches("STATUS_PENDING: ")) && adapter.authLib.DoDownloadVideo(video,query)) {
                VideoAdapter videoAdapter = new VideoAdapter(adapter.context, videos, adapter.courseId, adapter.sections.get(position).sectionId, adapter.activity);
                // Each accepted video replaces childAdapter, so after three started downloads it
                // is the adapter made for the third.
                adapter.childAdapter = videoAdapter;
                holder.childRecycler.setAdapter(videoAdapter);
                adapter.authLib.GetAppEventDispatcher().addEventListener(video.videoId, AppEventType.DOWNLOAD_COMPLETE, new DownloadCompleteHandler(adapter, view, video));
            }
        }
    }
}
