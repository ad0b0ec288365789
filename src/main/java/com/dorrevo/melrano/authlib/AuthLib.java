/*
 * Declares everything the authentication library offers to screens: security checks, login and
 * onboarding, profile edits, payments, catalog listings, cached data, local video files and
 * decryption, ratings and comments, and reporting. Calls that reach a server take a Volley success
 * listener that receives a JSONObject and an error listener, so their results arrive through those
 * callbacks rather than as return values. AuthFactory.getInstance hands out the one
 * implementation, but returns null once it is destroyed or the device is found rooted, so callers
 * must check for null before calling anything here.
 */
package com.dorrevo.melrano.authlib;

import app.auth.EncryptedVideoSource;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.android.volley.Response;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONObject;

@SuppressWarnings("unused")
@Keep
public interface AuthLib {

    // Initiators
    void DoAllChecks (Context applicationContext, Activity requesterActivity);

    // Security Methods
    void CheckSecureDisplay();
    void LockCriticalCore (String title, String description);

    // AUTHENTICATION and ONBOARDING methods
    boolean IsUserLoginSaved ();
    void SaveUserCredentials (User user);
    void DoLogin (User user, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);
    /**
     * Logs in with the stored credentials instead of a passed User; IsUserLoginSaved tells whether
     * any are stored.
     */
    void DoLoginWithSavedUserCreds (Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);
    void DoRegisterUser (User user, String regKey, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);
    void DoRequestResetPassword (User user, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);
    void DoResetPassword (User user, String verificationCode, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);
    void DoRetryVerification (Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);
    /**
     * Unlike the other account calls, this returns its String directly instead of reporting
     * through listeners.
     */
    String RequestDeviceChange ();

    // PROFILE EDITING
    boolean VerifyOldPassword (String password);
    void DoUpdateProfile (ProfileUpdate profileUpdate, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    // PAYMENT methods
    void DoInitOrder (Course course, String paymentGateway, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);
    void DoVerifyOrder (VerifyOrder verifyOrderData, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    // Payload methods
    void DoListAuthors(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    void DoListCoursesByAuthorId(Author author, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    void DoGetCourseDetails(Course course, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    void DoListCourses(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    /**
     * The request is identified by both the Video and a VideoQuery, and the reply arrives as JSON
     * through the listener.
     */
    void DoGetVideoKey(Video video, VideoQuery videoQuery, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    void DoGetCourseCertificate(CourseWithContent courseWithContent, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    // Shared Prefs Methods
    void SetLibUser (User libUser);
    void SetLibAuthors (Author[] authors);
    void SetLibAuthorCourses (Author author, Course[] courses);
    void SetLibCourses (Course[] courses);
    void SetLibCourseWithContent (Course course, CourseWithContent courseWithContent);
    /**
     * AuthFactory.GetRawUsername reads the user from here first and treats null as no stored user,
     * falling back to saved credentials and then to registration details.
     */
    User GetLibUser ();
    Course[] GetNewCourses ();
    Course[] GetBoughtCourses ();
    Course[] GetTrendingCourses ();
    /**
     * Overloaded for Course and CourseWithContent, so a price can be read from either a listing
     * entry or a fully loaded course.
     */
    double GetCoursePrice (Course course);
    double GetCoursePrice (CourseWithContent courseWithContent);
    /**
     * Watched state is looked up by course id and video; BoughtCourse.isVideoWatched answers the
     * same question from a bought course's progress set keyed by video.videoSr.
     */
    boolean IsVideoWatched (String courseId, Video video);
    void MarkVideoAsWatched (String courseId, Video video);
    /**
     * The local video operations find the video's file by its VideoQuery.
     */
    boolean IsVideoDownloaded (Video video, VideoQuery videoQuery);
    boolean DoDownloadVideo (Video video, VideoQuery videoQuery);
    boolean DoDeleteVideo (VideoQuery videoQuery);
    void DoCancelVideoDownload (VideoQuery videoQuery);
    String GetDownloadStatus (VideoQuery videoQuery);
    Uri GetVideoURI (VideoQuery videoQuery);

    // Encrypted Video
    EncryptedVideoSource GetVideoDecryptionSpec (VideoQuery videoQuery, EncryptedVideo encryptedVideo);

    // Remarks and Rating
    void DoRateCourse(Course course, int rating, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);
    void DoGetCourseComments(Course course, int page, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);
    /**
     * A reply carries a parentId, set through the Comment constructors that take one; top-level
     * comments leave it null.
     */
    void DoPostCourseComment(Comment comment, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);
    AppEventDispatcher GetAppEventDispatcher ();

    // Reporting
    void DoGetMyProgress(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    void DoUpdateMetadata(Device device, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    Bundle GetAnalyticsBundle(FirebaseAnalytics firebaseAnalytics);

    String GetResourceLink(Resource resource);

    /**
     * Synchronous: takes the cipher text and returns the resulting string directly, not through a
     * listener.
     */
    String DoDecryptSSR(String cipherText);

}
