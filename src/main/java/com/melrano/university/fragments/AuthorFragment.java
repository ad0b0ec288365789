/*
 * Lists authors and filters them from a search box. onCreateView shows a loading dialog first,
 * then asks AuthLib for the author list, passing a response listener and an error listener that
 * both get this fragment. The public fields authors, authorsAdapter and searching are what those
 * listeners can work with. Typing in the search view hides the name label and filters through the
 * adapter only while searching is true; it starts false and this class never sets it.
 */
package com.melrano.university.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.dorrevo.melrano.authlib.AuthLib;
import com.dorrevo.melrano.authlib.Author;
import com.melrano.university.R;

import app.helpers.ActivityHelper;
import app.course.adapters.AuthorListAdapter;
import app.profile.listeners.AuthorSearchCloseListener;
import app.profile.listeners.AuthorsErrorListener;
import app.profile.listeners.AuthorsResponseListener;

import java.util.ArrayList;
import com.android.volley.Response;

public class AuthorFragment extends Fragment implements SearchView.OnQueryTextListener {

    public TextView nameView;
    public RecyclerView authorsRecycler;
    public ArrayList<Author> authors = new ArrayList<>();
    public AuthorListAdapter authorsAdapter;
    /**
     * Guards the filter call in onQueryTextChange; while false, typed text only hides nameView.
     */
    public boolean searching = false;

    public Dialog loadingDialog;
    public LottieAnimationView loadingAnimation;

    public SearchView searchView;


    public AuthorFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_author, container, false);

        // Called before the views are looked up, so the dialog is already on screen when the
        // author request starts.
        showLoadingDialog();

        //Get UI elements
        nameView = view.findViewById(R.id.name_author);

        authorsRecycler = view.findViewById(R.id.recyclerviewImage_authors_vertical);


        //Set layout managers
        LinearLayoutManager manager = new LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false);
        authorsRecycler.setLayoutManager(manager);

        AuthLib authLib = ActivityHelper.createAuthLib(requireActivity().getApplicationContext(), requireActivity());
        // The error listener comes from getAuthorsCallback, so a failed request is handled by an
        // AuthorsErrorListener bound to this fragment.
        authLib.DoListAuthors(new AuthorsResponseListener(this), getAuthorsCallback());


        searchView = view.findViewById(R.id.searchView_author);

        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(new AuthorSearchCloseListener(this));

        return view;
    }

    public Response.ErrorListener getAuthorsCallback() {
        return new AuthorsErrorListener(this);
    }

    /**
     * Builds a new Dialog on every call and overwrites loadingDialog with it. The user can dismiss
     * it with back or by touching outside, and the load_ingg view in loading_purple must be a
     * LottieAnimationView, since it is assigned to one.
     */
    public void showLoadingDialog(){
        loadingDialog = new Dialog(requireActivity());
        loadingDialog.setContentView(R.layout.loading_purple);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.setCancelable(true);
        loadingDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingAnimation = loadingDialog.findViewById(R.id.load_ingg);
        loadingAnimation.playAnimation();
        loadingDialog.show();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets the SearchView apply its default submit handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Hidden on any change, clearing the text included, and nothing in this class shows it
        // again.
        nameView.setVisibility(View.GONE);
        if(searching) authorsAdapter.filter(newText);
        return false;

    }
}
