package app.listeners;

import android.util.Log;

import com.dorrevo.melrano.authlib.ActionButton;
import com.dorrevo.melrano.authlib.ActivityMessage;
import com.melrano.university.UpdateMobileActivity;

/**
 * Error callback for the profile update that UpdateMobileSubmitClickListener starts.
 */
public final class UpdateProfileErrorListener implements d.b.b.q.a_2 {

    public final UpdateMobileSubmitClickListener updateMobileListener;

    public UpdateProfileErrorListener(UpdateMobileSubmitClickListener updateMobileListener) {
        this.updateMobileListener = updateMobileListener;
    }

    @Override
    public final void b(d.b.b.u error) {
        Log.d("AppLog", "Ohh! That didn't work!" + error.toString());
        d.d.e.m.i_2.a().b(UpdateMobileSubmitClickListener.class.getSimpleName() + ": Failed to update profile " + error.getMessage());
        // The Ok button names UpdateMobileActivity as its target, as in the failure branch of
        // UpdateMobileResponseListener. The success message uses an empty target.
        ActionButton button = new ActionButton("Ok", UpdateMobileActivity.class.getName());
        new ActivityMessage("Profile Update Failed",
                "Unable to contact server. Please try again or contact us if the issue persists.", button).Send(this.updateMobileListener.activity);
    }

}
