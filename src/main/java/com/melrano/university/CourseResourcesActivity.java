package com.melrano.university;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.b.c.g_2;

import com.dorrevo.melrano.authlib.AuthLib;
import com.dorrevo.melrano.authlib.Course;

import d.b.b.q;
import d.d.e.m.i_2;
import d.d.e.t.f0.h_2;

import app.course.adapters.ResourceAdapter;
import app.listeners.CourseResourcesClickListener;
import app.listeners.CourseResourcesErrorListener;
import app.listeners.CourseResourcesResponseListener;

/**
 * Lists a course's resources. The course id comes from the "id" extra, and the data comes from the
 * same course details request the details screen uses.
 */
public class CourseResourcesActivity extends g_2 {
    public Button backButton;
    public RecyclerView resourcesView;
    public Dialog progressDialog;
    public ResourceAdapter resourceAdapter;
    public AuthLib authLib = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        i_2.a().b(this.getClass().getSimpleName() + ": onCreate");
        setContentView(R.layout.activity_course_resource);
        h_2.I(this);
        this.resourcesView = findViewById(R.id.recyclerview_resourse);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(1, false);
        this.resourcesView.setLayoutManager(linearLayoutManager);
        this.authLib = h_2.m(getApplicationContext(), this);
        this.progressDialog = h_2.r(this);
        this.backButton = findViewById(R.id.resourse_back);
        // Shown before the request so it is up when either listener runs.
        this.progressDialog.show();
        String courseId = getIntent().getStringExtra("id");
        Course course1 = new Course(courseId);
        this.authLib.DoGetCourseDetails(course1, new CourseResourcesResponseListener(this, course1), createCallback());

        this.backButton.setOnClickListener(new CourseResourcesClickListener(this));
    }

    /**
     * Returns a new error listener bound to this activity on each call.
     */
    public q.a_2 createCallback() {
        return new CourseResourcesErrorListener(this);
    }

    @Override
    public void onPostResume() {
        // The checks run on every resume, not only on first start.
        super.onPostResume();
        this.authLib.DoAllChecks(getApplicationContext(), this);
    }
}
