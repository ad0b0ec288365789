/*
 * Cancels the given dialog and does nothing else, so no update request is sent.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

public final class UpdateMobileDismissClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public UpdateMobileDismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.cancel();
    }

}
