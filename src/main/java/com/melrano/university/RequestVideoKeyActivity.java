/*
 * Requests the playback key for one video chosen from a course section, and logs that choice to
 * Firebase Analytics first. onCreate reads the course id, section id and serialized Video from the
 * launching intent and shows a loading dialog. It then logs a SELECT_ITEM event and hands the
 * request to authLib along with a response handler and an error handler, both of which receive
 * this activity. Nothing in this class dismisses the loading dialog, and every resume reruns
 * authLib's checks.
 */
package com.melrano.university;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.dorrevo.melrano.authlib.AuthLib;
import com.dorrevo.melrano.authlib.Video;
import com.dorrevo.melrano.authlib.VideoQuery;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.helpers.ActivityHelper;
import app.listeners.RequestVideoKeyErrorHandler;
import app.listeners.RequestVideoKeyResponseHandler;

public class RequestVideoKeyActivity extends Activity {

    public String courseId;
    public String sectionId;
    public Video video;
    public Dialog loadingDialog;
    public AuthLib authLib;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseCrashlytics.getInstance().log(this.getClass().getSimpleName() + ": onCreate");

        authLib = ActivityHelper.createAuthLib(getApplicationContext(), this);
        loadingDialog = ActivityHelper.createProgressDialog(RequestVideoKeyActivity.this);

        loadingDialog.show();

        courseId = getIntent().getStringExtra("VIDEO_COURSE_ID");
        sectionId = getIntent().getStringExtra("VIDEO_SECTION_ID");
        // The VIDEO_OBJECT extra is required: video is dereferenced two lines later, so a missing
        // extra fails before any request is made.
        video = (Video) getIntent().getSerializableExtra("VIDEO_OBJECT");

        // The query identifies the video by course, section and the video's own id.
        VideoQuery videoQuery = new VideoQuery(courseId, sectionId, video.getVideoId());

        // Firebase ecommerce analytics
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(RequestVideoKeyActivity.this);
        // The event bundle starts from authLib's bundle. Course and section become the list name
        // and id, and a one-element ITEMS array carries the video title and id.
        Bundle eventBundle = authLib.GetAnalyticsBundle(analytics);
        eventBundle.putString(FirebaseAnalytics.Param.ITEM_LIST_NAME, courseId);
        eventBundle.putString(FirebaseAnalytics.Param.ITEM_LIST_ID, sectionId);
        Bundle itemBundle = new Bundle();
        itemBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, this.video.getVideoTitle());
        itemBundle.putString(FirebaseAnalytics.Param.ITEM_ID, this.video.getVideoId());
        Bundle[] ecommerceItems = new Bundle[1];
        ecommerceItems[0] = itemBundle;
        eventBundle.putParcelableArray(FirebaseAnalytics.Param.ITEMS, ecommerceItems);
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_ITEM, eventBundle);

        // Request the video key
        authLib.DoGetVideoKey(video, videoQuery, new RequestVideoKeyResponseHandler(this), new RequestVideoKeyErrorHandler(this));

    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // Runs on every resume, including a return from another screen, not only after onCreate.
        authLib.DoAllChecks(getApplicationContext(), this);
    }
}
