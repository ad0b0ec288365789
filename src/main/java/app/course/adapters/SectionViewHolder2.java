package app.course.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrano.university.R;

/**
 * Holds the title and description views of one section row from list_course_final.
 */
public class SectionViewHolder2 extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView descView;

    public SectionViewHolder2(View sectionView) {
        super(sectionView);
        titleView = sectionView.findViewById(R.id.section_name_final);
        descView = sectionView.findViewById(R.id.section_descr_final);
    }
}
