/*
 * Shows one course's details and adapts the screen to whether the signed-in user owns it. onCreate
 * binds the views, blanks their text, hides the bought, unbought and rate-us areas, and then
 * passes the launch intent to loadCourse. onNewIntent sends later intents to the same method, so
 * one instance can switch from one course to another. loadCourse reads the "id" extra and checks
 * ownership against the user's bought courses. It then sets the visibility for that case, shows
 * the progress dialog and asks authLib for the course details, with handlers built around this
 * activity to receive the result. Certificate, rating, review and resources actions are separate
 * entry points, and each takes the clicked View.
 */
package com.melrano.university;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorrevo.melrano.authlib.AuthLib;
import com.dorrevo.melrano.authlib.BoughtCourse;
import com.dorrevo.melrano.authlib.Course;
import com.dorrevo.melrano.authlib.CourseWithContent;
import com.dorrevo.melrano.authlib.Section;

import app.course.adapters.SectionAdapter;
import app.listeners.CourseDetailsCancelClickListener;
import app.listeners.CourseDetailsClickListener;
import app.listeners.CourseDetailsDialogErrorHandler;
import app.listeners.CourseDetailsDialogResponseHandler;
import app.listeners.CourseDetailsLoadErrorHandler;
import app.listeners.CourseDetailsLoadResponseHandler;
import app.listeners.CourseEnrollResponseListener;
import app.listeners.CourseRatingChangeListener;
import app.listeners.ReviewFlowListener;
import app.listeners.TermsDialogClickListener;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.TaskExecutors;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import app.helpers.ActivityHelper;

public class CourseDetailsActivity extends AppCompatActivity {


    /**
     * Set from the intent's "id" extra in loadCourse and forwarded under the same key to the
     * resources and review screens.
     */
    public String courseId;
    public TextView authorName, currency, price, payVideo, requirement, description,
            whatYouLearn, writeReviewView, courseTitle, courseDescription,rateUsBought;
    /**
     * getCertificate returns at once while this is still null.
     */
    public CourseWithContent courseWithContent;

    public FrameLayout unboughtLayout, boughtLayout, otherResources;
    public Dialog progressDialog;
    public Button authorsBackButton,cancelButton,continueButton;
    public ImageView authorPhoto,ratingImage;
    public DisplayMetrics displayMetrics = new DisplayMetrics();
    public LinearLayout priceLayout;
    public ArrayList<Section> sections = new ArrayList<>();
    public RecyclerView coursesView;
    public AuthLib authLib = null;
    public Course course;
    /**
     * Reset to false at the start of every loadCourse, then set true only when the course id
     * matches a bought course's id.
     */
    public boolean isBought = false;
    public RatingBar courseListRatingBar, ratingBar;
    public String pendingId, pendingName;
    public String courseName, courseImageUrl;


    public SectionAdapter sectionAdapter;
    /**
     * Boxed copy of currentRating taken when the rating is submitted; its intValue is what gets
     * sent, so 4.0 is sent as 4.
     */
    public Float selectedRating;
    /**
     * Read by the rating dialog's continue button; values below 1 are ignored, so a zero-star
     * rating is never submitted.
     */
    public float currentRating;


