/*
 * Handles a video row's delete tap by opening a confirmation dialog. Its cancel button only closes
 * the dialog, while its continue button passes the dialog, the video query and the row holder to
 * ConfirmDeleteVideoClickListener.
 */
package app.course.adapters;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dorrevo.melrano.authlib.VideoQuery;
import com.melrano.university.R;

public class DeleteVideoClickListener implements View.OnClickListener {
    public final VideoAdapter adapter;
    public final VideoQuery query;
    public final VideoAdapter.VideoViewHolder holder;

    public DeleteVideoClickListener(VideoAdapter videoAdapter, VideoQuery query, VideoAdapter.VideoViewHolder videoViewHolder) {
        this.adapter = videoAdapter;
        this.query = query;
        this.holder = videoViewHolder;
    }

    public void onClick(View view) {
        // The dialog is built on the adapter's activity rather than on the clicked view's context.
        final Dialog dialog = new Dialog(adapter.activity);
        dialog.setContentView(R.layout.askdelete);
        // Touching outside does not close the dialog, so only its buttons or the back key end it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent window background leaves only the askdelete layout's own background
        // visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        Button delete = dialog.findViewById(R.id.delete_continue);
        dialog.findViewById(R.id.delete_cancel).setOnClickListener(new DialogCancelClickListener(dialog));
        delete.setOnClickListener(new ConfirmDeleteVideoClickListener(this,dialog,query,holder));
    }
}
