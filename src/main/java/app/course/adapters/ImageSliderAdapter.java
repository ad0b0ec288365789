/*
 * Feeds an image slider from a list of StringPair items: first is the image Picasso loads, and
 * second is the text toasted when that page is tapped. Each bound page gets a
 * SliderItemClickListener that holds its position.
 */
package app.course.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melrano.university.R;

import app.common.view.util.LayoutInflateHelper;
import app.listeners.StringPair;
import com.smarteist.autoimageslider.SliderViewAdapter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public class ImageSliderAdapter extends SliderViewAdapter<ImageSliderAdapter.ImageSliderViewHolder> {

    /**
     * context supplies the page height dimension and the toast, while activity supplies the screen
     * width.
     */
    public Context context;
    public ArrayList<StringPair> courses;
    public Activity activity;

    public ImageSliderAdapter(Context context, ArrayList<StringPair> courses, Activity activity) {
        this.context = context;
        this.courses = courses;
        this.activity = activity;
    }

    public static class ImageSliderViewHolder extends SliderViewAdapter.ViewHolder {
        public View root;
        public ImageView imageView;

        public ImageSliderViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.iv_auto_image_slider);
            this.root = itemView;
        }
    }

    @Override
    public ImageSliderViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemViewTemplate = LayoutInflateHelper
                .inflate(parent, R.layout.image_slider_item, parent, false);

        return new ImageSliderViewHolder(itemViewTemplate);
    }

    @Override
    public void onBindViewHolder(ImageSliderViewHolder holder, final int position) {
        // Width comes from the activity's display in pixels and height from the finalHeight
        // dimension, also in pixels, so every page is sized to the same box.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int screenWidth = displaymetrics.widthPixels;
        int screenHeight = context.getResources().getDimensionPixelSize(R.dimen.finalHeight);

        RequestCreator builder = Picasso.get().load(this.courses.get(position).first);
        // centerCrop needs a target size, so resize comes before it. The image is scaled to cover
        // the whole box and the overflow is cut off.
        builder.resize(screenWidth, screenHeight);
        builder.centerCrop();
        builder.into(holder.imageView, null);

        holder.root.setOnClickListener(new SliderItemClickListener(this, position));
    }

    @Override
    public int getCount() {
        return courses.size();
    }

}
