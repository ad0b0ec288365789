/*
 * Re-runs the login call on a background thread to refresh the user token, then sends one queued
 * ApiRequest. doInBackground serialises the stored login input, posts it through a LoginRequest
 * and blocks on a RequestFuture. onPostExecute runs on the main thread: it replaces libUser only
 * on success, then always sends the queued request as a UserTokenRequest. That request reads its
 * signing values back through this task, so the refresh outcome decides only which user and token
 * go out, not whether the request is sent.
 */
package app.auth;

import android.os.AsyncTask;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.RequestFuture;
import com.dorrevo.melrano.authlib.ServerResponse;
import com.dorrevo.melrano.authlib.ServerResponseImpl;
import com.dorrevo.melrano.authlib.User;
import com.google.gson.Gson;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entity class that handles token refresh task.
 */
public final class TokenRefreshTask extends AsyncTask<String, Void, JSONObject> {
    // Declare members.
    public final LoginSession loginSession;
    public final AuthLibImpl authLib;
    /**
     * The request held back until the refresh finishes. Its name, method, URL, body and listeners
     * are reused by onPostExecute and UserTokenRequest.
     */
    public final ApiRequest request;

    /**
     * Constructor that builds a TokenRefreshTask object.
     */
    public TokenRefreshTask(LoginSession loginSession, AuthLibImpl authLib, ApiRequest request) {
        this.loginSession = loginSession;
        this.authLib = authLib;
        this.request = request;
    }

    @Override
    public JSONObject doInBackground(String... params) {
        Log.d("authlib", "doInBackground");
        // A null libUser would throw here, on the background thread, before any request is made.
        final String username = authLib.libUser.getUsername();
        final String token = authLib.accessManager.getToken();
        // The future acts as both success and error listener, so a Volley error surfaces as
        // ExecutionException from get.
        final RequestFuture<JSONObject> future = RequestFuture.newFuture();
        final JsonConvertible loginInput = loginSession.loginInput;
        // Serialize the login input with a default-configured serializer
        String requestJson = new Gson().toJson(loginInput);
        JSONObject requestObject;
        try {
            requestObject = new JSONObject(requestJson);
            Log.d("authlib", "request Util requestObject created");
        } catch (JSONException e) {
            Log.e("authlib", "Unable to create JSON Object from iRequestObject: " + e.getMessage());
            // On a parse failure the login request is still sent, with a null body.
            requestObject = null;
        }
        final LoginRequest loginRequest = new LoginRequest(loginSession, Request.Method.POST,
                "https://api4.authservice.example/auth/login", requestObject, future, future, username, token);
        // The first timeout is 7000 ms with one retry. A multiplier of 1.0 grows the second
        // timeout to 14000 ms, so both attempts take at most 7 + 14 = 21 s, which matches the wait
        // below.
        loginRequest.setRetryPolicy(new DefaultRetryPolicy(7000, 1, 1.0F));
        loginSession.queue.add(loginRequest);
        JSONObject jsonObject = null;
        try {
            // This blocks the background thread. Any exception caught below leaves jsonObject
            // null, which onPostExecute treats as a failed refresh.
            jsonObject = future.get(21L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Log.d("authlib", "InterruptedException: " + e.getMessage());
            // Catching InterruptedException clears the thread's interrupt flag, so it is set again
            // here.
            Thread.currentThread().interrupt();
        } catch (TimeoutException e) {
            e.printStackTrace();
            Log.d("authlib", "TimeoutException: " + e.getMessage());
        } catch (ExecutionException e) {
            e.printStackTrace();
            Log.d("authlib", "ExecutionException: " + e.getMessage());
        }
        // Return result of API login request
        return jsonObject;
    }

    @Override
    public void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);
        // No reply at all (offline or timed out) reads as a failed refresh
        ServerResponseImpl response = jsonObject == null
                ? new ServerResponseImpl(ServerResponse.STATUS_ERROR, "Unable to refresh token", null)
                : new ServerResponseImpl(jsonObject, User.class);
        String message = "";

        // A server-side failure, or the "Unable to refresh token" response built above, takes the
        // else branch and keeps the message for logging.
        if(response.status.equals("success")) {
            User user = (User)response.data;
            Log.d("authlib", "Setting: libUser with username: " + user.getUsername());
            // Only a successful refresh replaces libUser. Otherwise the previous user, and the
            // token it carries, stay in place.
            authLib.libUser = user;
            message = "Token refreshed successfully";
        }
        else {
            message = response.message;
        }
        Log.d("authlib", message);

        Log.d("authlib", "sendRequestWithAuth: " + request.url);
        // libUser is read after the update, so a refreshed user's token is the one attached to the
        // queued request.
        final User libUser = authLib.libUser;
        //Send queued request
        final UserTokenRequest jsonObjReq = new UserTokenRequest(this, request.method, request.url,
                request.toJson(), request.successListener, request.errorListener, libUser);

        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(7000, 1, 1.0F));

        // The request goes out through RequestSigner's shared queue, not through
        // loginSession.queue.
        RequestSigner.client.add(jsonObjReq);
    }
}
