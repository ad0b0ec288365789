/*
 * Runs the same expand and collapse logic as the row listener, but from the section's expand
 * button. Opening sets expanded, puts a new VideoAdapter for this section into the child list and
 * records it as the SectionAdapter's childAdapter. Closing restores the expand_more icon and hides
 * the list.
 */
package app.course.adapters;

import android.view.View;

import com.dorrevo.melrano.authlib.Video;
import com.melrano.university.R;

import java.util.ArrayList;

public final class ToggleSectionClickListener implements View.OnClickListener {
    public final SectionAdapter adapter;
    public final SectionViewHolder holder;
    public final ArrayList<Video> videos;
    public final int position;

    public ToggleSectionClickListener(SectionAdapter adapter, SectionViewHolder holder, ArrayList<Video> videos, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.videos = videos;
        this.position = position;
    }

    public final void onClick(View view) {
        // Whether this row's own list is shown decides if this tap expands or collapses it.
        if (holder.childRecycler.getVisibility() != View.VISIBLE) {
            holder.expandButton.setBackgroundResource(R.drawable.expand_less);
            holder.childRecycler.setVisibility(View.VISIBLE);
            adapter.expanded = true;
            // The section id comes from sections at the stored position, so the child rows query
            // downloads under this section.
            VideoAdapter videoAdapter = new VideoAdapter(adapter.context, videos, adapter.courseId, adapter.sections.get(position).sectionId, adapter.activity);
            adapter.childAdapter = videoAdapter;
            holder.childRecycler.setAdapter(videoAdapter);
            return;
        }
        holder.expandButton.setBackgroundResource(R.drawable.expand_more);
        holder.childRecycler.setVisibility(View.GONE);
        adapter.expanded = false;
    }
}
