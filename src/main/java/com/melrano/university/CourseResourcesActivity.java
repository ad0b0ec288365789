/*
 * Lists the resources of one course. onCreate sets up the screen, attaches a vertical layout
 * manager, shows a progress dialog and requests the course's details for the "id" extra. The
 * result goes to CourseResourcesResponseListener and failures go to the error listener from
 * createCallback. onPostResume reruns authLib's checks on every resume.
 */
package com.melrano.university;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorrevo.melrano.authlib.AuthLib;
import com.dorrevo.melrano.authlib.Course;

import com.android.volley.Response;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.helpers.ActivityHelper;

import app.course.adapters.ResourceAdapter;
import app.listeners.CourseResourcesClickListener;
import app.listeners.CourseResourcesErrorListener;
import app.listeners.CourseResourcesResponseListener;

public class CourseResourcesActivity extends AppCompatActivity {
    public Button backButton;
    public RecyclerView resourcesView;
    public Dialog progressDialog;
    public ResourceAdapter resourceAdapter;
    public AuthLib authLib = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseCrashlytics.getInstance().log(this.getClass().getSimpleName() + ": onCreate");
        setContentView(R.layout.activity_course_resource);
        ActivityHelper.setupScreen(this);
        this.resourcesView = findViewById(R.id.recyclerview_resourse);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        this.resourcesView.setLayoutManager(linearLayoutManager);
        this.authLib = ActivityHelper.createAuthLib(getApplicationContext(), this);
        this.progressDialog = ActivityHelper.createProgressDialog(this);
        this.backButton = findViewById(R.id.resourse_back);
        // Shown before the request, so loading stays visible while the details are fetched.
        this.progressDialog.show();
        String courseId = getIntent().getStringExtra("id");
        Course course = new Course(courseId);
        this.authLib.DoGetCourseDetails(course, new CourseResourcesResponseListener(this, course), createCallback());

        this.backButton.setOnClickListener(new CourseResourcesClickListener(this));
    }

    /**
     * Wraps this activity in a Volley ErrorListener for the details request.
     */
    public Response.ErrorListener createCallback() {
        return new CourseResourcesErrorListener(this);
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        this.authLib.DoAllChecks(getApplicationContext(), this);
    }
}
