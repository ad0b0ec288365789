/*
 * Volley success callback for the video key request. A success reply is parsed as an
 * EncryptedVideo and handed to VideoPlayerActivity together with the video, section and course
 * IDs, replacing the current screen. Any other status closes the loading dialog, finishes the
 * activity, and reports the failure.
 */
package app.listeners;

import android.content.Intent;
import android.widget.Toast;

import com.dorrevo.melrano.authlib.EncryptedVideo;
import com.dorrevo.melrano.authlib.ServerResponse;
import com.melrano.university.RequestVideoKeyActivity;
import com.melrano.university.VideoPlayerActivity;

import org.json.JSONObject;
import com.android.volley.Response;
import support.outline.Outlines;

public final class RequestVideoKeyResponseHandler implements Response.Listener<JSONObject> {
    public final RequestVideoKeyActivity activity;

    public RequestVideoKeyResponseHandler(RequestVideoKeyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject response) {
        // The class argument names the type expected for the data, which is cast to EncryptedVideo
        // below.
        ServerResponse serverResponse = ServerResponse.getInstance(response, EncryptedVideo.class);
        if (serverResponse.getStatus().equals("success")) {
            EncryptedVideo data = (EncryptedVideo) serverResponse.getData();
            this.activity.loadingDialog.cancel();
            Intent intent = new Intent(this.activity, VideoPlayerActivity.class);
            // Passing an object as an extra requires EncryptedVideo to be Serializable or
            // Parcelable.
            intent.putExtra("ENC_VIDEO", data);
            intent.putExtra("ID", this.activity.video.getVideoId());
            intent.putExtra("SECTION_ID", this.activity.sectionId);
            intent.putExtra("COURSE_ID", this.activity.courseId);
            // The activity is finished before the player starts, so it leaves the back stack and
            // pressing back from the player skips it.
            this.activity.finish();
            this.activity.startActivity(intent);
        } else {
            this.activity.loadingDialog.cancel();
            this.activity.finish();
            Outlines.toastFailure(serverResponse, this.activity.getApplicationContext(), Toast.LENGTH_SHORT, "AppLog");
        }
    }
}
