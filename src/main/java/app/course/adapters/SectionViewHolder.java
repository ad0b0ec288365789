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
     * Each cast must match the view type in the row layout, or construction throws
     * ClassCastException. A missing id leaves its field null.
     */
    public SectionViewHolder(View itemView) {
        super(itemView);

        title = (TextView) itemView.findViewById(R.id.section_title);
        description = (TextView) itemView.findViewById(R.id.section_description);
        childRecycler = (RecyclerView) itemView.findViewById(R.id.recyclerviewchild);
        downloadContainer = (FrameLayout) itemView.findViewById(R.id.section_download);
        expandButton = (Button) itemView.findViewById(R.id.expand);
    }
}
