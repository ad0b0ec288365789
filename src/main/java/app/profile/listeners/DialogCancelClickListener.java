/*
 * Cancels whichever Dialog it was built with. CurrencyDialogClickListener uses it for the Cancel
 * button of its confirmation dialog.
 */
package app.profile.listeners;

import android.app.Dialog;
import android.view.View;

public final class DialogCancelClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogCancelClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.cancel();
    }
}
