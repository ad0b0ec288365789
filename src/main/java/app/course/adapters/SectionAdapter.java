/*
 * Lists a course's sections, each with a title, a description, a collapsible video list and a
 * section download button. Binding copies the section's videos into a new list that the download,
 * expand and toggle listeners share. It shows the download button only while some available video
 * still needs downloading. Those listeners write back into this adapter: they set expanded and
 * childAdapter, and the download-complete handler refreshes childAdapter.
 */
package app.course.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrevo.melrano.authlib.AuthLib;
import com.dorrevo.melrano.authlib.Section;
import com.dorrevo.melrano.authlib.Video;
import com.dorrevo.melrano.authlib.VideoQuery;
import com.melrano.university.CourseDetailsActivity;
import com.melrano.university.R;

import app.helpers.ActivityHelper;

import java.util.ArrayList;
import java.util.Collections;

public class SectionAdapter extends RecyclerView.Adapter {

    public final Context context;
    public ArrayList<Section> sections;
    public LinearLayoutManager layoutManager;
    /**
     * Holds the VideoAdapter most recently made by any section's listener, which is not
     * necessarily the one in a visible row.
     */
    public VideoAdapter childAdapter;
    public AuthLib authLib = null;
    public boolean expanded;
    public String courseId = null;
    public Activity activity;

    public SectionAdapter(Context context, ArrayList<Section> sections, String courseId, CourseDetailsActivity activity) {
        this.context = context;
        this.sections = sections;
        this.courseId = courseId;
        authLib = ActivityHelper.createAuthLib(context,activity);
        expanded = false;
        this.activity=activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_sections, parent, false);

        return new SectionViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
        sectionViewHolder.title.setText(sections.get(position).sectionTitle);
        sectionViewHolder.description.setText(sections.get(position).sectionDesc);
        ArrayList<Video> videos = new ArrayList<Video>();
        Collections.addAll(videos, sections.get(position).getVideos());
        // Each bind makes a fresh layout manager, because a RecyclerView cannot share one manager
        // with another list; the field keeps only the last one.
        layoutManager = new LinearLayoutManager(context);
        sectionViewHolder.childRecycler.setLayoutManager(layoutManager);

        // The section download button stays visible while any video is not downloaded or still downloading
        boolean downloadNeeded = false;
        for(Video video : videos)
        {
            // Unavailable videos are skipped, so a section with none available hides its download
            // button.
            if (!video.isAvailable()) continue;
            VideoQuery query = new VideoQuery(this.courseId, sections.get(position).sectionId, video.videoId);

            boolean downloaded = authLib.IsVideoDownloaded(video,query);
            String status = authLib.GetDownloadStatus(query);
            // The first video that is not downloaded, or whose status is exactly running or
            // pending, ends the scan. Example: with video A downloaded and idle and video B not
            // downloaded, the loop stops at B with downloadNeeded true.
            if (!downloaded || status.matches("STATUS_RUNNING: ") || status.matches("STATUS_PENDING: ")) { downloadNeeded = true; break;}
        }


        if(!downloadNeeded)   sectionViewHolder.downloadContainer.setVisibility(View.GONE);
        else sectionViewHolder.downloadContainer.setVisibility(View.VISIBLE);

        sectionViewHolder.downloadContainer.setOnClickListener(new SectionDownloadClickListener(this, sectionViewHolder, position, videos));

        sectionViewHolder.itemView.setOnClickListener(new ExpandSectionClickListener(this, sectionViewHolder, videos, position));
        sectionViewHolder.expandButton.setOnClickListener(new ToggleSectionClickListener(this, sectionViewHolder, videos, position));
    }

}
