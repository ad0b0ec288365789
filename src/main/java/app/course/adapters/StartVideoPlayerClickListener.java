/*
 * Plays a row's video: on click it marks the row completed, records the video as watched for the
 * adapter's course through AuthLib, and starts RequestVideoKeyActivity with the section id, course
 * id and video object as extras.
 */
package app.course.adapters;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.melrano.university.RequestVideoKeyActivity;

public final class StartVideoPlayerClickListener implements  View.OnClickListener {

    public final VideoAdapter adapter;
    public final VideoAdapter.VideoViewHolder holder;
    public final int position;

    public StartVideoPlayerClickListener(VideoAdapter adapter, VideoAdapter.VideoViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The icons flip before the watched call, so the row shows completed at once.
        this.holder.completedIcon.setVisibility(View.VISIBLE);
        this.holder.incompleteIcon.setVisibility(View.GONE);
        this.adapter.authLib.MarkVideoAsWatched(this.adapter.courseId, this.adapter.videos.get(this.position));

        Intent intent = new Intent(this.adapter.context, RequestVideoKeyActivity.class);
        intent.putExtra("VIDEO_SECTION_ID", this.adapter.sectionId);
        intent.putExtra("VIDEO_COURSE_ID", this.adapter.courseId);
        intent.putExtra("VIDEO_OBJECT", this.adapter.videos.get(this.position));

        ((Activity) view.getContext()).overridePendingTransition(0, 0);
        Log.d("acme", "Starting Video Player");
        // The pending transition is overridden with zero animations before and after
        // startActivity; both casts throw ClassCastException if the view's context is not an
        // Activity.
        view.getContext().startActivity(intent);
        ((Activity) view.getContext()).overridePendingTransition(0, 0);
    }
}
