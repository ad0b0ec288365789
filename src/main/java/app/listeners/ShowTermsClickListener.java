package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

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
        // A fresh dialog is built on every click, and tapping outside closes it.
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.window_lauout);
        dialog.setCanceledOnTouchOutside(true);
        // -2 is WRAP_CONTENT for both width and height. The con button's listener receives this
        // dialog along with the activity.
        dialog.getWindow().setLayout(-2, -2);
        ((Button) Outlines.clearBackgroundAndFind(0, dialog.getWindow(), dialog, R.id.con))
                .setOnClickListener(new DeviceChangeEmailClickListener(activity, dialog));
        dialog.show();
    }
}