    public void getCertificate(View view) {
        // There is nothing to request a certificate for until the course content has been loaded.
        if (this.courseWithContent == null) return;
        // Disables the write-review view and shows the progress dialog before the certificate
        // request goes out; both handlers receive this activity.
        writeReviewView.setEnabled(false);
        progressDialog.show();
        authLib.DoGetCourseCertificate(this.courseWithContent, new CourseEnrollResponseListener(this), new CourseDetailsLoadErrorHandler(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseCrashlytics.getInstance().log(this.getClass().getSimpleName() + ": onCreate");
        setContentView(R.layout.final_video);
        progressDialog = ActivityHelper.createProgressDialog(this);
        ScrollView scrollView = findViewById(R.id.final_scrollView);
        TextView courseContentView = findViewById(R.id.Course_content);
        this.authorsBackButton = findViewById(R.id.authors_back);
        this.payVideo = findViewById(R.id.pay_video);
        this.authorPhoto = findViewById(R.id.authors_photo);
        this.courseTitle = findViewById(R.id.course_title_final);
        this.courseDescription = findViewById(R.id.courselist_description_final);
        this.coursesView = findViewById(R.id.courses_view_final);
        this.coursesView.setNestedScrollingEnabled(false);
        this.currency = findViewById(R.id.currency_final);
        this.otherResources = findViewById(R.id.Other_resources);
        this.price = findViewById(R.id.price_final);
        this.authorName = findViewById(R.id.authorname_final);
        this.courseListRatingBar = findViewById(R.id.courselist_ratingBar_final);
        this.requirement = findViewById(R.id.requirement);
        this.description = findViewById(R.id.Description);
        this.whatYouLearn = findViewById(R.id.what_you_learn);
        this.unboughtLayout = findViewById(R.id.unbought_layout);
        this.boughtLayout = findViewById(R.id.bought_layout);
        this.rateUsBought = findViewById(R.id.rate_us_bought);
        // All three areas start hidden and loadCourse shows the ones that fit the ownership
        // result, so neither state is visible before that check.
        this.rateUsBought.setVisibility(View.GONE);
        this.unboughtLayout.setVisibility(View.GONE);
        this.boughtLayout.setVisibility(View.GONE);
        this.priceLayout = findViewById(R.id.price_layout_check);
        this.writeReviewView = findViewById(R.id.Write_review_bought);
        TextView certificateDownloadView = findViewById(R.id.certificate_download_bought);
        this.courseListRatingBar.setBackgroundResource(R.color.full_background);
        this.authLib = ActivityHelper.createAuthLib(getApplicationContext(), this);

        // Clears any text the layout carries, so only text set later appears in these fields.
        this.courseTitle.setText(null);
        this.authorName.setText(null);
        this.requirement.setText(null);
        this.description.setText(null);
        this.whatYouLearn.setText(null);
        this.price.setText(null);
        this.courseDescription.setText(null);
        this.whatYouLearn.setLineSpacing(1.5f, 1.5f);
        this.requirement.setLineSpacing(1.5f, 1.5f);
        this.description.setLineSpacing(1.5f, 1.5f);
        this.courseDescription.setLineSpacing(1.5f, 1.5f);
        this.courseDescription.setHint(null);
        // Inter-word justification exists only from API 29 (Q), so older devices fall back to left
        // gravity; courseDescription gets the line spacing but is handled in neither branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.whatYouLearn.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
            this.requirement.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
            this.description.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);


        } else {
            this.whatYouLearn.setGravity(Gravity.LEFT);
            this.description.setGravity(Gravity.LEFT);
            this.requirement.setGravity(Gravity.LEFT);
        }
        payVideo.setOnClickListener(new TermsDialogClickListener(this));

        authorsBackButton.setOnClickListener(new CourseDetailsClickListener(this));

        // Runs last, so every view field and authLib are set before loadCourse uses them.
        loadCourse(getIntent());


    }

    @Override
    public void onNewIntent(Intent intent) {
        // getIntent() keeps returning the launch intent unless setIntent is called, so the new
        // intent is passed straight to loadCourse.
        super.onNewIntent(intent);
        loadCourse(intent);
    }

    public final void loadCourse(Intent intent) {
        // A missing extra gives null here.
        this.courseId = intent.getStringExtra("id");
        this.course = new Course(this.courseId);

        // A fresh vertical layout manager is attached on every load.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        this.coursesView.setLayoutManager(linearLayoutManager);
        this.isBought = false;
        // Linear scan that stops at the first bought course with the same id.
        for (BoughtCourse boughtCourse : this.authLib.GetLibUser().getBoughtCourses()) {
            if (this.course.getId().equals(boughtCourse.getCourseId())) {
                this.isBought = true;
                break;
            }
        }
        if (isBought) {
            // For owners only, the review flow is requested and its completion goes to
            // ReviewFlowListener on the main-thread executor; the listener is given the manager as
            // well as the activity.
            ReviewManager reviewManager = ReviewManagerFactory.create(this);
            // Request the in-app review flow
            Task<ReviewInfo> task = reviewManager.requestReviewFlow();
            ReviewFlowListener reviewFlowListener = new ReviewFlowListener(this, reviewManager);
            Executor executor = TaskExecutors.MAIN_THREAD;
            task.addOnCompleteListener(executor, reviewFlowListener);
            this.boughtLayout.setVisibility(View.VISIBLE);
            this.unboughtLayout.setVisibility(View.GONE);
            this.priceLayout.setVisibility(View.GONE);
            this.rateUsBought.setVisibility(View.VISIBLE);
            findViewById(R.id.rate_card).setVisibility(View.VISIBLE);
            this.otherResources.setVisibility(View.VISIBLE);
            findViewById(R.id.otherResoursesString).setVisibility(View.VISIBLE);
        } else {
            this.boughtLayout.setVisibility(View.GONE);
            this.unboughtLayout.setVisibility(View.VISIBLE);
            this.priceLayout.setVisibility(View.VISIBLE);
            this.rateUsBought.setVisibility(View.GONE);
            // The rate card is made visible in both branches; only the surrounding areas differ.
            findViewById(R.id.rate_card).setVisibility(View.VISIBLE);
            this.otherResources.setVisibility(View.GONE);
            findViewById(R.id.otherResoursesString).setVisibility(View.GONE);
        }
        // Shown before the request is sent, so the screen shows loading while the details are
        // fetched.
        this.progressDialog.show();
        this.authLib.DoGetCourseDetails(this.course, new CourseDetailsLoadResponseHandler(this, this.course), new CourseDetailsLoadErrorHandler(this));

        // The font is loaded from assets again on every loadCourse call, including calls from
        // onNewIntent.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/GothamMedium_1.ttf");
        this.courseDescription.setTypeface(typeface);
        this.price.setTypeface(typeface);
        this.currency.setTypeface(typeface);
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // Runs authLib's checks on every resume, not only after creation, with this activity
        // passed in.
        this.authLib.DoAllChecks(getApplicationContext(), this);
    }


