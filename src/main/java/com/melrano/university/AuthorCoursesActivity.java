/*
 * Shows one author's profile above a two-column grid of that author's courses. The profile comes
 * entirely from intent extras and is set on the views during onCreate. The course list is
 * requested asynchronously through authLib.DoListCoursesByAuthorId, and both the response and
 * error listeners are handed this activity. The fields are public, so the listeners can reach
 * them. The loading dialog is shown before the request, and nothing in this class dismisses it.
 */
package com.melrano.university;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.text.LineBreaker;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrevo.melrano.authlib.AuthLib;
import com.dorrevo.melrano.authlib.Author;
import com.dorrevo.melrano.authlib.Course;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.helpers.ActivityHelper;

import app.course.adapters.CourseListAdapter;
import app.listeners.AuthorCoursesClickListener;
import app.listeners.AuthorCoursesErrorListener;
import app.listeners.AuthorCoursesResponseListener;

import java.util.ArrayList;

public class AuthorCoursesActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate; onPostResume runs after onCreate in the lifecycle, so it always finds
     * it set.
     */
    public AuthLib authLib = null;

    /**
     * Starts empty. Nothing in this class adds to it or assigns courseAdapter.
     */
    public ArrayList<Course> courses = new ArrayList<>();
    public RecyclerView coursesView;
    public CourseListAdapter courseAdapter;
    public String authorId;

    public Dialog loadingDialog;
    public Button backButton;
    public TextView nameView;
    public TextView positionView;
    public TextView emailView;
    public TextView detailView;
    public ImageView imageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseCrashlytics.getInstance().log(getClass().getSimpleName() + ": onCreate");
        setContentView(R.layout.activity_authors_video);

        ActivityHelper.setupScreen(this);
        authLib = ActivityHelper.createAuthLib(getApplicationContext(), this);

        coursesView = findViewById(R.id.recyclerview_Authors);
        backButton = findViewById(R.id.author_video_back);

        // Span count 2 lays the course cards out two per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        coursesView.setLayoutManager(gridLayoutManager);
        // Keeps the list from taking part in nested scrolling with an enclosing scrolling parent.
        coursesView.setNestedScrollingEnabled(false);

        nameView = findViewById(R.id.author_name_final);
        positionView = findViewById(R.id.author_position_final);
        emailView = findViewById(R.id.author_email_final);
        detailView = findViewById(R.id.author_detail_final);
        imageView = findViewById(R.id.authors_image_final);

        loadingDialog = ActivityHelper.createProgressDialog(this);
        // Shown before the request is issued so that it covers the whole wait for the course list.
        loadingDialog.show();
        backButton.setOnClickListener(new AuthorCoursesClickListener(this));

        Intent intent = getIntent();
        authorId = intent.getStringExtra("id");
        String name = intent.getStringExtra("name");
        String position = intent.getStringExtra("position");
        String email = intent.getStringExtra("email");
        // The key is spelled "dscription" and the sender must use the same spelling; otherwise
        // detail is null and the view shows no text.
        String detail = intent.getStringExtra("dscription");
        String imageUrl = intent.getStringExtra("image");

        Author author = new Author(authorId);
        // The Author carries only the id from the intent. A missing "id" extra sends a null id to
        // the request.
        authLib.DoListCoursesByAuthorId(author, new AuthorCoursesResponseListener(this), new AuthorCoursesErrorListener(this));

        // The arguments are an extra 1.5 pixels plus a 1.5 times multiplier on each line's height.
        detailView.setLineSpacing(1.5f, 1.5f);
        positionView.setLineSpacing(1.5f, 1.5f);

        nameView.setText(name);
        positionView.setText(position);
        emailView.setText(email);
        detailView.setText(detail);

        // The font is loaded from assets on every onCreate; a missing asset file makes
        // createFromAsset throw.
        Typeface mediumFont = Typeface.createFromAsset(getAssets(),"fonts/GothamMedium_1.ttf");
        nameView.setTypeface(mediumFont);
        positionView.setTypeface(mediumFont);
        emailView.setTypeface(mediumFont);

        // The sizes are pixel values from dimension resources, so the image resize below follows
        // the screen density.
        int authorHeight = getResources().getDimensionPixelSize(R.dimen.authorHeight);
        int authorWidth = getResources().getDimensionPixelSize(R.dimen.authorWidth);

        RequestCreator requestCreator = Picasso.get().load(imageUrl);
        requestCreator.resize(authorWidth, authorHeight);
        // centerCrop needs the preceding resize. It scales the image to fill authorWidth by
        // authorHeight and crops whatever overflows.
        requestCreator.centerCrop();
        // With a null callback, a failed load gives this activity no notice.
        requestCreator.into(imageView, null);

        // Inter-word justification exists only from API 29; older devices fall back to
        // start-aligned text.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) detailView.setJustificationMode(LineBreaker.JUSTIFICATION_MODE_INTER_WORD);
        else detailView.setGravity(Gravity.START);
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // Runs the library's checks on every resume, not only on first creation.
        authLib.DoAllChecks(getApplicationContext(), this);
    }
}
