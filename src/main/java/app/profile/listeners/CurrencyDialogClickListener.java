/*
 * Opens a confirmation dialog before the currency editor. The cancelok_layout dialog is sized to
 * its content, closes on an outside touch and shows a notice that the app must restart. It is held
 * in a local variable, not in fragment.dialog. OK hands it to PaymentDialogClickListener, which
 * cancels it and opens the editor, while Cancel only cancels it.
 */
package app.profile.listeners;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.melrano.university.R;
import com.melrano.university.fragments.ProfileFragment;

import support.outline.Outlines;

public final class CurrencyDialogClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public CurrencyDialogClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = new Dialog(fragment.requireActivity());
        dialog.setContentView(R.layout.cancelok_layout);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The transparent color, the dialog window and the OK button id go to
        // Outlines.clearBackgroundAndFind, and its result is cast to Button.
        Button okButton = (Button) Outlines.clearBackgroundAndFind(Color.TRANSPARENT, dialog.getWindow(), dialog, R.id.cancelok_OK);
        Button cancelButton = dialog.findViewById(R.id.cancelok_Cancel);
        ((TextView) dialog.findViewById(R.id.cancel_ok_text))
                .setText("After successful currency update you have to restart the application");
        okButton.setOnClickListener(new PaymentDialogClickListener(fragment, dialog));
        cancelButton.setOnClickListener(new DialogCancelClickListener(dialog));
        dialog.show();
    }
}
