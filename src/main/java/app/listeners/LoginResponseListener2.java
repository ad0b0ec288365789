package app.listeners;

import android.widget.Toast;

import app.support.OutlineSupport;

import com.dorrevo.melrano.authlib.ServerResponse;
import com.melrano.university.LoginActivity;

import org.json.JSONObject;

public final class LoginResponseListener2 implements d.b.b.q.b_2 {
    public final LoginActivity activity;

    public LoginResponseListener2(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object o) {
        JSONObject object = (JSONObject) o;
        ServerResponse response = ServerResponse.getInstance(object, null);
        // On success the server's own message is shown, and 0 is Toast.LENGTH_SHORT.
        if (response.getStatus().equals("success")) {
            Toast.makeText(activity.getApplicationContext(), response.getMessage(), 0).show();
        } else {
            OutlineSupport.reportResponse(response, activity.getApplicationContext(), 0, "applog");
        }
        // Cancelled in every case, after either outcome has been shown.
        activity.progressDialog.cancel();
    }
}
