/*
 * Expands or collapses one section row's video list when the whole row is tapped. Expanding builds
 * a new VideoAdapter for the section's videos and stores it as the SectionAdapter's childAdapter,
 * which the download-complete handler later notifies. Collapsing only hides the list and swaps the
 * button icon.
 */
package app.course.adapters;

import android.view.View;

import com.dorrevo.melrano.authlib.Video;
import com.melrano.university.R;

import java.util.ArrayList;

public final class ExpandSectionClickListener implements View.OnClickListener {

    public final SectionAdapter adapter;
    public final SectionViewHolder holder;
    public final ArrayList<Video> videos;
    public final int position;

    public ExpandSectionClickListener(SectionAdapter adapter, SectionViewHolder holder, ArrayList<Video> videos, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.videos = videos;
        this.position = position;
    }

    public final void onClick(View view) {
        // This row's own list decides; expanded on the adapter follows the last toggle on any section.
        if (holder.childRecycler.getVisibility() != View.VISIBLE) {
            holder.expandButton.setBackgroundResource(R.drawable.expand_less);
            holder.childRecycler.setVisibility(View.VISIBLE);
            adapter.expanded = true;
            // A new adapter on every expand means the rows re-read watched and download state from
            // authLib each time the list opens.
            VideoAdapter videoAdapter = new VideoAdapter(adapter.context, videos, adapter.courseId, adapter.sections.get(position).sectionId, adapter.activity);
            adapter.childAdapter = videoAdapter;
            holder.childRecycler.setAdapter(videoAdapter);
            return;
        }
        holder.expandButton.setBackgroundResource(R.drawable.expand_more);
        // The child adapter stays attached while the list is hidden.
        holder.childRecycler.setVisibility(View.GONE);
        adapter.expanded = false;
    }
}
