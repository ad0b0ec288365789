package app.profile.listeners;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import com.melrano.university.R;
import com.melrano.university.fragments.ProfileFragment;
import androidx.appcompat.app.AppCompatDelegate;

public final class ThemeDialogClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public ThemeDialogClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is stored in the shared fragment.dialog field, replacing any dialog already
        // held there.
        fragment.dialog = new Dialog(fragment.requireActivity());
        fragment.dialog.setContentView(R.layout.themechange);
        fragment.dialog.setCanceledOnTouchOutside(false);
        // -2 means WRAP_CONTENT, and ColorDrawable(0) is transparent, so only the layout's own
        // shapes are visible.
        fragment.dialog.getWindow().setLayout(-2, -2);
        fragment.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        fragment.dialog.show();
        Button submitButton = fragment.dialog.findViewById(R.id.submitTheme);
        Button cancelButton = fragment.dialog.findViewById(R.id.cancelTheme);
        RadioButton nightButton = fragment.dialog.findViewById(R.id.night);
        RadioButton systemButton = fragment.dialog.findViewById(R.id.systemdefault);
        RadioButton lightButton = fragment.dialog.findViewById(R.id.light);
        // Night mode: -1 follows the system, 2 is night, 1 is light
        int nightMode = AppCompatDelegate.getDefaultNightMode();
        // Any nightMode value other than -1, 2 or 1 leaves all three buttons unchecked.
        if (nightMode == -1) {
            systemButton.setChecked(true);
        } else if (nightMode == 2) {
            nightButton.setChecked(true);
        } else if (nightMode == 1) {
            lightButton.setChecked(true);
        }
        // The cancel and submit listeners are attached only after the dialog is already showing.
        cancelButton.setOnClickListener(new CancelDialogListener(fragment));
        submitButton.setOnClickListener(new ThemeClickListener(fragment));
    }
}
