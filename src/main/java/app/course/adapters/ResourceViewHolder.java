/*
 * Holds the single TextView of a resource row, which ResourceAdapter uses for both link and
 * plain-text entries.
 */
package app.course.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrano.university.R;

public class ResourceViewHolder extends RecyclerView.ViewHolder {

    public TextView linkText;

    public ResourceViewHolder(View itemView) {
        super(itemView);
        linkText = itemView.findViewById(R.id.resourse_list_link);
    }

}
