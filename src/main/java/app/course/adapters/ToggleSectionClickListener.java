package app.course.adapters;

import android.view.View;

import com.melrano.university.R;

import java.util.ArrayList;

/**
 * Toggles a section's video list from the expand button, matching ExpandSectionClickListener on
 * the row.
 */
public final class ToggleSectionClickListener implements View.OnClickListener {
    public final SectionAdapter adapter;
    public final SectionViewHolder holder;
    public final ArrayList videos;
    public final int position;

    public ToggleSectionClickListener(SectionAdapter sectionAdapter, SectionViewHolder sectionViewHolder, ArrayList arrayList, int i) {
        this.adapter = sectionAdapter;
        this.holder = sectionViewHolder;
        this.videos = arrayList;
        this.position = i;
    }

    public final void onClick(View view) {
        SectionAdapter sectionAdapter = this.adapter;
        SectionViewHolder sectionViewHolder = this.holder;
        ArrayList arrayList = this.videos;
        int i = this.position;
        // Whether this row's own list is shown decides if this tap expands or collapses it.
        if (sectionViewHolder.childRecycler.getVisibility() != View.VISIBLE) {
            sectionViewHolder.expandButton.setBackgroundResource(R.drawable.expand_less);
            sectionViewHolder.childRecycler.setVisibility(View.VISIBLE);
            sectionAdapter.expanded = true;
            // Every expand builds a new VideoAdapter, replacing childAdapter.
            VideoAdapter videoAdapter = new VideoAdapter(sectionAdapter.context, arrayList, sectionAdapter.courseId, sectionAdapter.sections.get(i).sectionId, sectionAdapter.activity);
            sectionAdapter.childAdapter = videoAdapter;
            sectionViewHolder.childRecycler.setAdapter(videoAdapter);
            return;
        }
        // Collapse hides the list but leaves its adapter attached.
        sectionViewHolder.expandButton.setBackgroundResource(R.drawable.expand_more);
        sectionViewHolder.childRecycler.setVisibility(View.GONE);
        sectionAdapter.expanded = false;
    }
}
