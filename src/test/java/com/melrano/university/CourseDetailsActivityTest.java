/*
 * Drives the course details screen against the course platform server started by the base class,
 * checking a course the seeded learner has bought against one not bought, the expandable sections
 * and their videos, the rating dialog, the certificate request and what the screen does once the
 * server is stopped. Most tests go through open, which signs in first so that the AuthLib core is
 * unlocked, then builds the screen and waits until its load has finished with two section rows
 * bound. Tests that need a failed load sign in, stop the server and build the screen themselves.
 * serverCourse reads the stored course back over HTTP, so it relies on open having set authLib.
 */
package com.melrano.university;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import app.auth.AuthLibImpl;
import app.course.adapters.SectionAdapter;
import app.course.adapters.SectionListAdapter;
import app.course.adapters.VideoAdapter;

/** Jobs 55, 56, 58, 59, 62: a course's screen, bought or not, rating, certificate, sections. */
public class CourseDetailsActivityTest extends AppTestBase {

    /**
     * Set by open; serverCourse reads the signed-in user's token from it, so it is only usable
     * after open has run.
     */
    private AuthLibImpl authLib;

    /**
     * Signs in on a bare activity before the details screen exists, because the tests expect that
     * screen to find an unlocked AuthLib when it loads.
     */
    private CourseDetailsActivity open(String courseId) throws Exception {
        authLib = signIn(Robolectric.buildActivity(Activity.class).setup().get());
        CourseDetailsActivity activity = Robolectric.buildActivity(CourseDetailsActivity.class,
                new Intent(app, CourseDetailsActivity.class).putExtra("id", courseId)).setup().get();
        // Waiting for the rows as well as for the hidden dialog makes getChildAt(0) and
        // getChildAt(1) return bound rows. Both courses used here, c-1 and c-3, show exactly two
        // sections.
        waitFor(() -> !activity.progressDialog.isShowing() && activity.coursesView.getChildCount() == 2);
        return activity;
    }

    /** ReviewManagerFactory enables this when the app asks for a review; the request then fails here (no Play service). */
    private int reviewWrapperState() {
        // COMPONENT_ENABLED_STATE_ENABLED means the app asked for an in-app review.
        // COMPONENT_ENABLED_STATE_DEFAULT means it never did.
        return app.getPackageManager().getComponentEnabledSetting(
                new ComponentName(app, "com.google.android.play.core.common.PlayCoreDialogWrapperActivity"));
    }

