/*
 * Drives the signed-in home screen under Robolectric against the test server, which supplies the
 * catalogue, the authors and the user's bought courses. Most tests sign in, build HomeActivity,
 * switch bottom-navigation tabs and assert on the public fields of the fragment that is then
 * shown. Replies arrive asynchronously, so each test waits on a condition before asserting: a
 * searching flag, a closed loading dialog, a non-null adapter or a laid-out row. Activities the
 * screens start are read back as intents from the shadows and are not launched, except when a test
 * builds one from its intent. Some tests rewrite the server's data or stop the server before the
 * screen opens, to reach the empty and error states.
 */
package com.melrano.university;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrevo.melrano.authlib.AuthFactory;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.melrano.university.fragments.AuthorFragment;
import com.melrano.university.fragments.HomeFragment;
import com.melrano.university.fragments.MyCoursesFragment;
import com.melrano.university.fragments.ProfileFragment;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.auth.AuthLibImpl;
import app.listeners.AuthorCoursesResponseListener;

/** The home shell and its catalogue, author and my-courses tabs against the server stand-in. */
public class HomeScreensTest extends AppTestBase {
    /**
     * The home activity of the current test; tab reads it, so it must be set by openHome or by the
     * test itself before any tab call.
     */
    private HomeActivity home;

    /**
     * Signs in through a throwaway plain Activity, then builds HomeActivity and waits for the
     * catalogue fragment's searching flag before the tests read its lists.
     */
    private HomeFragment openHome() throws Exception {
        signIn(Robolectric.buildActivity(Activity.class).setup().get());
        home = Robolectric.setupActivity(HomeActivity.class);
        HomeFragment fragment = (HomeFragment) tab(R.id.navigation_home);
        waitFor(() -> fragment.searching);
        return fragment;
    }

    /** Selects a bottom-navigation item and returns the fragment it shows. */
    private Fragment tab(int item) throws Exception {
        ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(item);
        // The condition is already true; the wait is made only so the navigation change settles
        // before the host fragment is queried.
        waitFor(() -> true);
        // The navigation host keeps the tab on screen as its child manager's primary navigation
        // fragment, so that is returned rather than the host itself.
        return home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Needs the row to be laid out, because findViewHolderForAdapterPosition returns null
     * otherwise; where a list fills asynchronously, the tests first wait for a non-null holder.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Each call removes the next intent the application was asked to start, so successive calls
     * return successive launches in order.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Each of the four items shows its own fragment type, and back on the home tab opens an exit
     * dialog whose continue button finishes the activity.
     */
    @Test
    public void tabsSwitchAndBackAsksToExit() throws Exception {
        openHome();
        assertTrue(tab(R.id.navigation_author) instanceof AuthorFragment);
        assertTrue(tab(R.id.navigation_mycourse) instanceof MyCoursesFragment);
        assertTrue(tab(R.id.navigation_profile) instanceof ProfileFragment);
        assertTrue(tab(R.id.navigation_home) instanceof HomeFragment);
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_continue).performClick();
        assertTrue(home.isFinishing());
    }

    /**
     * The counts 3, 3 and 5 come from the server's catalogue; tapping the slider's image container
     * toasts the first course's title.
     */
    @Test
    public void catalogueFillsRowsGridAndSlider() throws Exception {
        HomeFragment home = openHome();
        assertEquals(3, home.trendsRecycler.getAdapter().getItemCount());
        assertEquals(3, home.horizontalRecycler.getAdapter().getItemCount());
        assertEquals(5, home.homeVerticalRecycler.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, home.showCoursesLayout.getVisibility());
        assertEquals(View.GONE, home.emptyLayout.getVisibility());
        ((View) home.imageSlider.findViewById(R.id.iv_auto_image_slider).getParent()).performClick();
        assertEquals(home.allCourses.get(0).getTitle(), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The query is typed in upper case and still finds one course, so the filter ignores case.
     * Exiting the search brings back all five courses and the trend section.
     */
    @Test
    public void searchNarrowsTheGridAndClearRestoresIt() throws Exception {
        HomeFragment home = openHome();
        home.searchView.setQuery("KOTLIN", false);
        assertEquals(1, home.courseSearchAdapter.getItemCount());
        assertEquals("Kotlin for Android", home.allCourses.get(0).getTitle());
        assertEquals(View.GONE, home.trendLayout.getVisibility());
        home.exitSearchButton.performClick();
        assertEquals(5, home.courseSearchAdapter.getItemCount());
        assertEquals(View.VISIBLE, home.trendLayout.getVisibility());
    }

    /**
     * The recognizer gives two candidates, and only the first, "python", becomes the query; it
     * matches one course and leaves the exit-search button showing.
     */
    @Test
    public void voiceSearchFillsTheSearch() throws Exception {
        HomeFragment fragment = openHome();
        fragment.voiceButton.performClick();
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
        Intent spoken = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("python", "pylon")));
        shadowOf(home).receiveResult(asked.intent, Activity.RESULT_OK, spoken);
        assertEquals("python", fragment.searchView.getQuery().toString());
        assertEquals(1, fragment.courseSearchAdapter.getItemCount());
        assertEquals(View.VISIBLE, fragment.exitSearchButton.getVisibility());
    }

