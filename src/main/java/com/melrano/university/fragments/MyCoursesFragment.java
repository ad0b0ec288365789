/*
 * Shows the user's bought courses with their progress and lets them be filtered by search.
 * onCreateView reads the bought courses from AuthLib directly. With none, it keeps the empty
 * layout. Otherwise it copies them into courses, sets searching, and requests progress through
 * listeners that receive this fragment, showing a progress dialog meanwhile. Filtering calls
 * coursesAdapter, which is not assigned in this class, whereas searching becomes true as soon as
 * any course is bought.
 */
package com.melrano.university.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.dorrevo.melrano.authlib.AuthLib;
import com.dorrevo.melrano.authlib.Course;
import com.melrano.university.R;

import app.helpers.ActivityHelper;
import app.course.adapters.CourseProgressAdapter;
import app.profile.listeners.CourseProgressResponseListener;
import app.profile.listeners.MyCoursesErrorListener;
import app.profile.listeners.MyCoursesSearchCloseListener;

import java.util.ArrayList;
import java.util.Collections;

public class MyCoursesFragment extends Fragment implements SearchView.OnQueryTextListener {

    public RecyclerView coursesRecycler;
    public CourseProgressAdapter coursesAdapter;
    public boolean searching = false;
    public TextView nameView;
    public LinearLayout emptyLayout, coursesLayout;
    public ArrayList<Course> courses = new ArrayList<>();

    public SearchView searchView;

    public Dialog loadingDialog;
    public AuthLib authLib = null;

    public MyCoursesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mycourse, container, false);

        //Get UI elements
        coursesRecycler = view.findViewById(R.id.recyclerviewvideo_mycourse);
        coursesLayout = view.findViewById(R.id.show_mycourses);
        emptyLayout = view.findViewById(R.id.nothing_mycourse);
        // Starts in the empty state, so the empty layout is what shows unless bought courses are
        // found below.
        coursesLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        nameView = view.findViewById(R.id.name_mycourse);

        //Set layout manager
        LinearLayoutManager manager = new LinearLayoutManager(requireActivity());
        coursesRecycler.setLayoutManager(manager);
        coursesRecycler.setNestedScrollingEnabled(false);


        //Make course list
        authLib = ActivityHelper.createAuthLib(requireActivity().getApplicationContext(), requireActivity());

        loadingDialog = ActivityHelper.createProgressDialog(requireActivity());

        Course[] bought = authLib.GetBoughtCourses();
        // With zero bought courses, searching stays false and coursesLayout stays gone, so later
        // search text only hides nameView.
        if(bought.length == 0){
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            coursesLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            // Set before the progress request returns, so filtering is enabled as soon as the
            // bought list is non-empty.
            searching = true;
            // Appends the array's courses to the list in array order.
            Collections.addAll(courses, bought);
            //Get progress of the bought courses
            authLib.DoGetMyProgress(new CourseProgressResponseListener(this), new MyCoursesErrorListener(this));
            // The dialog is shown only in this branch, when a progress request has actually been
            // sent.
            loadingDialog.show();
        }

        searchView =  view.findViewById(R.id.searchView_mycourse);
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(new MyCoursesSearchCloseListener(this));

        return view;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        nameView.setVisibility(View.GONE);
        // Runs only after a non-empty bought list switched searching on; otherwise the text change
        // just hides nameView.
        if(searching) coursesAdapter.filter(newText);
        return false;

    }
}
