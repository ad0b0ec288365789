/*
 * Opens the theme picker. It builds the themechange dialog, stores it in fragment.dialog, shows
 * it, and checks the radio button matching AppCompatDelegate's current default night mode. Cancel
 * is wired to CancelDialogListener and submit to ThemeClickListener, each given the fragment, so
 * they reach this dialog through fragment.dialog.
 */
package app.profile.listeners;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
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
        // This shares fragment.dialog with the currency editor, so opening this picker replaces
        // the reference held there.
        fragment.dialog = new Dialog(fragment.requireActivity());
        fragment.dialog.setContentView(R.layout.themechange);
        fragment.dialog.setCanceledOnTouchOutside(false);
        // Wrapped to its content and transparent, so only the layout's own shapes show.
        fragment.dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fragment.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        fragment.dialog.show();
        Button submitButton = fragment.dialog.findViewById(R.id.submitTheme);
        Button cancelButton = fragment.dialog.findViewById(R.id.cancelTheme);
        RadioButton nightButton = fragment.dialog.findViewById(R.id.night);
        RadioButton systemButton = fragment.dialog.findViewById(R.id.systemdefault);
        RadioButton lightButton = fragment.dialog.findViewById(R.id.light);
        // The value is the process-wide default set through AppCompatDelegate.setDefaultNightMode,
        // not a mode read from this dialog.
        int nightMode = AppCompatDelegate.getDefaultNightMode();
        // A night mode other than these three leaves all three buttons unchecked.
        if (nightMode == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) {
            systemButton.setChecked(true);
        } else if (nightMode == AppCompatDelegate.MODE_NIGHT_YES) {
            nightButton.setChecked(true);
        } else if (nightMode == AppCompatDelegate.MODE_NIGHT_NO) {
            lightButton.setChecked(true);
        }
        // CancelDialogListener is a different class from CancelDialogClickListener, which cancels
        // logoutDialog instead of fragment.dialog.
        cancelButton.setOnClickListener(new CancelDialogListener(fragment));
        submitButton.setOnClickListener(new ThemeClickListener(fragment));
    }
}
