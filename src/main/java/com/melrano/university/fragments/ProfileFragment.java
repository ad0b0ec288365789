/*
 * Builds the profile screen from the signed-in user held by AuthLib and attaches one click
 * listener to each row, each listener constructed with this fragment. Profile updates report back
 * through the Volley listeners this fragment hands out, and showLoading opens the shared progress
 * dialog.
 */
package com.melrano.university.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorrevo.melrano.authlib.AuthLib;
import com.dorrevo.melrano.authlib.User;
import com.melrano.university.R;

import app.helpers.ActivityHelper;
import app.profile.listeners.ChangePasswordClickListener;
import app.profile.listeners.CurrencyDialogClickListener;
import app.profile.listeners.CurrencyUpdateCallback;
import app.profile.listeners.CurrencyUpdateErrorListener;
import app.profile.listeners.EmailClickListener;
import app.profile.listeners.FacebookClickListener;
import app.profile.listeners.FaqClickListener;
import app.profile.listeners.HelpClickListener;
import app.profile.listeners.HomeWebsiteClickListener;
import app.profile.listeners.InstagramClickListener;
import app.profile.listeners.LinkedInClickListener;
import app.profile.listeners.LogoutClickListener;
import app.profile.listeners.PrivacyPolicyClickListener;
import app.profile.listeners.RateAppClickListener;
import app.profile.listeners.TermsClickListener;
import app.profile.listeners.ThemeDialogClickListener;
import app.profile.listeners.TwitterClickListener;
import app.profile.listeners.UpdateMobileClickListener;
import app.profile.listeners.WhatsAppClickListener;
import app.profile.listeners.WhatsAppShareClickListener;

import org.json.JSONObject;
import com.android.volley.Response;

/**
 * Shows the signed-in user and the account, theme, sign-out and support entries.
 */
public class ProfileFragment extends Fragment {

    /**
     * The open selection dialog: the currency editor or the theme chooser.
     */
    public Dialog dialog;
    public Dialog logoutDialog;
    /**
     * Created in onCreateView from the host activity and reused by showLoading.
     */
    public Dialog progressDialog;
    /**
     * Null until onCreateView runs, so listeners and the update callbacks must not use it before
     * the view exists.
     */
    public AuthLib authLib = null;

    public ProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_profile, container, false);

        // requireActivity throws if the fragment is not attached. AuthLib and the progress dialog
        // are rebuilt each time the view is recreated.
        authLib = ActivityHelper.createAuthLib(requireActivity().getApplicationContext(), requireActivity());
        // Built before any listener is attached, so showLoading works as soon as a row is tapped.
        // The currency row below uses String.valueOf, so a null currency shows as the text null.
        progressDialog = ActivityHelper.createProgressDialog(requireActivity());

        //Show the user
        User user = authLib.GetLibUser();
        ((TextView) view.findViewById(R.id.profile_name)).setText(user.getFullName());
        ((TextView) view.findViewById(R.id.profile_email)).setText(user.getUsername());
        ((TextView) view.findViewById(R.id.profile_mobile)).setText(user.getMobile());
        ((TextView) view.findViewById(R.id.profile_currency)).setText(String.valueOf(user.getPaymentInfo().getDefaultCurrency()));

        //Account
        view.findViewById(R.id.profile_password).setOnClickListener(new ChangePasswordClickListener(this));
        view.findViewById(R.id.profile_update_mobile).setOnClickListener(new UpdateMobileClickListener(this));
        view.findViewById(R.id.profile_change_currency).setOnClickListener(new CurrencyDialogClickListener(this));
        view.findViewById(R.id.profile_theme).setOnClickListener(new ThemeDialogClickListener(this));
        view.findViewById(R.id.profile_logout).setOnClickListener(new LogoutClickListener(this));

        //Support and links
        view.findViewById(R.id.profile_help).setOnClickListener(new HelpClickListener(this));
        view.findViewById(R.id.profile_faq).setOnClickListener(new FaqClickListener(this));
        view.findViewById(R.id.profile_email_us).setOnClickListener(new EmailClickListener(this));
        // The two WhatsApp rows also get the user read above; they are the only listeners given
        // more than the fragment.
        view.findViewById(R.id.profile_whatsapp).setOnClickListener(new WhatsAppClickListener(this, user));
        view.findViewById(R.id.profile_whatsapp_india).setOnClickListener(new WhatsAppShareClickListener(this, user));
        view.findViewById(R.id.profile_website).setOnClickListener(new HomeWebsiteClickListener(this));
        view.findViewById(R.id.profile_facebook).setOnClickListener(new FacebookClickListener(this));
        view.findViewById(R.id.profile_instagram).setOnClickListener(new InstagramClickListener(this));
        view.findViewById(R.id.profile_linkedin).setOnClickListener(new LinkedInClickListener(this));
        view.findViewById(R.id.profile_twitter).setOnClickListener(new TwitterClickListener(this));
        view.findViewById(R.id.profile_rate).setOnClickListener(new RateAppClickListener(this));
        view.findViewById(R.id.profile_privacy).setOnClickListener(new PrivacyPolicyClickListener(this));
        view.findViewById(R.id.profile_terms).setOnClickListener(new TermsClickListener(this));

        return view;
    }

    /**
     * Opens the progress dialog that onCreateView built, so it must only be called after
     * onCreateView has run.
     */
    public void showLoading(String message) {
        progressDialog.show();
    }

    /**
     * Builds a new CurrencyUpdateCallback bound to this fragment on every call, to serve as the
     * Volley success listener of a profile update request.
     */
    public Response.Listener<JSONObject> profileUpdateListener() {
        return new CurrencyUpdateCallback(this);
    }

    /**
     * Paired with profileUpdateListener: a fresh CurrencyUpdateErrorListener for the same
     * request's Volley error path.
     */
    public Response.ErrorListener profileUpdateErrorListener() {
        return new CurrencyUpdateErrorListener(this);
    }
}
