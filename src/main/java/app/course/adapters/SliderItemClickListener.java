/*
 * Shows a short toast with the second value of the slider item at a fixed position, using the
 * slider adapter's context.
 */
package app.course.adapters;

import android.view.View;
import android.widget.Toast;

public final class SliderItemClickListener implements View.OnClickListener {
    public final ImageSliderAdapter adapter;
    public final int position;

    public SliderItemClickListener(ImageSliderAdapter imageSliderAdapter, int position) {
        this.adapter = imageSliderAdapter;
        this.position = position;
    }

    public final void onClick(View view) {
        Toast.makeText(this.adapter.context, this.adapter.courses.get(this.position).second, Toast.LENGTH_SHORT).show();
    }
}
