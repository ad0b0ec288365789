/*
 * Home screen with an image slider, trending and new-course rows, a grid of courses and a search
 * box that can be filled by voice. onCreateView configures the views, hides the section labels,
 * shows a loading dialog and asks AuthLib for the course list through listeners that get this
 * fragment. The public fields are how those listeners reach the lists, adapters and layouts.
 * Search text hides the trend section, slider and name label, and filters courseSearchAdapter only
 * while searching is true. onActivityResult takes a speech result for request code 1234 and puts
 * it into the search view.
 */
package com.melrano.university.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.dorrevo.melrano.authlib.AuthLib;
import com.dorrevo.melrano.authlib.Course;
import com.melrano.university.R;
import com.smarteist.autoimageslider.SliderView;

import app.helpers.ActivityHelper;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import app.course.adapters.ImageSliderAdapter;
import app.course.adapters.CourseListAdapter;
import app.course.adapters.HorizontalCourseAdapter;
import app.listeners.StringPair;
import app.profile.listeners.SearchClickListener;
import app.main.ui.listeners.VoiceClickListener;
import app.profile.listeners.CoursesResponseListener;
import app.profile.listeners.CoursesErrorListener;
import app.profile.listeners.HomeSearchCloseListener;

import java.util.ArrayList;

public class HomeFragment extends Fragment implements SearchView.OnQueryTextListener {

    /**
     * final fixes only the reference; the list contents can still be changed by any code holding
     * this fragment.
     */
    public final ArrayList<StringPair> sliderItems = new ArrayList<>();
    public RecyclerView horizontalRecycler, homeVerticalRecycler, trendsRecycler;
    public HorizontalCourseAdapter horizontalAdapter;
    public ArrayList<Course> allCourses = new ArrayList<>();
    public CourseListAdapter courseSearchAdapter;
    public ImageSliderAdapter sliderAdapter;

    public TextView nameView, arrivalsLabel, trendingLabel, allCoursesLabel;
    public LinearLayout showCoursesLayout, trendLayout;
    public LinearLayout emptyLayout;
    public boolean searching = false;
    public LottieAnimationView loadingAnimation;
    public SliderView imageSlider;
    public SearchView searchView;

    public Button voiceButton;
    public Button exitSearchButton;

    public Dialog loadingDialog;
    public AuthLib authLib = null;

    public HomeFragment(){}



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        //Get UI Elements
        showCoursesLayout = view.findViewById(R.id.home_show_courses);
        emptyLayout = view.findViewById(R.id.nothing_home);
        nameView = view.findViewById(R.id.name_home);
        arrivalsLabel = view.findViewById(R.id.new_Arr);
        trendingLabel = view.findViewById(R.id.new_trnd);
        imageSlider = view.findViewById(R.id.imageSlider);
        imageSlider.setIndicatorAnimation(IndicatorAnimationType.WORM);
        imageSlider.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        imageSlider.setAutoCycleDirection(2);
        imageSlider.setIndicatorSelectedColor(Color.WHITE);
        imageSlider.setIndicatorUnselectedColor(Color.GRAY);
        // Each slide stays on screen for 4 seconds before the auto cycle moves on.
        imageSlider.setScrollTimeInSec(4);
        // Start auto cycling the slider
        imageSlider.startAutoCycle();
        allCoursesLabel = view.findViewById(R.id.all_crs);
        trendLayout = view.findViewById(R.id.layout_trend_new);
        // The three section labels start hidden, and this class never makes them visible again.
        arrivalsLabel.setVisibility(View.GONE);
        trendingLabel.setVisibility(View.GONE);
        allCoursesLabel.setVisibility(View.GONE);
        voiceButton = view.findViewById(R.id.voice_home);
        exitSearchButton = view.findViewById(R.id.exit_search);

        //Set layout managers
        horizontalRecycler = view.findViewById(R.id.recyclerviewvideo_home_horizontal);
        LinearLayoutManager managerHorizontal = new LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false);
        horizontalRecycler.setLayoutManager(managerHorizontal);

        trendsRecycler = view.findViewById(R.id.recycler_trends);
        LinearLayoutManager managerTrends = new LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false);
        trendsRecycler.setLayoutManager(managerTrends);

        homeVerticalRecycler = view.findViewById(R.id.recyclerviewvideo_home_vertical);
        // Lays out the full course list as a grid with three items per row.
        GridLayoutManager managerVertical = new GridLayoutManager(requireActivity(), 3);
        homeVerticalRecycler.setLayoutManager(managerVertical);

        trendsRecycler.setNestedScrollingEnabled(false);
        horizontalRecycler.setNestedScrollingEnabled(false);
        homeVerticalRecycler.setNestedScrollingEnabled(false);



        //Set listeners
        voiceButton.setOnClickListener(new VoiceClickListener(this));
        exitSearchButton.setOnClickListener(new SearchClickListener(this));

        searchView = view.findViewById(R.id.searchView);

        searchView.setOnQueryTextListener(this);



        trendLayout.setVisibility(View.VISIBLE);


        //Show loadingDialog
        showLoadingDialog();

        authLib = ActivityHelper.createAuthLib(requireActivity().getApplicationContext(), requireActivity());
        // Kept in a field rather than a local, unlike in AuthorFragment, so the same instance
        // stays reachable after onCreateView returns.
        authLib.DoListCourses(new CoursesResponseListener(this), new CoursesErrorListener(this));

        searchView.setOnCloseListener(new HomeSearchCloseListener(this));

        return view;
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The sections are hidden on every change and restored only when the text is empty: typing
        // "a" hides them and deleting it shows them again, while nameView stays hidden either way.
        trendLayout.setVisibility(View.GONE);
        imageSlider.setVisibility(View.GONE);
        nameView.setVisibility(View.GONE);
        if(searching) courseSearchAdapter.filter(newText);
        if(newText.isEmpty()){
            trendLayout.setVisibility(View.VISIBLE);
            imageSlider.setVisibility(View.VISIBLE);
        }
        return false;

    }

    /**
     * Same dialog setup as in AuthorFragment, but setCanceledOnTouchOutside is not called here; a
     * new Dialog replaces loadingDialog on each call.
     */
    public void showLoadingDialog(){
        loadingDialog = new Dialog(requireActivity());
        loadingDialog.setContentView(R.layout.loading_purple);
        loadingDialog.setCancelable(true);
        loadingDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingAnimation = loadingDialog.findViewById(R.id.load_ingg);
        loadingAnimation.playAnimation();
        loadingDialog.show();
    }

    /**
     * Receiving speech input
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Only request code 1234 is handled; any other code goes straight to the super call
            // below.
            case 1234: {
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // With an empty result list, nothing on screen changes.
                    if(!result.isEmpty()){
                        String inText = result.get(0);
                        // Only the first match is used. setQuery with false puts the text in
                        // without submitting, and the changed text still reaches
                        // onQueryTextChange, which hides the sections and filters.
                        if(searching) searchView.setQuery(inText, false);
                        trendLayout.setVisibility(View.GONE);
                        // Runs even when searching is false and no text was placed, so the trend
                        // section is hidden and the exit button is shown in both cases.
                        exitSearchButton.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }

        }
        // Called for every request code after the handling above, so the superclass still sees all
        // results.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
