/*
 * On the login screen, builds a new dialog from window_lauout on each tap. The dialog is sized to
 * its content, closes on an outside tap, and its con button is wired to a
 * DeviceChangeEmailClickListener before it is shown.
 */
package app.listeners;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import support.outline.Outlines;

import com.melrano.university.LoginActivity;
import com.melrano.university.R;

public final class ShowTermsClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public ShowTermsClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // No reference to the dialog is kept here. Only the con button's listener holds it.
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.window_lauout);
        dialog.setCanceledOnTouchOutside(true);
        // The con button's listener receives this
        // dialog along with the activity.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Outlines.clearBackgroundAndFind(Color.TRANSPARENT, dialog.getWindow(), dialog, R.id.con)
                .setOnClickListener(new DeviceChangeEmailClickListener(activity, dialog));
        // The dialog is shown only after its con button has a listener, so a tap on it always has
        // an effect.
        dialog.show();
    }
}
