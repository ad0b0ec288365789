/*
 * Lists a course's resources as text rows. Available links are underlined and coloured, and they
 * open in a browser through ResourceLinkClickListener. Available plain text is shown without
 * underline or click handling, and unavailable entries collapse. The row count comes from
 * resourceArray, while binding and the link listener read the resources list copied from it.
 */
package app.course.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrevo.melrano.authlib.AuthLib;
import com.dorrevo.melrano.authlib.Resource;
import com.melrano.university.CourseResourcesActivity;
import com.melrano.university.R;

import app.helpers.ActivityHelper;

import java.util.ArrayList;
import java.util.Collections;

public class ResourceAdapter extends RecyclerView.Adapter {

    public Resource[] resourceArray;
    /**
     * Starts empty; onBindViewHolder fills it, and ResourceLinkClickListener indexes it with the
     * bound position.
     */
    public ArrayList<Resource> resources = new ArrayList<Resource>();
    public final Context context;
    public AuthLib authLib;


    public ResourceAdapter(Context context, Resource[] resourceArray, CourseResourcesActivity activity) {
        this.context = context;
        this.resourceArray = resourceArray;
        // authLib resolves the link target when a link row is tapped.
        authLib = ActivityHelper.createAuthLib(context,activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_resources, parent, false);

        return new ResourceViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // An empty array gives zero rows, so onBindViewHolder never runs and resources stays
        // empty.
        return resourceArray.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ResourceViewHolder resourceVH = (ResourceViewHolder) holder;
            // Takes the array on the first bind, in array order, so resources.get(position) equals
            // resourceArray[position], which the link listener relies on.
            if (resources.isEmpty()) Collections.addAll(resources, resourceArray);
            // Unavailable resources are hidden, so a recycled holder shows nothing of its previous
            // binding.
            if(resources.get(position).isAvailable())
            {
                if(resources.get(position).isLink())
                {
                    resourceVH.linkText.setVisibility(View.VISIBLE);
                    resourceVH.linkText.setText(String.format("%s", resources.get(position).getText()));
                    resourceVH.linkText.setTextColor(context.getColor(R.color.Hackcolor));
                    // OR-ing the flag keeps the TextView's other paint flags and adds the
                    // underline.
                    resourceVH.linkText.setPaintFlags(resourceVH.linkText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    resourceVH.linkText.setOnClickListener(new ResourceLinkClickListener(this, position));
                }
                else
                {
                    resourceVH.linkText.setVisibility(View.VISIBLE);
                    resourceVH.linkText.setText(resources.get(position).getText());
                    // Clearing the underline flag and the click listener removes what a link
                    // binding may have left on a recycled holder.
                    resourceVH.linkText.setPaintFlags(resourceVH.linkText.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                    resourceVH.linkText.setOnClickListener(null);
                }
            }
            else
            {
                resourceVH.linkText.setVisibility(View.GONE);
            }
    }

}
