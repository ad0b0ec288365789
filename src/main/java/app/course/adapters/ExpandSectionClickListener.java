package app.course.adapters;

import android.view.View;

import com.melrano.university.R;

import java.util.ArrayList;

/**
 * Toggles a section's video list when the row itself is tapped. Same behaviour as
 * ToggleSectionClickListener on the button.
 */
public final class ExpandSectionClickListener implements View.OnClickListener {

    public final SectionAdapter adapter;
    public final SectionViewHolder holder;
    public final ArrayList videos;
    public final int position;

    public ExpandSectionClickListener(SectionAdapter sectionAdapter, SectionViewHolder sectionViewHolder, ArrayList arrayList, int i) {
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
        // This row's own list decides; expanded on the adapter follows the last toggle on any section.
        if (sectionViewHolder.childRecycler.getVisibility() != View.VISIBLE) {
            sectionViewHolder.expandButton.setBackgroundResource(R.drawable.expand_less);
            sectionViewHolder.childRecycler.setVisibility(View.VISIBLE);
            sectionAdapter.expanded = true;
            // A fresh VideoAdapter is built on every expand and becomes the adapter's
            // childAdapter.
            VideoAdapter videoAdapter = new VideoAdapter(sectionAdapter.context, arrayList, sectionAdapter.courseId, sectionAdapter.sections.get(i).sectionId, sectionAdapter.activity);
            sectionAdapter.childAdapter = videoAdapter;
            sectionViewHolder.childRecycler.setAdapter(videoAdapter);
            return;
        }
        // Collapsing only hides the list; the child adapter stays attached.
        sectionViewHolder.expandButton.setBackgroundResource(R.drawable.expand_more);
        sectionViewHolder.childRecycler.setVisibility(View.GONE);
        sectionAdapter.expanded = false;
    }
}
