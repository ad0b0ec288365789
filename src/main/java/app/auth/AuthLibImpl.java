/*
 * Acts as the app's gateway to the course platform API and its local video storage. Most calls
 * wrap a request body in an ApiRequest and send it in one of two ways through the Volley queue
 * reached via RequestSigner.client. sendRequest sends with signed headers only, for login,
 * registration and password reset. sendAuthRequest also adds the logged-in user's bearer token and
 * refreshes an expired token from the saved credentials. Course, author and course-content lists
 * are answered from in-memory caches that the caller fills through the Set methods. Guarded
 * actions check lockState first, and the constructor must run before any call because it builds
 * every collaborator that the sends use.
 */
package app.auth;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.android.volley.ClientError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.dorrevo.melrano.authlib.ActivityMessage;
import com.dorrevo.melrano.authlib.AppEventDispatcher;
import com.dorrevo.melrano.authlib.AppNotificationManager;
import com.dorrevo.melrano.authlib.AuthLib;
import com.dorrevo.melrano.authlib.Author;
import com.dorrevo.melrano.authlib.BoughtCourse;
import com.dorrevo.melrano.authlib.Comment;
import com.dorrevo.melrano.authlib.Course;
import com.dorrevo.melrano.authlib.CourseWithContent;
import com.dorrevo.melrano.authlib.Currency;
import com.dorrevo.melrano.authlib.Device;
import com.dorrevo.melrano.authlib.EncryptedVideo;
import com.dorrevo.melrano.authlib.InputGetVideoKey;
import com.dorrevo.melrano.authlib.InputInitOrder;
import com.dorrevo.melrano.authlib.InputPostComment;
import com.dorrevo.melrano.authlib.InputRateCourse;
import com.dorrevo.melrano.authlib.InputRegisterUser;
import com.dorrevo.melrano.authlib.InputRequestResetPassword;
import com.dorrevo.melrano.authlib.InputResetPassword;
import com.dorrevo.melrano.authlib.InputRetryVerification;
import com.dorrevo.melrano.authlib.InputUpdateMetadata;
import com.dorrevo.melrano.authlib.InputUpdateProfile;
import com.dorrevo.melrano.authlib.InputUserLogin;
import com.dorrevo.melrano.authlib.InputVerifyOrder;
import com.dorrevo.melrano.authlib.PaymentInfo;
import com.dorrevo.melrano.authlib.Price;
import com.dorrevo.melrano.authlib.ProfileUpdate;
import com.dorrevo.melrano.authlib.Resource;
import com.dorrevo.melrano.authlib.ServerResponseImpl;
import com.dorrevo.melrano.authlib.User;
import com.dorrevo.melrano.authlib.VerifyOrder;
import com.dorrevo.melrano.authlib.Video;
import com.dorrevo.melrano.authlib.VideoEncryptionOutput;
import com.dorrevo.melrano.authlib.VideoQuery;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class AuthLibImpl implements AuthLib {

    /**
     * Context used for toasts, storage paths, the display service and device info. release sets it
     * to null, so release must be the last call on an instance.
     */
    public Context context;
    /**
     * Logged-in user, null until SetLibUser. sendAuthRequest reads its token. DoInitOrder,
     * DoPostCourseComment, DoUpdateProfile, GetBoughtCourses, GetCoursePrice and the watched-video
     * methods use it without a null check, so a user must be set before calling them.
     */
    public User libUser = null;
    /**
     * Cache of course arrays keyed by author id. Only SetLibAuthorCourses fills it and only
     * DoListCoursesByAuthorId reads it. Entries are added or replaced but never removed here.
     */
    public HashMap<String, Course[]> authorCourses;
    /**
     * Course cache keyed by course id, filled by SetLibCourses. It backs the DoListCourses cache
     * and the bought, new and trending lookups, which all return only courses present here.
     */
    public HashMap<String, Course> courses;
    /**
     * Course-with-content cache keyed by course id, filled by SetLibCourseWithContent.
     * DoVerifyOrder removes an entry so that content for a freshly bought course is fetched again.
     */
    public HashMap<String, CourseWithContent> courseContents;
    /**
     * Author cache for DoListAuthors. Null or an empty array both count as "not cached" and send a
     * network request.
     */
    public Author[] libAuthors;
    /**
     * Stored login credentials, loaded by IsUserLoginSaved or set by SaveUserCredentials.
     * sendAuthRequest reads them to log in again when the token has expired, and
     * DoLoginWithSavedUserCreds reads them directly, so one of those two must have run first.
     */
    public User savedUser;
    /**
     * Encrypted key-value store. It holds the saved username and password and the registration
     * username and mobile under fixed keys.
     */
    public EncryptedPrefs prefs;
    public ContextHolder contextHolder;
    /**
     * In-memory registration username and mobile, set by DoRegisterUser. getRegistrationDetails
     * returns it in preference to the values in prefs.
     */
    public StringPair registrationDetails;
    public VideoFileManager videoStorage;
    /**
     * Queue that downloads videos and reports their status. It is used by DoDownloadVideo,
     * DoCancelVideoDownload and GetDownloadStatus.
     */
    public AppDownloadManager downloadQueue;
    public AppEventDispatcher eventDispatcher;
    /**
     * Singleton built over prefs. It supplies the session id for signed headers, decrypts server
     * strings and feeds device creation.
     */
    public AccessManager accessManager;
    public Activity activity;
    /**
     * Gate read by isCoreLocked. The constructor starts it at LOCKED, and within this class it is
     * only ever assigned LOCKED again, by CheckSecureDisplay and LockCriticalCore.
     */
    public LockState lockState;
    /**
     * Not set by the constructor. DoAllChecks returns early while it is null, but
     * CheckSecureDisplay calls getNumScreens on it directly, so it must be assigned before that
     * call.
     */
    public AppSecurity appSecurity;

    /**
     * Builds the collaborators in dependency order. prefs comes first because
     * AccessManager.getInstance takes it. The request queue is created and given to RequestSigner
     * last, so no send can happen before the constructor finishes.
     */
    public AuthLibImpl(Context context, Activity activity) {

        Log.d("drl-authlib", "Initiating AuthLib with API_ROOT: [https://api.courseplatform.example/] " +
                "Version: [authlib-v20210706] Activity: ["+activity.getClass().getName()+"]");

        this.context = context;
        this.activity = activity;
        authorCourses = new HashMap<>();
        courses = new HashMap<>();
        courseContents = new HashMap<>();
        prefs = new EncryptedPrefs(context);
        contextHolder = new ContextHolder(context);
        videoStorage = new VideoFileManager(context);
        accessManager = AccessManager.getInstance(prefs);
        new AppNotificationManager(context);
        downloadQueue = new AppDownloadManager(context);
        eventDispatcher = AppEventDispatcher.getInstance();
        // Starting locked means every guarded action refuses until lockState is changed.
        lockState = LockState.LOCKED;

        // Initiating request signer with a started request queue
        RequestQueue queue = Volley.newRequestQueue(context, new HurlStack(url -> System.getProperty("melrano.server") == null ? url
                : url.replaceFirst("^https://(api\\.courseplatform|api4\\.authservice)\\.example/", System.getProperty("melrano.server") + "/")));
        // RequestSigner receives the queue here. Every later send enqueues on
        // RequestSigner.client.
        RequestSigner.getInstance(queue);
    }

    /**
     * Logs when locked and returns whether lockState equals LOCKED. lockState must not be null,
     * because equals is called on it.
     */
    public final boolean isCoreLocked() {
        if (lockState.equals(LockState.LOCKED))
            Log.d("drl-authlib", "Core functions are disabled");

        return lockState.equals(LockState.LOCKED);
    }

    @Override
    public void DoGetVideoKey(
            Video video,
            VideoQuery videoQuery,
            Listener<JSONObject> responseListener,
            ErrorListener errorListener) {

        if (isCoreLocked()) {
            String err = "Action 'Get Video Key' not allowed in ASN Bypass / Disable Root Check mode";
            Log.d("drl-authlib", err);
            Toast.makeText(context, "Action not allowed!", Toast.LENGTH_SHORT).show();
            return;
        }

        // Starts false so that any failure blocks the key request, including an exception from the
        // checksum calculation or a null expected checksum.
        boolean checksumMatches = false;
        try {
            String sum = videoStorage.calculateChecksum(videoQuery);
            checksumMatches = video.checksum.equals(sum);
            if (!checksumMatches) {
                Log.d("drl-authlib", "Video Integrity Check failed for video: " + video.getVideoTitle());
                Log.d("drl-authlib", "Expected checksum was: " + video.checksum + " Calculated checksum is: " + sum);
                // A mismatched file is deleted so the user must download it again. When an
                // exception is thrown before this line, the file is left in place.
                videoStorage.deleteVideoFile(videoQuery);
            }
        } catch (Exception ex) {
            Log.d("drl-authlib", "Exception occured in videoIntegrityCheck(): " + ex.getMessage());
        }

        if (!checksumMatches) {
            Log.d("drl-authlib", "Unable to get video key because video integrity check failed");
            Toast.makeText(context, "Downloaded video was expired. Please re-download video", Toast.LENGTH_SHORT).show();
            // The error is delivered synchronously, before any network activity, so callers must
            // handle an error arriving during the call itself.
            errorListener.onErrorResponse(new VolleyError("Downloaded video was expired. Please re-download video"));
            return;
        }

        Device device = AuthUtils.createDevice(context, accessManager);
        InputGetVideoKey input = new InputGetVideoKey(
                videoQuery.courseId,
                videoQuery.sectionId,
                videoQuery.videoId
        );
        input.setDevice(device);

        String url = "https://api.courseplatform.example/course/get-video-key";
        ApiRequest request = new ApiRequest(
                "getVideoKey",
                Request.Method.POST,
                url,
                input,
                responseListener,
                errorListener
        );

        sendAuthRequest(request);
    }

    @Override
    public void DoLogin(
            User user,
            Listener<JSONObject> loginResponseListener,
            ErrorListener errorListener) {

        String mail = user.username;
        String pass = user.password;
        Device device = AuthUtils.createDevice(context, accessManager);
        InputUserLogin loginInput = new InputUserLogin(mail, pass, device);

        String url = "https://api.courseplatform.example/auth/login";
        ApiRequest request = new ApiRequest(
                "login",
                Request.Method.POST,
                url,
                loginInput,
                new PostLoginListener(this, loginResponseListener),
                errorListener
        );

        sendRequest(request, user.getUsername());
    }

    @Override
    public void DoLoginWithSavedUserCreds(
            Listener<JSONObject> loginResponseListener,
            ErrorListener errorListener
    ) {

        Log.d("drl-authlib", "Logging in with saved credentials for username: " + savedUser.username);
        User user = new User(savedUser.username, savedUser.password);

        String mail = user.username;
        String pass = user.password;
        Device device = AuthUtils.createDevice(context, accessManager);
        InputUserLogin loginInput = new InputUserLogin(mail, pass, device);

        String url = "https://api.courseplatform.example/auth/login";
        ApiRequest request = new ApiRequest(
                "login",
                Request.Method.POST,
                url,
                loginInput,
                new PostLoginListener(this, loginResponseListener),
                errorListener
        );

        sendRequest(request, user.getUsername());
    }

    @Override
    public Bundle GetAnalyticsBundle(FirebaseAnalytics analytics) {

        Bundle analyticsBundle = new Bundle();

        if (libUser != null) {
            analyticsBundle.putString("username", libUser.username);
            analytics.setUserId(libUser.username);
            analytics.setUserProperty("username", libUser.username);
        }

        analyticsBundle.putString("authlib_version", "authlib-v20210706");
        return analyticsBundle;
    }

    /**
     * Sends a request with signed headers plus a bearer token. If no user is set, it reports a
     * ClientError synchronously. If the token has expired, it builds a login from savedUser and
     * hands it, this instance and the pending request to TokenRefreshTask, sending nothing itself.
     * Otherwise it enqueues the request directly.
     */
    public void sendAuthRequest(ApiRequest request) {

        if (libUser == null) {
            Log.e("drl-authlib", "Authlib user is not set. Please use authlib.setLibuser(User user) after login");
            request.errorListener.onErrorResponse(new ClientError());
            return;
        }

        // Expiry is decided locally from the token value, with no server round trip.
        JwtToken token = new JwtToken(libUser.token);
        if (token.hasExpired()) {

            Log.d("drl-authlib", "Token expired...trying to refresh token");
            String mail = savedUser.username;
            // Logs only whether a saved password exists, never its value.
            Log.d("drl-authlib", "Saved user has password: "
                    + (savedUser.password != null && !savedUser.password.equals("")));
            String pass = savedUser.password;
            Device device = AuthUtils.createDevice(context, accessManager);
            InputUserLogin loginInput = new InputUserLogin(mail, pass, device);
            LoginSession loginSession = new LoginSession(loginInput, RequestSigner.client);
            new TokenRefreshTask(loginSession, this, request).execute();
            return;
        }

        Log.d("drl-authlib", "sendRequestWithAuth: " + request.getName());
        // The user and token are captured now, so a later SetLibUser does not change a request
        // that is already queued.
        User user = libUser;
        String authToken = user.token;

        Request<JSONObject> volleyRequest = new JsonObjectRequest(
                request.getMethod(),
                request.getUrl(),
                request.toJson(),
                request.successListener,
                request.errorListener
        ) {
            @Override
            public Map<String, String> getHeaders() {
                // Volley calls getHeaders when it builds each attempt, so the session id is read
                // at that moment rather than when the request was created.
                HashMap<String, String> headers = RequestSigner.buildSignedHeaders(
                        user.getUsername(),
                        AuthLibImpl.this.accessManager.getSessionId(),
                        request.getName()
                );
                // Adds the token as "Bearer <token>" under the header name that AuthUtils returns.
                headers.put(AuthUtils.getAuthHeaderName(""), "Bearer " + authToken);
                return headers;
            }
        };

        // Sets a 120-second initial timeout with 3 retries. Volley adds the timeout multiplied by
        // the backoff factor on each retry, so a factor of 1.0 doubles it. Attempts then get 120,
        // 240, 480 and 960 seconds, up to 30 minutes in the worst case.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(120000, 3, 1.0f);
        volleyRequest.setRetryPolicy(retryPolicy);
        RequestSigner.client.add(volleyRequest);
    }

    /**
     * Sends a request with signed headers but no bearer token. A null or empty uname falls back to
     * the stored username, or to "" when none is stored, so signing always has a string to work
     * with.
     */
    public void sendRequest(ApiRequest request, String uname) {

        String username = (uname == null || uname.equals("")) ? prefs.getString("com.dorrevo.melrano.authlib.shared.username", "") : uname;

        // Requests with no body, such as GETs with null input, skip this log line.
        if (request.toJson() != null) {
            Log.d("drl-authlib", "sendRequest: " + request.getName());
        }

        Request<JSONObject> volleyRequest = new JsonObjectRequest(
                request.getMethod(),
                request.getUrl(),
                request.toJson(),
                request.successListener,
                request.errorListener
        ) {
            @Override
            public Map<String, String> getHeaders() {
                return RequestSigner.buildSignedHeaders(
                        username,
                        AuthLibImpl.this.accessManager.getSessionId(),
                        request.getName()
                );
            }
        };

        // Uses the same policy as sendAuthRequest: 120,000 ms initial timeout, 3 retries, doubling
        // each time.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(120 * 1000, 3, 1.0f);
        volleyRequest.setRetryPolicy(retryPolicy);
        RequestSigner.client.add(volleyRequest);
    }

    /**
     * Returns the in-memory pair when set. Otherwise it reads both registration values from prefs
     * and returns null if either is empty. A pair read from prefs is not stored back into
     * registrationDetails, so each call reads prefs again.
     */
    public StringPair getRegistrationDetails() {

        if (registrationDetails != null) {
            return registrationDetails;
        }

        String regUname = prefs.getString("com.dorrevo.melrano.authlib.shared.regusername", "");
        String regMobile = prefs.getString("com.dorrevo.melrano.authlib.shared.regmobile", "");

        if (regUname.equals("") || regMobile.equals(""))
            return null;

        return new StringPair(regUname, regMobile);
    }

    @Override
    public void CheckSecureDisplay() {
        Window window = activity.getWindow();
        try {
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        } catch (Exception ex) {
            lockState = LockState.LOCKED;
            ActivityMessage message = new ActivityMessage(
                    "Unable to check display status",
                    "We are not able to verify if this is a secure display. Please contact us if you think this is a mistake\n\nError Code: ERR_FLG_SCR"
            );
            message.Send(activity);
            return;
        }

        // DisplayManager.getDisplays counts the built-in screen plus any presentation or mirrored
        // displays.
        Display[] displays = ((DisplayManager)context.getSystemService(Context.DISPLAY_SERVICE)).getDisplays();
        if (displays.length > appSecurity.getNumScreens()) {
            lockState = LockState.LOCKED;
            ActivityMessage message = new ActivityMessage(
                    "Screen Mirroring is ON",
                    "You cannot use our app while screen mirroring is turned on. Please turn off screen mirroring."
            );
            message.Send(activity);
        }
    }

    @Override
    public void DoAllChecks(Context context, Activity activity) {

        Log.d("drl-authlib", "All checks requested by activity: " + activity.getClass().getSimpleName());
        if (appSecurity == null) {
            Log.d("drl-authlib", "AppSecurity is not configured!");
            return;
        }

        Log.d("drl-authlib", "Performing all checks...");
        appSecurity.enforceDeviceSafety(context, activity);

        // Check if all app permissions are granted
        if (AppSecurity.isEnabled()) {
            Log.v("drl-authlib", "CommonFunctions: Checking if all permissions are granted...");
            // All four permissions must be granted, and evaluation stops at the first one that is
            // missing. A single missing permission shows the message.
            boolean arePermissionsGranted =
                    ActivityCompat.checkSelfPermission(
                            context,
                            Manifest.permission.RECORD_AUDIO
                    ) == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(
                                    context,
                                    Manifest.permission.READ_PHONE_STATE
                            ) == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(
                                    context,
                                    Manifest.permission.MODIFY_AUDIO_SETTINGS
                            ) == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(
                                    context,
                                    Manifest.permission.ACCESS_NETWORK_STATE
                            ) == PackageManager.PERMISSION_GRANTED;

            if (!arePermissionsGranted) {
                ActivityMessage message = new ActivityMessage(
                        "Grant all permissions",
                        "Please grant all permissions to continue using our app."
                );
                message.Send(activity);
            } else {
                Log.v("drl-authlib", "PermissionsCheck: All permissions are granted");
            }
        }

        Display[] displays = ((DisplayManager)context.getSystemService(Context.DISPLAY_SERVICE)).getDisplays();
        if (displays.length > appSecurity.getNumScreens()) {
            ActivityMessage message = new ActivityMessage(
                    "Screen Mirroring is ON",
                    "You cannot use our app while screen mirroring is turned on. Please turn off screen mirroring."
            );
            message.Send(activity);
        }
    }

    @Override
    public void DoCancelVideoDownload(VideoQuery videoQuery) {
        downloadQueue.cancelDownload(videoStorage, videoQuery);
    }

    @Override
    public String DoDecryptSSR(String ssr) {
        return accessManager.decrypt(ssr);
    }

    @Override
    public boolean DoDeleteVideo(VideoQuery videoQuery) {
        return videoStorage.deleteVideoFile(videoQuery);
    }

    @Override
    public boolean DoDownloadVideo(Video video, VideoQuery videoQuery) {

        if (isCoreLocked()) {
            Toast.makeText(context, "Cannot download video. ERR_CRC_LCKD", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (!IsVideoDownloaded(video, videoQuery)) {
            Log.d("drl-authlib", "Video is not downloaded");
            Log.d("drl-authlib", "Video queued");
            // The bundle carries the libUser present at enqueue time.
            downloadQueue.enqueueVideo(new VideoBundle(video, videoQuery, libUser));
            return true;
        }

        Log.d("drl-authlib", "Video is already downloaded");
        return false;
    }

    @Override
    public void DoGetCourseCertificate(
            CourseWithContent courseWithContent,
            Listener<JSONObject> responseListener,
            ErrorListener errorListener) {

        if (isCoreLocked()) {
            String err = "Action 'Get Course Certificate' not allowed in ASN Bypass / Disable Root Check mode";
            Log.d("drl-authlib", err);
            Toast.makeText(context, "Action not allowed!", Toast.LENGTH_SHORT).show();
            return;
        }

        String url = "https://api.courseplatform.example/auth/get-certificate/" + courseWithContent.getId();
        ApiRequest request = new ApiRequest(
                "getCourseCertificate",
                Request.Method.POST,
                url,
                null,
                responseListener,
                errorListener
        );
        sendAuthRequest(request);
    }

    @Override
    public void DoGetCourseComments(
            Course course,
            int pageNum,
            Listener<JSONObject> responseListener,
            ErrorListener errorListener) {

        String url = "https://api.courseplatform.example/comment/" + course.getId() + "/" + pageNum;
        ApiRequest request = new ApiRequest(
                "getCourseComments",
                Request.Method.GET,
                url,
                null,
                responseListener,
                errorListener
        );
        sendAuthRequest(request);
    }

    @Override
    public void DoGetCourseDetails(
            Course course,
            Listener<JSONObject> responseListener,
            ErrorListener errorListener) {

        if(courseContents.get(course.getId()) != null) {
            Log.d("drl-authlib", "Getting course contents for course with Id: " + course.getId());
        }

        CourseWithContent courseWithContent = courseContents.get(course.getId());
        if (courseWithContent != null) {
            Log.d("drl-authlib", "Using cache for DoGetCourseDetails");
            ServerResponseImpl serverResponse = new ServerResponseImpl(
                    "success",
                    "Here is the cached courseWithContent",
                    courseWithContent
            );
            responseListener.onResponse(serverResponse.toJSONObject());
            return;
        }

        String url = "https://api.courseplatform.example/course/" + course.getId();
        ApiRequest request = new ApiRequest(
                "getCourseDetails",
                Request.Method.GET,
                url,
                null,
                responseListener,
                errorListener
        );
        sendAuthRequest(request);
    }

    @Override
    public void DoGetMyProgress(Listener<JSONObject> responseListener, ErrorListener errorListener) {

        String url = "https://api.courseplatform.example/auth/get-my-progress";
        ApiRequest request = new ApiRequest(
                "getMyProgress",
                Request.Method.GET,
                url,
                null,
                responseListener,
                errorListener
        );
        sendAuthRequest(request);
    }

    @Override
    public void DoInitOrder(
            Course course,
            String couponCode,
            Listener<JSONObject> responseListener,
            ErrorListener errorListener) {

        if (isCoreLocked()) {
            String errMsg = "Action 'Init Order' not allowed in ASN Bypass / Disable Root Check mode";
            Log.d("drl-authlib", errMsg);
            Toast.makeText(context, "Action not allowed!", Toast.LENGTH_SHORT).show();
            return;
        }

        InputInitOrder input = new InputInitOrder();
        input.setUsername(libUser.getUsername());
        input.setCourseId(course.getId());
        input.setCurrency(libUser.getPaymentInfo().getDefaultCurrency().currency);

        if (couponCode != null && couponCode.length() > 0) {
            input.setCouponCode(couponCode);
        }

        String url = "https://api.courseplatform.example/order/init";
        ApiRequest request = new ApiRequest(
                "initOrder",
                Request.Method.POST,
                url,
                input,
                responseListener,
                errorListener
        );
        sendAuthRequest(request);
    }

    @Override
    public void DoListAuthors(
            Listener<JSONObject> responseListener,
            ErrorListener errorListener) {

        if (libAuthors != null && libAuthors.length > 0) {
            Log.d("drl-authlib", "Using cache for DoListAuthors");
            Log.d("drl-authlib", libAuthors != null ? "Getting libAuthors" : "Not present: libAuthors");
            ServerResponseImpl serverResponse = new ServerResponseImpl(
                    "success",
                    "Here are the cached courses",
                    libAuthors
            );
            JSONObject response = serverResponse.toJSONObject();
            responseListener.onResponse(response);
            return;
        }

        String url = "https://api.courseplatform.example/author/list-authors";
        ApiRequest request = new ApiRequest(
                "listAuthors",
                Request.Method.GET,
                url,
                null,
                responseListener,
                errorListener
        );
        sendAuthRequest(request);
    }

    @Override
    public void DoListCourses(
            Listener<JSONObject> responseListener,
            ErrorListener errorListener) {

        if (courses != null && courses.values().size() > 0) {
            Log.d("drl-authlib", "Using cache for DoListCourses");
            Course[] cachedCourses = courses.values().toArray(new Course[0]);
            Log.d("drl-authlib", cachedCourses.length > 0 ? "Getting libCourses" : "Not present: libCourses");
            ServerResponseImpl serverResponse = new ServerResponseImpl("success", "Here are the cached courses", cachedCourses);
            JSONObject response = serverResponse.toJSONObject();
            responseListener.onResponse(response);
            return;
        }

        String url = "https://api.courseplatform.example/course/list-courses";
        ApiRequest request = new ApiRequest(
                "listCourses",
                Request.Method.GET,
                url,
                null,
                responseListener,
                errorListener
        );
        sendAuthRequest(request);
    }

    @Override
    public void DoListCoursesByAuthorId(
            Author author,
            Listener<JSONObject> responseListener,
            ErrorListener errorListener) {

        Log.d("drl-authlib", "Getting courses for author with Id: " + author.getId());
        Course[] cachedCourses = authorCourses.get(author.getId());
        if (cachedCourses != null && cachedCourses.length > 0) {
            Log.d("drl-authlib", "Using cache for DoListCoursesByAuthorId");
            ServerResponseImpl serverResponse = new ServerResponseImpl(
                    "success",
                    "Here are the cached courses for author",
                    cachedCourses
            );
            JSONObject response = serverResponse.toJSONObject();
            responseListener.onResponse(response);
            return;
        }

        String url = "https://api.courseplatform.example/course/for-author/" + author.getId();
        ApiRequest request = new ApiRequest(
                "listCoursesByAuthorId",
                Request.Method.GET,
                url,
                null,
                responseListener,
                errorListener
        );
        sendAuthRequest(request);
    }

    @Override
    public void DoPostCourseComment(
            Comment comment,
            Listener<JSONObject> responseListener,
            ErrorListener errorListener
    ) {

        if (isCoreLocked()) {
            String errMsg = "Action 'Post Comment' not allowed in ASN Bypass / Disable Root Check mode";
            Log.d("drl-authlib", errMsg);
            Toast.makeText(context, "Action not allowed!", Toast.LENGTH_SHORT).show();
            return;
        }

        InputPostComment inputComment = new InputPostComment();
        inputComment.setCourseId(comment.courseId);
        inputComment.setUserId(libUser.getId());
        inputComment.setUsername(libUser.getUsername());
        inputComment.setText(comment.text);
        String url = "https://api.courseplatform.example/comment/";
        ApiRequest request = new ApiRequest(
                "postCourseComment",
                Request.Method.POST,
                url,
                inputComment,
                responseListener,
                errorListener
        );
        sendAuthRequest(request);
    }

    @Override
    public void DoRateCourse(
            Course course,
            int score,
            Listener<JSONObject> responseListener,
            ErrorListener errorListener) {

        if (isCoreLocked()) {
            String errMsg = "Action 'Rate Course' not allowed in ASN Bypass / Disable Root Check mode";
            Log.d("drl-authlib", errMsg);
            Toast.makeText(context, "Action not allowed!", Toast.LENGTH_SHORT).show();
            return;
        }

        String url = "https://api.courseplatform.example/auth/rate-course/" + course.getId();
        Device device = AuthUtils.createDevice(context, accessManager);
        InputRateCourse input = new InputRateCourse(score, device);
        ApiRequest request = new ApiRequest(
                "rateCourse",
                Request.Method.POST,
                url,
                input,
                responseListener,
                errorListener
        );
        sendAuthRequest(request);
    }

    @Override
    public void DoRegisterUser(
            User user,
            String gToken,
            Listener<JSONObject> responseListener,
            ErrorListener errorListener) {

        Device device = AuthUtils.createDevice(context, accessManager);
        device.mt = gToken;
        PaymentInfo paymentInfo = user.getPaymentInfo();

        InputRegisterUser input = new InputRegisterUser();
        input.setUsername(user.getUsername());
        input.setPassword(user.password);
        input.setFullName(user.getFullName());
        input.setMobile(user.getMobile());
        input.setDevice(device);
        input.setPaymentInfo(paymentInfo);

        String uName = user.getUsername();
        String uMobile = user.getMobile();
        // Registration details are persisted before the request is sent, so DoRetryVerification
        // can find them even when registration fails or the app restarts.
        prefs.putString("com.dorrevo.melrano.authlib.shared.regusername", uName);
        prefs.putString("com.dorrevo.melrano.authlib.shared.regmobile", uMobile);
        registrationDetails = new StringPair(uName, uMobile);

        String url = "https://api.courseplatform.example/auth/register";
        ApiRequest request = new ApiRequest(
                "registerUser",
                Request.Method.POST,
                url,
                input,
                responseListener,
                errorListener
        );

        sendRequest(request, user.getUsername());
    }

    @Override
    public void DoRequestResetPassword(
            User user,
            Listener<JSONObject> responseListener,
            ErrorListener errorListener) {

        Device device = AuthUtils.createDevice(context, accessManager);
        InputRequestResetPassword inputResetPassword = new InputRequestResetPassword(
                user.getUsername(),
                device
        );

        String url = "https://api.courseplatform.example/auth/request-reset-password";
        ApiRequest request = new ApiRequest(
                "requestResetPassword",
                Request.Method.POST,
                url,
                inputResetPassword,
                responseListener,
                errorListener
        );

        sendRequest(request, user.getUsername());
    }

    @Override
    public void DoResetPassword(
            User user,
            String verificationCode,
            Listener<JSONObject> responseListener,
            ErrorListener errorListener
    ) {

        if (user.username == null || user.password == null) {
            Log.d("drl-authlib", "Cannot request reset password without username and password");
            errorListener.onErrorResponse(new VolleyError("Cannot request reset password without username and password"));
            return;
        }

        if (verificationCode.length() != 7) {
            Log.d("drl-authlib", "Cannot request reset password with invalid OTP length");
            errorListener.onErrorResponse(new VolleyError("Cannot request reset password with invalid OTP length"));
            return;
        }

        Device device = AuthUtils.createDevice(context, accessManager);

        InputResetPassword inputResetPassword = new InputResetPassword();
        inputResetPassword.setUsername(user.getUsername());
        inputResetPassword.setData(user.password);
        inputResetPassword.setOtp(verificationCode);
        inputResetPassword.setDevice(device);

        String url = "https://api.courseplatform.example/auth/reset-password";
        ApiRequest request = new ApiRequest(
                "resetPassword",
                Request.Method.POST,
                url,
                inputResetPassword,
                responseListener,
                errorListener
        );
        sendRequest(request, user.getUsername());
    }

    @Override
    public void DoRetryVerification(
            Listener<JSONObject> responseListener,
            ErrorListener errorListener
    ) {

        StringPair regDetails = getRegistrationDetails();
        if (regDetails == null) {
            Log.d("drl-authlib", "User details not found to retry verification!");
            JSONObject errResponse = new ServerResponseImpl(
                    "error",
                    "Unable to send retry-verification request",
                    null
            ).toJSONObject();
            responseListener.onResponse(errResponse);
            return;
        }

        Listener<JSONObject> regResponseListener =
                new ClearRegistrationListener(this, responseListener);

        InputRetryVerification inputRetryVerification = new InputRetryVerification(
                regDetails.name,
                regDetails.value);

        String url = "https://api.courseplatform.example/auth/retry-verification";
        ApiRequest request = new ApiRequest(
                "retryVerification",
                Request.Method.POST,
                url,
                inputRetryVerification,
                regResponseListener,
                errorListener
        );

        sendRequest(request, regDetails.name);
    }

    @Override
    public void DoUpdateMetadata(
            Device device,
            Listener<JSONObject> responseListener,
            ErrorListener errorListener) {

        InputUpdateMetadata inputUpdate = new InputUpdateMetadata();

        if ((device.mt == null) && (device.fId == null))
            return;

        if (device.mt != null)
            inputUpdate.setMt(device.mt);

        if (device.fId != null)
            inputUpdate.setfId(device.fId);

        String url = "https://api.courseplatform.example/auth/update-metadata";
        ApiRequest request = new ApiRequest(
                "doPostFCMToken",
                Request.Method.POST,
                url,
                inputUpdate,
                responseListener,
                errorListener
        );
        sendAuthRequest(request);
    }

    @Override
    public void DoUpdateProfile(
            ProfileUpdate profileUpdate,
            Listener<JSONObject> responseListener,
            ErrorListener errorListener) {

        if (isCoreLocked()) {
            String errMsg = "Action 'Update Profile' not allowed in ASN Bypass / Disable Root Check mode";
            Log.d("drl-authlib", errMsg);
            Toast.makeText(context, "Action not allowed!", Toast.LENGTH_SHORT).show();
            return;
        }

        Device device = AuthUtils.createDevice(context, accessManager);
        InputUpdateProfile inputUpdateProfile = new InputUpdateProfile();
        inputUpdateProfile.setId(libUser.getId());
        inputUpdateProfile.setDevice(device);

        if (profileUpdate.getMobile() != null)
            inputUpdateProfile.setMobile(profileUpdate.getMobile());

        if (profileUpdate.getPassword() != null)
            inputUpdateProfile.setPassword(profileUpdate.getPassword());

        if (profileUpdate.getPaymentInfo() != null)
            inputUpdateProfile.setPaymentInfo(profileUpdate.getPaymentInfo());

        String url = "https://api.courseplatform.example/auth/update-profile";
        ApiRequest request = new ApiRequest(
                "updateProfile",
                Request.Method.POST,
                url,
                inputUpdateProfile,
                responseListener,
                errorListener
        );
        sendAuthRequest(request);
    }

    @Override
    public void DoVerifyOrder(
            VerifyOrder verifyOrder,
            Listener<JSONObject> responseListener,
            ErrorListener errorListener) {

        if (isCoreLocked()) {
            String errMsg = "Action 'Verify Order' not allowed in ASN Bypass / Disable Root Check mode";
            Log.d("drl-authlib", errMsg);
            Toast.makeText(context, "Action not allowed!", Toast.LENGTH_SHORT).show();
            return;
        }

        Log.d("drl-authlib", "Invalidating cache for courseWithContent: " + verifyOrder.getCourseId());
        // The cached content is removed before the request, even if verification later fails, so
        // the next DoGetCourseDetails call always goes to the network.
        courseContents.remove(verifyOrder.getCourseId());

        InputVerifyOrder inputVerifyOrder = new InputVerifyOrder();
        inputVerifyOrder.setUsername(verifyOrder.getUsername());
        inputVerifyOrder.setCourseId(verifyOrder.getCourseId());
        inputVerifyOrder.setOrderId(verifyOrder.getOrderId());
        inputVerifyOrder.setRpOrderId(verifyOrder.getRpOrderId());
        inputVerifyOrder.setRpPaymentId(verifyOrder.getRpPaymentId());
        inputVerifyOrder.setRpSignature(verifyOrder.getRpSignature());

        String url = "https://api.courseplatform.example/order/verify";
        ApiRequest request = new ApiRequest(
                "verifyOrder",
                Request.Method.POST,
                url,
                inputVerifyOrder,
                responseListener,
                errorListener
        );
        sendAuthRequest(request);
    }

    @Override
    public AppEventDispatcher GetAppEventDispatcher() {
        return eventDispatcher;
    }

    @Override
    public Course[] GetBoughtCourses() {
        ArrayList<Course> boughtCourses = new ArrayList<>();
        for (BoughtCourse boughtCourse : libUser.getBoughtCourses()) {
            Course course = this.courses.get(boughtCourse.getCourseId());
            if (course != null) boughtCourses.add(course);
        }
        return boughtCourses.toArray(new Course[0]);
    }

    @Override
    public double GetCoursePrice(Course course) {
        Currency activeCurrency = libUser.getPaymentInfo().getDefaultCurrency();
        boolean useUsd = activeCurrency == Currency.USD;
        Price coursePrice = course.getPrice();
        return useUsd ? coursePrice.usd : coursePrice.inr;
    }

    @Override
    public double GetCoursePrice(CourseWithContent content) {
        Currency activeCurrency = libUser.getPaymentInfo().getDefaultCurrency();
        boolean useUsd = activeCurrency == Currency.USD;
        Price coursePrice = content.getPrice();
        return useUsd ? coursePrice.usd : coursePrice.inr;
    }

    @Override
    public String GetDownloadStatus(VideoQuery videoQuery) {
        return downloadQueue.getDownloadStatus(videoQuery);
    }

    @Override
    public User GetLibUser() {
        Log.d("drl-authlib", libUser != null ? "Getting libUser with username " + libUser.getUsername() : "Not present: libUser");
        return libUser;
    }

    @Override
    public Course[] GetNewCourses() {
        ArrayList<Course> newCourses = new ArrayList<>();
        for (Course course : courses.values()) {
            if (course.isNewArrival())
                newCourses.add(course);
        }

        return newCourses.toArray(new Course[0]);
    }

    @Override
    public String GetResourceLink(Resource resource) {
        if (isCoreLocked()) {
            Toast.makeText(context, "Cannot download resource. ERR_CRC_LCKD", Toast.LENGTH_SHORT).show();
            return "";
        }

        if (resource.isLink()) {
            return resource.link + "?id=" + this.libUser.id + "&uid=" + Uri.encode(this.libUser.username);
        }

        return "";
    }

    @Override
    public Course[] GetTrendingCourses() {
        ArrayList<Course> trendingCourses = new ArrayList<>();
        for (Course course : courses.values()) {
            if (course.isTrending())
                trendingCourses.add(course);
        }

        return trendingCourses.toArray(new Course[0]);
    }

    @Override
    public EncryptedVideoSource GetVideoDecryptionSpec(VideoQuery videoQuery, EncryptedVideo encryptedVideo) {

        if (isCoreLocked()) {
            String err = "Action 'getVideoDecryptionSpec' not allowed in ASN Bypass / Disable Root Check mode";
            Log.d("drl-authlib", err);
            Toast.makeText(context, "Action not allowed!", Toast.LENGTH_SHORT).show();
            return null;
        }

        VideoEncryptionOutput eo = new VideoEncryptionOutput();
        eo.ep = accessManager.decrypt(encryptedVideo.eo.ep);
        eo.es = accessManager.decrypt(encryptedVideo.eo.es);
        eo.ev = accessManager.decrypt(encryptedVideo.eo.ev);
        eo.of = encryptedVideo.eo.of;
        Log.d("drl-authlib", "getVideoDecryptionSpec");
        return new EncryptedVideoSource(context, videoQuery, eo);
    }

    @Override
    public Uri GetVideoURI(VideoQuery videoQuery) {
        File videoFile = new File(context.getExternalFilesDir(videoQuery.getDirname()), videoQuery.videoId);
        Log.d("drl-authlib", "getVideoURI: " + videoFile.toURI().toString());
        return Uri.fromFile(videoFile);
    }

    @Override
    public boolean IsUserLoginSaved() {

        savedUser = new User();
        try {
            savedUser.username = prefs.getString("com.dorrevo.melrano.authlib.shared.username", "");
            savedUser.password = prefs.getString("com.dorrevo.melrano.authlib.shared.password", "");
        } catch (Exception ex) {
            String err = "isUserLoginSaved: Unable to find saved credentials due to error " + ex.getMessage();
            Log.d("drl-authlib", err);
            return false;
        }

        if (savedUser.username.equals("") || savedUser.password.equals("")) {
            Log.d("drl-authlib", "isUserLoginSaved: Could not find saved credentials");
            return false;
        }

        Log.d(
                "drl-authlib",
                "isUserLoginSaved: Found saved credentials" +
                        " username: " + savedUser.username +
                        " password: <hidden>"
        );
        return true;
    }

    @Override
    public boolean IsVideoDownloaded(Video video, VideoQuery videoQuery) {
        boolean fileExists = false;
        try {
            Log.d("drl-authlib", "Checking if video downloaded: " + video.getVideoTitle());
            fileExists = videoStorage.videoFileExists(videoQuery);
            Log.d("drl-authlib", "fileExists: " + fileExists);
        } catch (Exception ex) {
            Log.d("drl-authlib", "Exception occurred in isVideoDownloaded(): " + ex.getMessage());
        }
        return fileExists;
    }

    @Override
    public boolean IsVideoWatched(String courseId, Video video) {
        for (BoughtCourse boughtCourse : libUser.getBoughtCourses()) {
            if (boughtCourse.courseId.equals(courseId)) {
                return boughtCourse.isVideoWatched(video);
            }
        }

        return false;
    }

    @Override
    public void LockCriticalCore(String title, String description) {
        lockState = LockState.LOCKED;
        ActivityMessage message = new ActivityMessage(title, description);
        message.Send(activity);
    }

    @Override
    public void MarkVideoAsWatched(String courseId, Video video) {
        for (BoughtCourse boughtCourse : libUser.getBoughtCourses()) {
            if (boughtCourse.courseId.equals(courseId)) {
                boughtCourse.progress.add(video.videoSr);
                return;
            }
        }
    }

    @Override
    public String RequestDeviceChange() {

        Device device = AuthUtils.createDevice(context, accessManager);
        String info = device.sId +
                "--" +
                device.pId +
                "--" +
                AuthUtils.buildDeviceDetails().toString();

        return Base64.encodeToString(info.getBytes(), Base64.URL_SAFE);
    }

    @Override
    public void SaveUserCredentials(User user) {
        if (user != null) {
            Log.d("drl-authlib", "Saving: user credentials for " + libUser.getUsername());
            prefs.putString("com.dorrevo.melrano.authlib.shared.username", user.getUsername());
            prefs.putString("com.dorrevo.melrano.authlib.shared.password", user.password);
            savedUser = user;
            Log.d("drl-authlib", "Saved: user credentials" +
                    " Username: " + libUser.getUsername() +
                    "Password: <hidden>");
        }
    }

    @Override
    public void SetLibAuthorCourses(Author author, Course[] authorCourses) {
        Log.d("drl-authlib", "Setting: courses for author with Id: " + author.getId());
        this.authorCourses.put(author.getId(), authorCourses);
    }

    @Override
    public void SetLibAuthors(Author[] authors) {
        Log.d("drl-authlib", "Setting: libAuthors");
        this.libAuthors = authors;
    }

    @Override
    public void SetLibCourseWithContent(Course course, CourseWithContent courseWithContent) {
        Log.d("drl-authlib", "Setting: course contents for course with Id: " + course.getId());
        courseContents.put(course.getId(), courseWithContent);
    }

    @Override
    public void SetLibCourses(Course[] libCourses) {
        Log.d("drl-authlib", "Saving: libCourses");
        for (Course course : libCourses) {
            courses.put(course.getId(), course);
        }
    }

    @Override
    public void SetLibUser(User user) {
        Log.d("drl-authlib", "Setting: libUser with username: " + user.getUsername());
        libUser = user;
    }

    @Override
    public boolean VerifyOldPassword(String oldPassword) {
        return prefs.getString("com.dorrevo.melrano.authlib.shared.password", "").equals(oldPassword);
    }

    public Activity getActivity() {
        return activity;
    }

    public void DestroyKeys() {
        Log.d("drl-authlib", "Destroying keys...");
        accessManager.destroyKeys();
    }

    // Deletes the request cache and the downloaded videos
    public void clear() {
        Log.d("drl-authlib", "Deleting internal files...");
        RequestSigner.client.getCache().clear();
        deleteFiles(context.getExternalFilesDir(null));
    }

    /**
     * Deletes depth-first, so each directory is already empty when delete is called on it. A null
     * or non-directory argument yields no children, and the argument itself is never deleted.
     */
    private static void deleteFiles(File file) {
        File[] children = file == null ? null : file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFiles(child);
                child.delete();
            }
        }
    }

    /**
     * Clears every entry in the underlying preferences. commit writes synchronously, so the data
     * is gone when the call returns.
     */
    public void DestroyPrefs() {
        Log.d("drl-authlib", "Destroying shared prefs...");
        prefs.prefs.edit().clear().commit();
    }

    /**
     * Drops user, session and security state and the activity. The course caches and services are
     * kept, so the instance can still serve cached lists.
     */
    public void nullInstance() {
        libUser = null;
        savedUser = null;
        libAuthors = null;
        registrationDetails = null;
        appSecurity = null;
        activity = null;
    }

    /**
     * Drops the context, caches and services. Almost every method dereferences one of these, so
     * this call must come last. System.gc only requests a collection.
     */
    public void release() {
        Log.d("drl-authlib", "Performing internal release...");
        context = null;
        authorCourses = null;
        courses = null;
        courseContents = null;
        accessManager = null;
        prefs = null;
        contextHolder = null;
        videoStorage = null;
        downloadQueue = null;
        eventDispatcher = null;
        System.gc();
        Log.d("drl-authlib", "Performing internal release...Done");
    }
}
