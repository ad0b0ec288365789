package app.course.adapters;

import android.view.View;

import com.dorrevo.melrano.authlib.AppEventType;
import com.dorrevo.melrano.authlib.Video;
import com.dorrevo.melrano.authlib.VideoQuery;

import java.util.ArrayList;

/**
 * Starts downloads for every video of the section at the captured position.
 */
public final class SectionDownloadClickListener implements View.OnClickListener {
    public final SectionAdapter adapter;
    public final SectionViewHolder holder;
    public final int position;
    public final ArrayList videos;

    public SectionDownloadClickListener(SectionAdapter sectionAdapter, SectionViewHolder sectionViewHolder, int position, ArrayList arrayList) {
        this.adapter = sectionAdapter;
        this.holder = sectionViewHolder;
        this.position = position;
        this.videos = arrayList;
    }

    public final void onClick(View view) {
        SectionAdapter sectionAdapter = this.adapter;
        SectionViewHolder sectionViewHolder = this.holder;
        int i = this.position;
        ArrayList arrayList = this.videos;
        // Hidden before the loop, so the button stays hidden even if no download starts.
        sectionViewHolder.downloadContainer.setVisibility(View.GONE);
        for (Video video : sectionAdapter.sections.get(i).getVideos()) {
            if (!video.isAvailable()) continue;
            VideoQuery query = new VideoQuery(sectionAdapter.courseId, sectionAdapter.sections.get(i).sectionId, video.videoId);
            String status = sectionAdapter.authLib.GetDownloadStatus(query);
            // Running or pending videos are skipped; the short circuit means DoDownloadVideo is
            // called only for the rest.
            if (!(status.matches("STATUS_RUNNING: ") || status.matches("STATUS_PENDING: ")) && sectionAdapter.authLib.DoDownloadVideo(video,query)) {
                // Each started download replaces the child adapter, so the one created last
                // remains. All of them use the video list built at bind time.
                VideoAdapter videoAdapter = new VideoAdapter(sectionAdapter.context, arrayList, sectionAdapter.courseId, sectionAdapter.sections.get(i).sectionId, sectionAdapter.activity);
                sectionAdapter.childAdapter = videoAdapter;
                sectionViewHolder.childRecycler.setAdapter(videoAdapter);
                // One completion handler per started download, keyed by videoId.
                sectionAdapter.authLib.GetAppEventDispatcher().addEventListener(video.videoId, AppEventType.DOWNLOAD_COMPLETE, new DownloadCompleteHandler(sectionAdapter, view, video));
            }
        }
    }
}
