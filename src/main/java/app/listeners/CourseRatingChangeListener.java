/*
 * Maps the rating bar's current value to a star image on the activity and enables its continue
 * button once a picture has been chosen.
 */
package app.listeners;

import android.widget.ImageView;
import android.widget.RatingBar;

import com.melrano.university.CourseDetailsActivity;
import com.melrano.university.R;

public final class CourseRatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final CourseDetailsActivity activity;

    public CourseRatingChangeListener(CourseDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float newRating, boolean fromUser) {
        // The value is read from the bar rather than from newRating, and it is stored in
        // activity.currentRating before any range check, so out-of-band values are stored too.
        double rating = this.activity.currentRating = ratingBar.getRating();
        ImageView view;
        int drawable;
        // Bands: exactly 1 gives zerostar, above 1 up to 2 singlestar, up to 3 doublestar, up to 4
        // fourstar, up to 5 fullstar; for example 2.5 picks doublestar.
        if (rating == 1.0) {
            view = this.activity.ratingImage;
            drawable = R.drawable.zerostar;
        } else if (rating > 1.0 && rating <= 2.0) {
            view = this.activity.ratingImage;
            drawable = R.drawable.singlestar;
        } else if (rating > 2.0 && rating <= 3.0) {
            view = this.activity.ratingImage;
            drawable = R.drawable.doublestar;
        } else if (rating > 3.0 && rating <= 4.0) {
            view = this.activity.ratingImage;
            drawable = R.drawable.fourstar;
        } else {
            // Anything outside these bands, such as 0 or 0.5, returns early, leaving the image and
            // the button unchanged.
            if (!(rating > 4.0) || !(rating <= 5.0)) {
                return;
            }
            view = this.activity.ratingImage;
            drawable = R.drawable.fullstar;
        }
        view.setImageResource(drawable);
        this.activity.continueButton.setEnabled(true);
    }
}
