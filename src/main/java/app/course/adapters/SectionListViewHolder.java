/*
 * Holds the title and description views of one list_course_final row, looked up once by id so
 * SectionListAdapter can set their text on each bind.
 */
package app.course.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrano.university.R;

public class SectionListViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView descView;

    public SectionListViewHolder(View sectionView) {
        super(sectionView);
        titleView = sectionView.findViewById(R.id.section_name_final);
        descView = sectionView.findViewById(R.id.section_descr_final);
    }
}
