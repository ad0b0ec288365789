package app.listeners;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import support.outline.Outlines;

import com.melrano.university.CourseDetailsActivity;
import com.melrano.university.R;

public final class TermsDialogClickListener implements View.OnClickListener {
    public final CourseDetailsActivity activity;

    public TermsDialogClickListener(CourseDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Nothing to buy until the course's details have loaded
        if (activity.courseWithContent == null) return;
        Dialog dialog = new Dialog(activity);
        // Same setup as the login terms dialog: closes on an outside tap, and wraps the content
        // in both dimensions.
        dialog.setContentView(R.layout.terms_before_buy);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Deny only cancels the dialog. Continue receives the dialog so it can cancel it before
        // opening the coupon screen.
        Button continueButton = (Button) Outlines.clearBackgroundAndFind(Color.TRANSPARENT, dialog.getWindow(), dialog, R.id.buy_continue);
        dialog.findViewById(R.id.buy_denied).setOnClickListener(new DismissDialogClickListener(dialog));
        continueButton.setOnClickListener(new BuyContinueClickListener(activity, dialog));
        dialog.show();
    }
}