    /**
     * Reads a TextView's text under the given root, which is either the screen's decor view or a
     * single list row.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Bought: the in-app review is asked for and the screen goes on; sections with videos expand and collapse. */
    @Test
    public void boughtCourseShowsItsDetailsAndSectionsThatExpand() throws Exception {
        // c-1 is a course the seeded learner owns, so the bought layout shows and the price is
        // hidden.
        CourseDetailsActivity activity = open("c-1");
        assertEquals("Java from Scratch", text(activity.getWindow().getDecorView(), R.id.course_title_final));
        // The two leading spaces are part of the author text as the screen sets it.
        assertEquals("  Priya Raman", text(activity.getWindow().getDecorView(), R.id.authorname_final));
        assertEquals(4.5f, activity.courseListRatingBar.getRating(), 0.01f);
        assertEquals(View.VISIBLE, activity.boughtLayout.getVisibility());
        assertEquals(View.GONE, activity.unboughtLayout.getVisibility());
        assertEquals(View.GONE, activity.priceLayout.getVisibility());
        assertTrue(activity.coursesView.getAdapter() instanceof SectionAdapter);
        // Buying state alone triggers the review request, with no user action.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, reviewWrapperState());

        // The first section row holds its own nested RecyclerView of videos, two of them for this
        // section.
        View row = activity.coursesView.getChildAt(0);
        RecyclerView videos = row.findViewById(R.id.recyclerviewchild);
        assertEquals("Getting started", text(row, R.id.section_title));
        // The expand button and a click on the whole row both toggle the same open state. Here the
        // button opens the list and the row click closes it, and the arrow drawable follows each
        // time.
        row.findViewById(R.id.expand).performClick();
        assertEquals(View.VISIBLE, videos.getVisibility());
        assertTrue(videos.getAdapter() instanceof VideoAdapter);
        assertEquals(2, videos.getAdapter().getItemCount());
        // getCreatedFromResId tells which drawable resource the arrow was built from, which is how
        // open and closed are told apart.
        assertEquals(R.drawable.expand_less, shadowOf(row.findViewById(R.id.expand).getBackground()).getCreatedFromResId());
        row.performClick();
        assertEquals(View.GONE, videos.getVisibility());
        assertEquals(R.drawable.expand_more, shadowOf(row.findViewById(R.id.expand).getBackground()).getCreatedFromResId());

        // Only the next started intent is checked, so each click is followed at once by its
        // assertion before the next click.
        activity.findViewById(R.id.Other_resources).performClick();
        assertEquals(CourseResourcesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.Write_review_bought).performClick();
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals(WriteCommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("c-1", comments.getStringExtra("id"));
        // The back button finishes the screen instead of starting another one.
        activity.findViewById(R.id.authors_back).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Each section opens and closes on its own; a video row bound again shows only its new video. */
    @Test
    public void sectionsToggleApartAndReboundRowsFollowTheirVideo() throws Exception {
        CourseDetailsActivity activity = open("c-1");
        View first = activity.coursesView.getChildAt(0);
        View second = activity.coursesView.getChildAt(1);
        RecyclerView firstVideos = first.findViewById(R.id.recyclerviewchild);
        RecyclerView secondVideos = second.findViewById(R.id.recyclerviewchild);
        // Each section keeps its own open state. First: row click opens, expand closes, expand
        // opens, ending open. Second: expand opens, expand closes, row click opens, ending open.
        // So both lists end up visible.
        first.performClick();
        second.findViewById(R.id.expand).performClick();
        assertEquals(View.VISIBLE, secondVideos.getVisibility());
        first.findViewById(R.id.expand).performClick();
        second.findViewById(R.id.expand).performClick();
        first.findViewById(R.id.expand).performClick();
        second.performClick();
        assertEquals(View.VISIBLE, firstVideos.getVisibility());
        assertEquals(View.VISIBLE, secondVideos.getVisibility());

        // The second section's nested list binds its rows only after a pass of the main looper, so
        // this waits for its first holder.
        waitFor(() -> secondVideos.findViewHolderForAdapterPosition(0) != null);
        // The first video of the first section is one the learner has watched, so its completed
        // icon is showing.
        VideoAdapter.VideoViewHolder watched = (VideoAdapter.VideoViewHolder) firstVideos.findViewHolderForAdapterPosition(0);
        assertEquals(View.VISIBLE, watched.completedIcon.getVisibility());
        ((VideoAdapter) firstVideos.getAdapter()).onBindViewHolder(watched, 1);
        assertEquals(View.GONE, watched.completedIcon.getVisibility());
        assertEquals(View.VISIBLE, watched.incompleteIcon.getVisibility());
        // In the second section the video at position 1 is unavailable, so binding it hides the
        // whole row. Binding position 0 again makes the row visible once more.
        VideoAdapter.VideoViewHolder available = (VideoAdapter.VideoViewHolder) secondVideos.findViewHolderForAdapterPosition(0);
        ((VideoAdapter) secondVideos.getAdapter()).onBindViewHolder(available, 1);
        assertEquals(View.GONE, available.itemView.getVisibility());
        ((VideoAdapter) secondVideos.getAdapter()).onBindViewHolder(available, 0);
        assertEquals(View.VISIBLE, available.itemView.getVisibility());
    }

    /** Details that failed to load: certificate and buy wait for them instead of failing. */
    @Test
    public void certificateAndBuyNeedTheLoadedDetails() throws Exception {
        // Signs in while the server is up, then stops it so that the details load fails.
        signIn(Robolectric.buildActivity(Activity.class).setup().get());
        server.stop();
        CourseDetailsActivity bought = Robolectric.buildActivity(CourseDetailsActivity.class,
                new Intent(app, CourseDetailsActivity.class).putExtra("id", "c-1")).setup().get();
        // The progress dialog is dismissed on the failed reply as well, which is all this waits
        // for.
        waitFor(() -> !bought.progressDialog.isShowing());
        // With no loaded details the certificate click must not even show the progress dialog.
        bought.findViewById(R.id.certificate_download_bought).performClick();
        assertFalse(bought.progressDialog.isShowing());
        CourseDetailsActivity other = Robolectric.buildActivity(CourseDetailsActivity.class,
                new Intent(app, CourseDetailsActivity.class).putExtra("id", "c-3")).setup().get();
        waitFor(() -> !other.progressDialog.isShowing());
        // Buying c-3 without its details must open no dialog, so the latest dialog is still the
        // same instance afterwards.
        Dialog before = ShadowDialog.getLatestDialog();
        other.payVideo.performClick();
        assertTrue(ShadowDialog.getLatestDialog() == before);
    }

    @Test
    public void courseNotBoughtShowsPriceAndSectionTitles() throws Exception {
        // c-3 is not owned by the learner, so the price layout and the plain section-title list
        // show.
        CourseDetailsActivity activity = open("c-3");
        assertEquals(View.VISIBLE, activity.unboughtLayout.getVisibility());
        assertEquals(View.GONE, activity.boughtLayout.getVisibility());
        // The price shows as its float text, so 999 appears as "999.0".
        assertEquals("999.0", text(activity.getWindow().getDecorView(), R.id.price_final));
        assertEquals("INR", text(activity.getWindow().getDecorView(), R.id.currency_final));
        assertTrue(activity.coursesView.getAdapter() instanceof SectionListAdapter);
        // No review request is made for a course that is not bought.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, reviewWrapperState());
        // The second row of the title-only list carries the second section's name.
        assertEquals("Testing ideas", text(activity.coursesView.getChildAt(1), R.id.section_name_final));
    }

    @Test
    public void ratingNeedsAStarThenReachesTheServerOrReportsItsError() throws Exception {
        CourseDetailsActivity activity = open("c-1");
        // The rating dialog starts with submit disabled. A click on it then leaves the dialog open
        // and sends nothing, which is why the progress dialog stays hidden.
        activity.findViewById(R.id.rate_us_bought).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View submit = dialog.findViewById(R.id.cont);
        assertFalse(submit.isEnabled());
        submit.performClick();
        assertTrue(dialog.isShowing());
        assertFalse(activity.progressDialog.isShowing());

        ((RatingBar) dialog.findViewById(R.id.course_ratingBar)).setRating(4);
        assertEquals(R.drawable.fourstar, shadowOf(activity.ratingImage.getDrawable()).getCreatedFromResId());
        assertTrue(submit.isEnabled());
        submit.performClick();
        // "Thank You" is shown as soon as submit is clicked, before the server replies.
        assertEquals("Thank You", ShadowToast.getTextOfLatestToast());
        waitFor(() -> !dialog.isShowing() && !activity.progressDialog.isShowing());
        // The server's ratings.users count, read back through serverCourse, is 3 once this rating
        // has been stored.
        assertEquals(3, serverCourse("c-1").getAsJsonObject("ratings").get("users").getAsInt());

        // Cancel closes the dialog with a "Canceled" toast and sends nothing.
        activity.findViewById(R.id.rate_us_bought).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertEquals("Canceled", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With the server stopped, the five-star submission still closes both dialogs and reports
        // the network error in a toast containing "Error".
        server.stop();
        activity.findViewById(R.id.rate_us_bought).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        ((RatingBar) again.findViewById(R.id.course_ratingBar)).setRating(5);
        again.findViewById(R.id.cont).performClick();
        waitFor(() -> !again.isShowing() && !activity.progressDialog.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Error"));
    }

    @Test
    public void certificateMessageThenServerErrorReenablesReviews() throws Exception {
        // The review button is disabled while the certificate request is pending and enabled again
        // when any reply arrives. That makes it the signal to wait for.
        CourseDetailsActivity activity = open("c-1");
        activity.findViewById(R.id.certificate_download_bought).performClick();
        assertFalse(activity.writeReviewView.isEnabled());
        waitFor(() -> activity.writeReviewView.isEnabled());
        assertEquals("Your certificate for Java from Scratch was sent to " + EMAIL, ShadowToast.getTextOfLatestToast());
        // The server records the mail it sent, so the subject can be checked for the learner's
        // address.
        assertEquals("Certificate of completion: Java from Scratch", server.latestMessage(EMAIL).subject);

        // On a network error the review button is enabled again as well, the progress dialog is
        // gone and the error text is toasted.
        server.stop();
        activity.findViewById(R.id.certificate_download_bought).performClick();
        waitFor(() -> activity.writeReviewView.isEnabled());
        assertFalse(activity.progressDialog.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Error"));
    }

    /**
     * GETs /course/<id> with the user's bearer token and returns the reply's "data" object. Any
     * failed request makes getInputStream throw.
     */
    private JsonObject serverCourse(String id) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(server.getBaseUrl() + "/course/" + id).openConnection();
        http.setRequestProperty("Authorization", "Bearer " + authLib.GetLibUser().token);
        try (InputStreamReader in = new InputStreamReader(http.getInputStream())) {
            return JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("data");
        }
    }
}
