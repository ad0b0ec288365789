/*
 * Tests the comment screen for course c-1: the first page, loading more, and posting with length
 * checks. open builds WriteCommentActivity with id c-1 and waits until its loading dialog closes,
 * which marks the end of the first page request. Each test signs in first. The counts expected
 * here assume three comments already on the server for c-1, plus any the test posts; for example,
 * 3 plus 9 posted gives 12, shown as a page of 10 and then 2 more.
 */
package com.melrano.university;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorrevo.melrano.authlib.Comment;
import com.dorrevo.melrano.authlib.Course;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import app.auth.AuthLibImpl;

/** Job 61: pages of comments, loading more, posting one. */
public class WriteCommentActivityTest extends AppTestBase {

    private WriteCommentActivity open() throws Exception {
        WriteCommentActivity activity = Robolectric.buildActivity(WriteCommentActivity.class,
                new Intent(app, WriteCommentActivity.class).putExtra("id", "c-1")).setup().get();
        // The dialog closes once the first page has loaded or failed, so the tests read the
        // adapter only after this.
        waitFor(() -> !activity.loadingDialog.isShowing());
        return activity;
    }

    @Test
    public void pagesOfTenThenLoadMore() throws Exception {
        AuthLibImpl authLib = signIn(Robolectric.buildActivity(Activity.class).setup().get());
        AtomicInteger posted = new AtomicInteger();
        for (int i = 0; i < 9; i++) {
            // Posts nine notes one at a time, waiting for each response, so their order is fixed
            // and note 8 is the newest. count is copied into a final local because the lambda
            // needs it.
            authLib.DoPostCourseComment(new Comment(new Course("c-1"), "note " + i), r -> posted.incrementAndGet(), e -> { });
            int count = i + 1;
            waitFor(() -> posted.get() == count);
        }
        WriteCommentActivity activity = open();
        // 12 comments exist, so the first page holds 10 and the load-more view appears.
        assertEquals(10, activity.commentAdapter.getItemCount());
        assertEquals(View.VISIBLE, activity.reloadView.getVisibility());
        waitFor(() -> activity.commentsRecycler.getChildCount() > 0);
        View row = activity.commentsRecycler.getChildAt(0);
        // The newest comment comes first, and its date is shown as the view's hint, not as its
        // text.
        assertEquals("note 8", ((TextView) row.findViewById(R.id.review)).getText().toString());
        assertFalse(((TextView) row.findViewById(R.id.date)).getHint().toString().isEmpty());

        activity.reloadView.performClick();
        waitFor(() -> activity.reloadView.getVisibility() == View.GONE);
        // The load-more view sets page to 1 and adds the remaining 2. The view then hides because
        // nothing is left to load.
        assertEquals(1, activity.page);
        assertEquals(12, activity.commentAdapter.getItemCount());
    }

    @Test
    public void postRefusesEmptyTextThenPostsAndReopens() throws Exception {
        signIn(Robolectric.buildActivity(Activity.class).setup().get());
        WriteCommentActivity activity = open();
        assertEquals(3, activity.commentAdapter.getItemCount());
        // Only 3 comments exist, fewer than a page of 10, so no load-more view is shown.
        assertEquals(View.GONE, activity.reloadView.getVisibility());

        activity.findViewById(R.id.send).performClick();
        // An empty field sets an error on the input and sends no request, so the loading dialog
        // never appears.
        assertEquals("Field can't be empty", activity.feedbackInput.getError().toString());
        assertFalse(activity.loadingDialog.isShowing());

        // 1001 characters, one more than the limit, are refused with the toast. The text stays in
        // the field and the screen stays open.
        String tooLong = new String(new char[1001]).replace('\0', 'a');
        activity.feedbackInput.setText(tooLong);
        activity.findViewById(R.id.send).performClick();
        waitFor(() -> !activity.loadingDialog.isShowing());
        assertEquals("A comment needs 1 to 1000 characters", ShadowToast.getTextOfLatestToast());
        assertEquals(tooLong, activity.feedbackInput.getText().toString());
        assertFalse(activity.isFinishing());

        activity.feedbackInput.setText("Clear and practical");
        activity.findViewById(R.id.send).performClick();
        // A successful post shows its toast, clears the input and finishes the screen. It then
        // reopens the screen for the same course, so the list reloads with the new comment.
        waitFor(activity::isFinishing);
        assertEquals("Your comment was posted", ShadowToast.getTextOfLatestToast());
        assertEquals("", activity.feedbackInput.getText().toString());
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertEquals(WriteCommentActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("c-1", again.getStringExtra("id"));
    }

    @Test
    public void serverErrorHidesLoadMore() throws Exception {
        signIn(Robolectric.buildActivity(Activity.class).setup().get());
        server.stop();
        WriteCommentActivity activity = open();
        // With the server stopped, the first page fails: an error toast appears and no load-more
        // view is offered.
        assertEquals(View.GONE, activity.reloadView.getVisibility());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Error"));
    }
}