    /**
     * The vertical grid's row 1 passes the id of the course at index 1. A trending row launches
     * CourseDetailsActivity with the id, the currency and the price, and the price is sent as the
     * text "499.0".
     */
    @Test
    public void coursesOpenTheirDetails() throws Exception {
        HomeFragment fragment = openHome();
        row(fragment.homeVerticalRecycler, 1).performClick();
        assertEquals(fragment.allCourses.get(1).getId(), nextStarted().getStringExtra("id"));
        row(fragment.trendsRecycler, 0).performClick();
        Intent details = nextStarted();
        assertEquals(CourseDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("c-1", details.getStringExtra("id"));
        assertEquals("INR", details.getStringExtra("currency"));
        assertEquals("499.0", details.getStringExtra("price"));
    }

    /**
     * Three authors load, and "mei" narrows them to one with id "a-3". Robolectric records the
     * started intent without running it, so AuthorCoursesActivity is built from that intent by
     * hand.
     */
    @Test
    public void authorSearchAndTheirCourses() throws Exception {
        openHome();
        AuthorFragment authors = (AuthorFragment) tab(R.id.navigation_author);
        waitFor(() -> authors.searching);
        assertEquals(3, authors.authorsAdapter.getItemCount());
        authors.searchView.setQuery("mei", false);
        assertEquals(1, authors.authorsAdapter.getItemCount());
        // The adapter count changes at once, but the row view only exists after layout, so the
        // click waits for it.
        waitFor(() -> authors.authorsRecycler.findViewHolderForAdapterPosition(0) != null);
        row(authors.authorsRecycler, 0).performClick();
        Intent intent = nextStarted();
        assertEquals("a-3", intent.getStringExtra("id"));
        AuthorCoursesActivity courses = Robolectric.buildActivity(AuthorCoursesActivity.class, intent).setup().get();
        waitFor(() -> courses.courseAdapter != null);
        assertEquals(1, courses.courseAdapter.getItemCount());
        assertEquals("Mei Lin", courses.nameView.getText().toString());
        courses.backButton.performClick();
        assertTrue(courses.isFinishing());
    }

    /**
     * Author "a-9" is one the server rejects: the loading dialog closes and the server's own
     * message is toasted.
     */
    @Test
    public void unknownAuthorShowsTheServersMessageAndAnEmptyListShowsNone() throws Exception {
        signIn(Robolectric.buildActivity(Activity.class).setup().get());
        Intent intent = new Intent(app, AuthorCoursesActivity.class).putExtra("id", "a-9");
        AuthorCoursesActivity courses = Robolectric.buildActivity(AuthorCoursesActivity.class, intent).setup().get();
        waitFor(() -> !courses.loadingDialog.isShowing());
        assertEquals("Author not found", ShadowToast.getTextOfLatestToast());

        // A server may answer an author without courses with an empty list
        courses.loadingDialog.show();
        new AuthorCoursesResponseListener(courses).onResponse(new JSONObject("{\"status\":\"success\",\"message\":\"0 courses\",\"data\":[]}"));
        assertFalse(courses.loadingDialog.isShowing());
        assertEquals(0, courses.courseAdapter.getItemCount());
    }

    /** My Courses opened before the catalogue has arrived lists no course it does not know. */
    @Test
    public void myCoursesBeforeTheCatalogueListNothingUnknown() throws Exception {
        // Empties the course list held by the AuthLib the factory returns for this activity before
        // My Courses opens, so bought courses have nothing to match.
        openHome();
        ((AuthLibImpl) AuthFactory.getInstance(app, home)).courses.clear();
        MyCoursesFragment mine = (MyCoursesFragment) tab(R.id.navigation_mycourse);
        waitFor(() -> !mine.loadingDialog.isShowing());
        assertEquals(View.VISIBLE, mine.emptyLayout.getVisibility());
    }

    /**
     * The first bought course shows 33% progress and opens "c-1". Searching "python" then gives no
     * rows, because the search covers only the bought courses.
     */
    @Test
    public void myCoursesShowProgressSearchAndOpen() throws Exception {
        openHome();
        MyCoursesFragment mine = (MyCoursesFragment) tab(R.id.navigation_mycourse);
        waitFor(() -> mine.coursesAdapter != null);
        assertEquals(View.VISIBLE, mine.coursesLayout.getVisibility());
        waitFor(() -> mine.coursesRecycler.findViewHolderForAdapterPosition(0) != null);
        View course = row(mine.coursesRecycler, 0);
        assertEquals("Course Progress: 33%", ((TextView) course.findViewById(R.id.progressText)).getText().toString());
        course.performClick();
        assertEquals("c-1", nextStarted().getStringExtra("id"));
        mine.searchView.setQuery("python", false);
        assertEquals(0, mine.coursesAdapter.getItemCount());
    }

    @Test
    public void emptyCatalogueAndNoBoughtCoursesShowTheEmptyStates() throws Exception {
        // The first user's purchases become an empty object and the catalogue an empty array
        // before the server starts again.
        restartServer(data -> {
            data.getAsJsonArray("users").get(0).getAsJsonObject().add("bought", new JsonObject());
            data.add("courses", new com.google.gson.JsonArray());
        });
        signIn(Robolectric.buildActivity(Activity.class).setup().get());
        home = Robolectric.setupActivity(HomeActivity.class);
        HomeFragment catalogue = (HomeFragment) tab(R.id.navigation_home);
        waitFor(() -> catalogue.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, catalogue.showCoursesLayout.getVisibility());
        MyCoursesFragment mine = (MyCoursesFragment) tab(R.id.navigation_mycourse);
        // My Courses is checked without a wait; its empty state is expected to be showing as soon
        // as the tab is selected.
        assertEquals(View.VISIBLE, mine.emptyLayout.getVisibility());
        assertEquals(View.GONE, mine.coursesLayout.getVisibility());
    }

    /** The progress request on a session the server no longer knows closes the loading and says why. */
    @Test
    public void refusedProgressClosesTheLoading() throws Exception {
        openHome();
        // The data stay as they were, yet the session made by openHome no longer works against the
        // restarted server.
        restartServer(data -> { });
        MyCoursesFragment mine = (MyCoursesFragment) tab(R.id.navigation_mycourse);
        waitFor(() -> !mine.loadingDialog.isShowing());
        assertEquals("Your session is not valid. Please log in again", ShadowToast.getTextOfLatestToast());
        // No assertion follows: the test only requires that searching after a refused load does
        // not throw.
        mine.searchView.setQuery("java", false);
    }

    @Test
    public void unreachableServerClosesTheLoadingAndSaysSo() throws Exception {
        signIn(Robolectric.buildActivity(Activity.class).setup().get());
        // Stopped before HomeActivity exists, so the very first catalogue request fails; only
        // "Error" is matched because the rest of the toast is taken from the failure.
        server.stop();
        home = Robolectric.setupActivity(HomeActivity.class);
        HomeFragment fragment = (HomeFragment) tab(R.id.navigation_home);
        waitFor(() -> !fragment.loadingDialog.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Error"));
        assertEquals(View.GONE, fragment.showCoursesLayout.getVisibility());
    }
}
