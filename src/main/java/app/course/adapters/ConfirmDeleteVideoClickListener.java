/*
 * Handles the confirm button of a delete dialog opened from a video row: it closes the dialog,
 * shows a toast, has the owner's adapter AuthLib delete the given video, and resets the row's
 * buttons.
 */
package app.course.adapters;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.dorrevo.melrano.authlib.VideoQuery;

public final class ConfirmDeleteVideoClickListener implements View.OnClickListener {
    public final DeleteVideoClickListener owner;

    @Override
    public final void onClick(View view) {
        this.dialog.cancel();
        Toast.makeText(this.owner.adapter.context, "Deleted successfully", Toast.LENGTH_SHORT).show();
        // The adapter is reached through the owning DeleteVideoClickListener, so that listener's
        // adapter supplies both authLib and the toast's context.
        this.owner.adapter.authLib.DoDeleteVideo(this.video);

        // Back to the "not downloaded" state
        this.holder.progressBar.setVisibility(View.GONE);
        // Only the download button stays visible, so the row can fetch the video again.
        this.holder.downloadButton.setVisibility(View.VISIBLE);
        this.holder.deleteButton.setVisibility(View.GONE);
        this.holder.playButton.setVisibility(View.GONE);
    }

    public ConfirmDeleteVideoClickListener(DeleteVideoClickListener deleteVideoClickListener, Dialog dialog, VideoQuery video, VideoAdapter.VideoViewHolder holder) {
        this.owner = deleteVideoClickListener;
        this.dialog = dialog;
        this.video = video;
        this.holder = holder;
    }

    public final Dialog dialog;
    public final VideoQuery video;
    public final VideoAdapter.VideoViewHolder holder;



}
