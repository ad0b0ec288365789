/*
 * Lists course sections in list_course_final rows showing each section's title and description.
 * The row count comes from sectionArray, while binding reads from sections, a list copied from the
 * array on the first bind.
 */
package app.course.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.common.view.util.LayoutInflateHelper;

import com.dorrevo.melrano.authlib.Section;
import com.melrano.university.R;

import java.util.ArrayList;
import java.util.Collections;

public class SectionListAdapter extends RecyclerView.Adapter {

    public Section[] sectionArray;
    /**
     * Empty until the first bind; getItemCount never uses it.
     */
    public ArrayList<Section> sections = new ArrayList<>();

    public SectionListAdapter(Section[] sections) {
        this.sectionArray = sections;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemViewTemplate = LayoutInflateHelper
                .inflate(parent, R.layout.list_course_final, parent, false);

        return new SectionListViewHolder(itemViewTemplate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SectionListViewHolder viewHolder = (SectionListViewHolder) holder;

        // sections takes the array on the first bind. Lookups by position match sectionArray as
        // long as the array isn't replaced.
        if (sections.isEmpty()) Collections.addAll(sections, sectionArray);

        viewHolder.titleView.setText(sections.get(position).sectionTitle);
        viewHolder.descView.setText(sections.get(position).sectionDesc);
    }

    @Override
    public int getItemCount() {
        // Example: three sections give three rows, and the first bind copies all three into
        // sections; an empty array gives no rows and no copy.
        return sectionArray.length;
    }
}
