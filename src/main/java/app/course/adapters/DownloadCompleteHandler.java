package app.course.adapters;

import android.view.View;
import android.widget.Toast;

import com.dorrevo.melrano.authlib.AppEvent;
import com.dorrevo.melrano.authlib.IAppEventHandler;
import com.dorrevo.melrano.authlib.Video;
import com.dorrevo.melrano.authlib.VideoQuery;

/**
 * Registered once per started video download. It toasts the title of a video that downloaded, using
 * the clicked view's context.
 */
public final class DownloadCompleteHandler implements IAppEventHandler {
    public final SectionAdapter sectionAdapter;
    public final View view;
    public final Video video;

    public DownloadCompleteHandler(SectionAdapter sectionAdapter, View view, Video video) {
        this.sectionAdapter = sectionAdapter;
        this.view = view;
        this.video = video;
    }

    /**
     * childAdapter is read at completion, so the list notified is whichever VideoAdapter was
     * assigned last, not necessarily this video's section.
     */
    public final void OnComplete(AppEvent appEvent) {
        // A download's status is kept by its video id
        if (sectionAdapter.authLib.GetDownloadStatus(new VideoQuery(sectionAdapter.courseId, null, video.videoId)).startsWith("STATUS_SUCCESSFUL"))
            Toast.makeText(view.getContext(), video.videoTitle + " Downloaded", Toast.LENGTH_SHORT).show();
        // Tell the video list that its data changed
        sectionAdapter.childAdapter.notifyDataSetChanged();
    }
}