    public void rates(View view) {
        Dialog ratingDialog;
        // Each call builds a new dialog and repoints the button, bar and image fields to that
        // dialog's views.
        ratingDialog = new Dialog(this);

        ratingDialog.setContentView(R.layout.activity_rating_window);
        // Touches outside the dialog do not close it.
        ratingDialog.setCanceledOnTouchOutside(false);
        // The transparent background lets the layout's own shape show.
        ratingDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ratingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.continueButton = ratingDialog.findViewById(R.id.cont);
        this.cancelButton = ratingDialog.findViewById(R.id.cancel);
        this.ratingBar = ratingDialog.findViewById(R.id.course_ratingBar);
        this.ratingImage = ratingDialog.findViewById(R.id.emojis);
        FrameLayout ratingWindow = ratingDialog.findViewById(R.id.rating_window);
        // Continue starts disabled; with a step size of 1 the bar yields only whole-star values,
        // and those go to CourseRatingChangeListener.
        this.continueButton.setEnabled(false);

        this.ratingImage.setImageResource(R.drawable.fullstar);
        this.ratingBar.setStepSize(1.0f);
        this.ratingBar.setOnRatingBarChangeListener(new CourseRatingChangeListener(this));
        this.continueButton.setOnClickListener(new SubmitClickListener() {
            @Override
            public void onClick(View view) {
                // Guards against sending an empty rating: a currentRating of 0.0 does nothing,
                // while 3.0 sends 3.
                if (CourseDetailsActivity.this.currentRating >= 1.0d) {
                    CourseDetailsActivity.this.selectedRating = Float.valueOf(CourseDetailsActivity.this.currentRating);
                    // Here this is the anonymous SubmitClickListener, not the activity; the dialog
                    // handlers reach the activity through its activity field and also receive the
                    // dialog.
                    CourseDetailsActivity.this.authLib.DoRateCourse(CourseDetailsActivity.this.course, CourseDetailsActivity.this.selectedRating.intValue(), new CourseDetailsDialogResponseHandler(this, ratingDialog), new CourseDetailsDialogErrorHandler(this, ratingDialog));
                    // Shown as soon as the request is sent, before any response.
                    Toast.makeText(CourseDetailsActivity.this, "Thank You", Toast.LENGTH_SHORT).show();
                    CourseDetailsActivity.this.progressDialog.show();
                }

            }
        });

        this.cancelButton.setOnClickListener(new CourseDetailsCancelClickListener(this, ratingDialog));

        ratingDialog.show();
    }

    /**
     * The rating dialog's continue-button listener; the rating handlers reach the activity through it.
     */
    public abstract class SubmitClickListener implements View.OnClickListener {
        /**
         * Captured from the outer instance when the listener is created.
         */
        public final CourseDetailsActivity activity = CourseDetailsActivity.this;
    }

    public void resoursesActivity(View view) {

        Intent intent = new Intent(CourseDetailsActivity.this, CourseResourcesActivity.class);
        // Passes courseId under "id", the key CourseResourcesActivity reads.
        intent.putExtra("id", this.courseId);
        startActivity(intent);

    }

    public void writeReview(View view) {
        Intent intent = new Intent(this, WriteCommentActivity.class);
        // Uses the same "id" key that loadCourse reads.
        intent.putExtra("id", this.courseId);
        startActivity(intent);
    }
}
