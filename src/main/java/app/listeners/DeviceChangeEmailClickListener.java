/*
 * Click handler that asks AuthLib for a device-change request text and logs it. It then opens an
 * email chooser with that text as the body and a fixed recipient and subject, and finally cancels
 * the dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.melrano.university.LoginActivity;

public final class DeviceChangeEmailClickListener implements View.OnClickListener {
    public final LoginActivity activity;
    public final Dialog dialog;

    public DeviceChangeEmailClickListener(LoginActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        String request = this.activity.authLib.RequestDeviceChange();
        Log.d("AppLog", "DCR: " + request);
        // EXTRA_EMAIL expects a String array, even for a single recipient.
        String[] recipients = {"info@mail.example"};
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, recipients);
        intent.putExtra(Intent.EXTRA_SUBJECT, "Request for Device Change");
        // Concatenating with an empty string turns a null request into the text "null" instead of
        // a null extra.
        intent.putExtra(Intent.EXTRA_TEXT, "" + request);
        // The message/rfc822 type narrows the chooser to apps that handle email.
        intent.setType("message/rfc822");
        this.activity.startActivity(Intent.createChooser(intent, "Choose an Email client"));
        this.dialog.cancel();
    }
}
