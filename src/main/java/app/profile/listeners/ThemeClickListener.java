/*
 * Applies the theme chosen in the profile dialog's radio group. The checked button's text is
 * compared with the night, light and system-default strings, mapped to an AppCompatDelegate night
 * mode and saved to the THEME_NAME preferences under key "name". The activity is then recreated so
 * the mode takes effect.
 */
package app.profile.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatDelegate;

import com.melrano.university.R;
import com.melrano.university.fragments.ProfileFragment;

public final class ThemeClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public ThemeClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Cancelling does not destroy the dialog's views, so the radio group can still be read
        // afterwards.
        fragment.dialog.cancel();
        RadioGroup group = fragment.dialog.findViewById(R.id.radioGroup);
        // With nothing checked the id is -1 (View.NO_ID) and findViewById returns null, which
        // leads to the return below.
        RadioButton button = group.findViewById(group.getCheckedRadioButtonId());
        SharedPreferences.Editor editor = fragment.requireContext().getSharedPreferences("THEME_NAME", Context.MODE_PRIVATE).edit();
        int mode;
        if (button != null && button.getText().equals(fragment.requireActivity().getResources().getString(R.string.night))) {
            mode = AppCompatDelegate.MODE_NIGHT_YES;
        } else if (button != null && button.getText().equals(fragment.requireActivity().getResources().getString(R.string.light))) {
            mode = AppCompatDelegate.MODE_NIGHT_NO;
        } else {
            // No selection, or text matching none of the three labels, leaves the theme unchanged
            // and saves nothing.
            if (button == null || !button.getText().equals(fragment.requireActivity().getResources().getString(R.string.system_default))) {
                return;
            }
            mode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
        }
        // Apply the chosen night mode, remember it and rebuild the activity
        AppCompatDelegate.setDefaultNightMode(mode);
        editor.putInt("name", mode);
        // apply writes in the background; setDefaultNightMode has already changed the running
        // mode.
        editor.apply();
        fragment.requireActivity().recreate();
    }
}
