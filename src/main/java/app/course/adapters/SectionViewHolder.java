package app.course.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrano.university.R;

public class SectionViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView description;
    public RecyclerView childRecycler;
    public FrameLayout downloadContainer;
    public Button expandButton;

    /**
     * Each field type must match the view type in the row layout, or construction throws
     * ClassCastException. A missing id leaves its field null.
     */
    public SectionViewHolder(View itemView) {
        super(itemView);

        title = itemView.findViewById(R.id.section_title);
        description = itemView.findViewById(R.id.section_description);
        childRecycler = itemView.findViewById(R.id.recyclerviewchild);
        downloadContainer = itemView.findViewById(R.id.section_download);
        expandButton = itemView.findViewById(R.id.expand);
    }
}
