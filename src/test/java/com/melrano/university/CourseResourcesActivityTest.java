/*
 * Checks the resources screen of a bought course. Link rows open a server URL carrying the user's
 * ids, plain text rows take no click, a rebound row drops its earlier link, and a locked core
 * yields no URL. Each test signs in before open, which only builds the screen and waits for the
 * adapter and both rows to exist.
 */
package com.melrano.university;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.auth.AuthLibImpl;
import app.auth.LockState;

import static org.robolectric.Shadows.shadowOf;

/** Job 60: a bought course's resources, a link opened through the server with the user's ids. */
public class CourseResourcesActivityTest extends AppTestBase {

    /**
     * Does not sign in itself. Callers must have an unlocked AuthLib first or the resources will
     * not load.
     */
    private CourseResourcesActivity open(String courseId) throws Exception {
        CourseResourcesActivity activity = Robolectric.buildActivity(CourseResourcesActivity.class,
                new Intent(app, CourseResourcesActivity.class).putExtra("id", courseId)).setup().get();
        // The adapter is checked as well as the row count because the tests reach into
        // resourceAdapter directly.
        waitFor(() -> activity.resourceAdapter != null && activity.resourcesView.getChildCount() == 2);
        return activity;
    }

    @Test
    public void linkOpensWithTheUsersIdsAndTextStaysPlain() throws Exception {
        AuthLibImpl authLib = signIn(Robolectric.buildActivity(Activity.class).setup().get());
        CourseResourcesActivity activity = open("c-1");
        TextView link = (TextView) activity.resourcesView.getChildAt(0);
        TextView text = (TextView) activity.resourcesView.getChildAt(1);
        assertEquals("Course notes", link.getText().toString());
        assertTrue(text.getText().toString().startsWith("Keep a JDK 17"));
        // The second resource is plain text, so its row gets no click listener at all.
        assertEquals(false, text.hasOnClickListeners());

        link.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The first row's link points at /files/c-1/0 on the server, with the user's id and, as
        // uid, the e-mail URL-encoded so that '@' becomes %40.
        assertEquals(server.getBaseUrl() + "/files/c-1/0?id=" + authLib.GetLibUser().getId()
                + "&uid=learner%40example.com", view.getDataString());

        activity.findViewById(R.id.resourse_back).performClick();
        assertTrue(activity.isFinishing());
    }

    /** A row bound again keeps nothing of the link it showed: plain text opens nothing, an unavailable entry is hidden. */
    @Test
    public void reboundRowLeavesTheLinkBehind() throws Exception {
        signIn(Robolectric.buildActivity(Activity.class).setup().get());
        CourseResourcesActivity activity = open("c-1");
        TextView row = (TextView) activity.resourcesView.getChildAt(0);
        RecyclerView.ViewHolder holder = activity.resourcesView.getChildViewHolder(row);
        // Rebinding the link row's holder to the plain text entry must remove its click listener.
        activity.resourceAdapter.onBindViewHolder(holder, 1);
        assertFalse(row.hasOnClickListeners());
        // Marking the entry unavailable and binding it again hides the row.
        activity.resourceAdapter.resourceArray[1].available = false;
        activity.resourceAdapter.onBindViewHolder(holder, 1);
        assertEquals(View.GONE, row.getVisibility());
    }

    @Test
    public void lockedCoreGivesNoLink() throws Exception {
        AuthLibImpl authLib = signIn(Robolectric.buildActivity(Activity.class).setup().get());
        CourseResourcesActivity activity = open("c-1");
        // Forcing LOCKED after the unlock makes the link click toast ERR_CRC_LCKD. A view intent
        // is still started, but with an empty data string.
        authLib.lockState = LockState.LOCKED;
        activity.resourcesView.getChildAt(0).performClick();
        assertEquals("Cannot download resource. ERR_CRC_LCKD", ShadowToast.getTextOfLatestToast());
        assertEquals("", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
