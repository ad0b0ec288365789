package app.auth;

import android.os.AsyncTask;
import android.util.Log;

import com.dorrevo.melrano.authlib.ServerResponseImpl;
import com.dorrevo.melrano.authlib.User;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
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
    public final AuthLibImpl libState;
    public final ApiRequest request;

    /**
     * Constructor that builds a TokenRefreshTask object.
     */
    public TokenRefreshTask(LoginSession loginSession, AuthLibImpl libState, ApiRequest request) {
        this.loginSession = loginSession;
        this.libState = libState;
        this.request = request;
    }

    @Override
    public JSONObject doInBackground(String... params) {
        Log.d("authlib", "doInBackground");
        final LoginSession loginSession = this.loginSession;
        final AuthLibImpl authlib = this.libState;
        final String username = authlib.libUser.getUsername();
        final String token = authlib.accessManager.getToken();
        final d.b.b.x.k<JSONObject> future = new d.b.b.x.k<>();
        final JsonConvertible loginInput = loginSession.loginInput;
        // Serialize the login input with a default-configured serializer
        final d.d.f.c0.o excluder = d.d.f.c0.o.k;
        final d.d.f.x longPolicy = d.d.f.x.DEFAULT;
        final d.d.f.c_2 namingPolicy = d.d.f.c_2.IDENTITY;
        final HashMap instanceCreators = new HashMap<>();
        final List<d.d.f.a0> factories = new ArrayList<>();
        final List<d.d.f.a0> hierarchyFactories = new ArrayList<>();
        final ArrayList<d.d.f.a0> allFactories =
                new ArrayList<>(hierarchyFactories.size() + factories.size() + 3);
        allFactories.addAll(factories);
        Collections.reverse(allFactories);
        final ArrayList<d.d.f.a0> reversedHierarchyFactories = new ArrayList<>(hierarchyFactories);
        Collections.reverse(reversedHierarchyFactories);
        allFactories.addAll(reversedHierarchyFactories);
        final d.d.f.j_2 serializer = new d.d.f.j_2(excluder, namingPolicy, instanceCreators, false, false,
                false, true, false, false, false, longPolicy, null, 2, 2, factories, hierarchyFactories,
                allFactories);
        String requestJson;
        if (loginInput == null) {
            StringWriter writer = new StringWriter();
            try {
                serializer.g(d.d.f.q.a, serializer.e(writer));
            } catch (IOException e) {
                throw new d.d.f.p(e);
            }
            requestJson = writer.toString();
        } else {
            requestJson = serializer.f(loginInput, loginInput.getClass());
        }
        JSONObject requestObject;
        try {
            requestObject = new JSONObject(requestJson);
            Log.d("authlib", "request Util requestObject created");
        } catch (JSONException e) {
            Log.e("authlib", "Unable to create JSON Object from iRequestObject: " + e.getMessage());
            requestObject = null;
        }
        final LoginRequest loginRequest = new LoginRequest(loginSession, 1,
                "https://api4.authservice.example/auth/login", requestObject, future, future, username, token);
        loginRequest.v_2 = new d.b.b.f_2(7000, 1, 1.0F);
        loginSession.queue.a(loginRequest);
        JSONObject jsonObject = null;
        try {
            jsonObject = future.get(10L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Log.d("authlib", "InterruptedException: " + e.getMessage());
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
        ServerResponseImpl response = new ServerResponseImpl(jsonObject, User.class);
        String message = "";

        if(response.status.equals("success")) {
            User user = (User)response.data;
            Log.d("authlib", "Setting: libUser with username: " + user.getUsername());
            libState.libUser = user;
            message = "Token refreshed successfully";
        }
        else {
            message = response.message;
        }
        Log.d("authlib", message);

        Log.d("authlib", "sendRequestWithAuth: " + request.url);
        final User libUser = libState.libUser;
        final ApiRequest request = this.request;
        //Send queued request
        final UserTokenRequest jsonObjReq = new UserTokenRequest(this, request.method, request.tag,
                request.toJson(), request.successListener, request.errorListener, libUser);

        jsonObjReq.v_2 = new d.b.b.f_2(7000, 1, 1.0F);

        String requestUrl = request.url;
        RequestSigner.queue.a(jsonObjReq);
    }
}
