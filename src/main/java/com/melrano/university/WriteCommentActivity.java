/*
 * Shows a course's comments and lets the user post a new one. onCreate builds the views, reads the
 * course id from the launching intent's "id" extra, and requests page 0 of comments with a
 * progress dialog shown. The listener objects it creates all receive this activity, and the public
 * fields (page, comments, adapter, dialog, reloadView) hold the state they can reach. postComment
 * and writeCommentsReload take a View, which fits a layout click handler, and both reuse the
 * course and dialog set up in onCreate, so they need onCreate to have run first.
 */
package com.melrano.university;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorrevo.melrano.authlib.AuthLib;
import com.dorrevo.melrano.authlib.Comment;
import com.dorrevo.melrano.authlib.Course;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.helpers.ActivityHelper;
import app.listeners.WriteCommentErrorListener;
import app.listeners.WriteCommentPostListener;
import app.listeners.CommentsLoadListener;
import app.listeners.WriteCommentBackClickListener;
import app.course.adapters.ReviewListAdapter;

import java.util.ArrayList;
import java.util.List;

public class WriteCommentActivity extends AppCompatActivity {
    public Button backButton;

    public RecyclerView commentsRecycler;
    public ReviewListAdapter commentAdapter;

    /**
     * Index of the comment page last requested: onCreate fetches page 0, and only
     * writeCommentsReload changes it, one step per call.
     */
    public int page = 0;

    public List<Comment> comments = new ArrayList<>();

    public TextView reloadView;

    public Course course;
    public Dialog loadingDialog;
    public Comment comment;

    public EditText feedbackInput;

    /**
     * Null until onCreate assigns it; postComment replaces it with a newly created instance on
     * every call.
     */
    public AuthLib authLib = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseCrashlytics.getInstance().log(getClass().getSimpleName() + ": onCreate");
        setContentView(R.layout.feedback_write);
        ActivityHelper.setupScreen(this);
        //Get UI elements
        backButton = findViewById(R.id.write_back);
        commentsRecycler = findViewById(R.id.recyclerview_write_feedback);
        Button postButton = findViewById(R.id.send);

        //Set layout manager
        LinearLayoutManager manager = new LinearLayoutManager(WriteCommentActivity.this, RecyclerView.VERTICAL, false);
        commentsRecycler.setLayoutManager(manager);
        commentsRecycler.setNestedScrollingEnabled(true);
        reloadView = findViewById(R.id.reload_comment_write);

        feedbackInput = findViewById(R.id.Feedback_Write_);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/GothamMedium_1.ttf");
        feedbackInput.setTypeface(typeface);
        // Assigned here, before any request, so the first comment load and onPostResume's
        // DoAllChecks both have an instance to use.
        authLib = ActivityHelper.createAuthLib(getApplicationContext(), this);

        //Get data from intent
        String courseID = getIntent().getStringExtra("id");

        //Initialize dialog
        loadingDialog = ActivityHelper.createProgressDialog(this);

        //Make course object
        course = new Course(courseID);

        //Get initial comments
        authLib.DoGetCourseComments(course, page, new CommentsLoadListener(this), new WriteCommentErrorListener(this));
        loadingDialog.show();

        //Set listeners
        backButton.setOnClickListener(new WriteCommentBackClickListener(this));
    }

    public void postComment(View view) {
        authLib = ActivityHelper.createAuthLib(getApplicationContext(), this);
        // An empty field only gets an error hint and nothing is sent; text of only spaces is not
        // empty, so for example "   " is posted.
        if(feedbackInput.getText().toString().isEmpty()) feedbackInput.setError("Field can't be empty");
        else {
            // Kept in a public field rather than a local so that the post and error listeners,
            // which get this activity, can reach the comment being sent.
            comment = new Comment(course, feedbackInput.getText().toString());
            loadingDialog.show();
            authLib.DoPostCourseComment(comment, new WriteCommentPostListener(this), new WriteCommentErrorListener(this));
        }
    }

    public void writeCommentsReload(View view) {
        // Incremented before the request, so the first reload asks for page 1, the next for page
        // 2, and page 0 is never fetched again.
        page++;
        Log.d("applog", "Page: " + page);
        loadingDialog.show();
        authLib.DoGetCourseComments(course, page, new CommentsLoadListener(this), new WriteCommentErrorListener(this));

    }


    @Override
    public void onPostResume() {
        super.onPostResume();
        // Runs after every resume, including the first one after onCreate, so the checks and the
        // permission request repeat each time the activity returns to the foreground.
        authLib.DoAllChecks(getApplicationContext(), this);
        ActivityHelper.requestPermissions(getApplicationContext(), this);
    }

}
