/*
 * Closes the dialog it was built with; cancel also runs any cancel listener set on that dialog
 * before dismissing it.
 */
package app.course.adapters;

import android.app.Dialog;
import android.view.View;

public final class DialogCancelClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogCancelClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        this.dialog.cancel();
    }
}
