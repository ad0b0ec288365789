/*
 * Shows a help screen of expandable question groups along with a live-support action. onCreate
 * attaches the adapter to groupTitles and childItems while both are still empty. It then adds the
 * nine titles, builds one list of answer lines per title and maps each title to its list by
 * position. Last, it calls notifyDataSetChanged so the list shows the filled data. LiveSupport
 * opens a support web page through a view intent, and the back view sends a back press through the
 * dispatcher.
 */
package com.melrano.university;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.course.adapters.HelpExpandableListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class HelpActivity extends AppCompatActivity {
    /**
     * Group headers in display order; the indices used when filling childItems depend on this
     * order.
     */
    public final List<String> groupTitles = new ArrayList<>();
    /**
     * Answer lines are keyed by the localized title text itself, so two titles with the same text
     * would share one key and the later put would replace the earlier list.
     */
    public final HashMap<String, List<String>> childItems = new HashMap<>();
    public static final int initialPosition = 0;
    /**
     * Starts an ACTION_VIEW intent for a fixed support page; the system chooses the app that
     * handles it.
     */
    public void LiveSupport(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://learnhub.example/p/?page=live-support"));
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseCrashlytics.getInstance().log(this.getClass().getSimpleName()+": onCreate");
        setContentView(R.layout.activity_help);
        ExpandableListView expandableListView = findViewById(R.id.expandableListView_help);
        findViewById(R.id.support_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes through the dispatcher so any registered back callbacks run before the
                // default behavior.
                HelpActivity.this.getOnBackPressedDispatcher().onBackPressed();

            }
        });


        // Created before any data is added; the notify call at the end of onCreate prompts the
        // list to show the filled groups.
        final BaseExpandableListAdapter adapter = new HelpExpandableListAdapter(getApplicationContext(), this.groupTitles, this.childItems);
        expandableListView.setAdapter(adapter);


        // Nine titles, added in the order the childItems.put calls use below: index 0 is
        // registration and index 8 is support.
        groupTitles.add(getString(R.string.text_registration));
        groupTitles.add(getString(R.string.text_login));
        groupTitles.add(getString(R.string.text_forgotPassword));
        groupTitles.add(getString(R.string.text_rtdc));
        groupTitles.add(getString(R.string.text_courses));
        groupTitles.add(getString(R.string.videos_contents));
        groupTitles.add(getString(R.string.videos_player));
        groupTitles.add(getString(R.string.text_updateProfile));
        groupTitles.add(getString(R.string.support));
        // Each array is copied into an ArrayList with Collections.addAll; the numbering is part of
        // the text, and the code adds none.
        final String[] registrationStrings = new String[]{"1.If you have existing account on LearnHub app then sign up with your existing email.",
                "2.You cannot update your name and email so enter your correct name and email while registering.",
                "3.Password must be have at least 1 uppercase and 1 lowercase character 1 number and 1 special symbol and at least 7 character long.",
                "4.After successful sign up you will get verification link on your email and mobile number (It takes some time).",
                "5.If you wouldn't get verification link or any other issues occurs then contact to LearnHub team on 'info@learnhub.example'"};
        ArrayList<String> registrationItems = new ArrayList<>();
        Collections.addAll(registrationItems, registrationStrings);
        final String[] loginStrings = new String[]{"1.If ' Unexpected Server Error ' message is displayed please check your whether internet connection is stable",
                "2.If 'email or mobile not verified'  error message is displayed, please verify it before login ",
                "3.Three unsuccessful login attempts will block your account and it couldn't be unblocked automatically, to unblock your account send email on info@learnhub.example"};
        ArrayList<String> loginItems = new ArrayList<>();
        Collections.addAll(loginItems, loginStrings);
        final String[] forgotPasswordStrings = new String[]{"1.You will receive the OTP on your registered email after requesting ", "2.Enter the OTP and generate your new password"};
        ArrayList<String> forgotPasswordItems = new ArrayList<>();
        Collections.addAll(forgotPasswordItems, forgotPasswordStrings);
        final String[] deviceChangeString = new String[]
                {"1.Device Change Request only for those who purchased course else create a new account.",
                 "2. Device Change Request is limited once per user account.",
                 "3. Do email from your registered email address only."};
        ArrayList<String> deviceChange = new ArrayList<>();
        Collections.addAll(deviceChange,deviceChangeString);
        // Each course item joins a number, a localized question and, after a blank line, a
        // tab-indented answer, as in "1." + question + "\n\n\t" + answer.
        final String[] courseStrings = new String[]{
                new StringBuilder().append("1.").append(getString(R.string.melrano_take_course)).append("\n\n\tLearnHub courses can be accessed from our mobile App.").toString(),
                new StringBuilder().append("2.").append(getString(R.string.course_complete_time)).append("\n\n\tThere are no deadlines to begin or complete the course.You get lifetime access of purchased course").toString(),
                new StringBuilder().append("3.").append(getString(R.string.receive_anything)).append("\n\n\tYes, When you complete your course 70% and more then you can request us to get your certificate, We will send your certificate on your registered email id.").toString(),
                new StringBuilder().append("4.").append(getString(R.string.pay_for_course)).append("\n\n\tLearnHub supports several different payment methods, depending on your account country and location.").toString(),
                new StringBuilder().append("5.").append(getString(R.string.ratingsreviews)).append("\n\n\tYou can write reviews and rate the course on your bought courses.").toString()};
        ArrayList<String> courseItems = new ArrayList<>();
        Collections.addAll(courseItems, courseStrings);
        final String[] videoContentStrings = new String[]{"1.All the course videos and its contents are copyrighted.",
                "2. Recording, sharing and reuse of any kind is illegal, which will lead to legal action and compensation.",
                "3.Live streaming is not accessible, you need to download videos.",
                "4.After clicking download button you can see the download progress and their details in download manager.",
                "5.If download has been completed and play button is not visible then just hide or expand that particular section."};
        ArrayList<String> videoContentItems = new ArrayList<>();
        Collections.addAll(videoContentItems, videoContentStrings);
        // A single item whose sub-points are separated by newlines inside one string.
        final String[] videoPlayerStrings = new String[]{"1.Features of video player\na.Swipe right to forward video five seconds\nb.Swipe left to rewind video five seconds\nc.Lock and Unlock the video player\nd.Multiple Playback Speed"};
        ArrayList<String> videoPlayerItems = new ArrayList<>();
        Collections.addAll(videoPlayerItems, videoPlayerStrings);
        // The first line carries no number; numbering starts at the second line.
        final String[] updateProfileStrings = new String[]{"You can update your Password,Currency, and Mobile Number",
                "1.Instructions for updating Mobile Number\na.You will be logged out automatically after updating mobile number\nb.You will receive verification link on your updated mobile number. After successful verification you can login \n"};
        ArrayList<String> updateProfileItems = new ArrayList<>();
        Collections.addAll(updateProfileItems, updateProfileStrings);
        final String[] supportStrings = new String[]{"If you are facing any other issues please email on 'info@learnhub.example'", "WhatsApp: +00-0000000001 | +00-0000000002", "Time: 10 am to 10 pm IST"};
        ArrayList<String> supportItems = new ArrayList<>();
        Collections.addAll(supportItems, supportStrings);

        // Indices 0 to 8 must stay in step with the add order above; a title added without a
        // matching put here has no child list in the map.
        childItems.put(groupTitles.get(0), registrationItems);
        childItems.put(groupTitles.get(1), loginItems);
        childItems.put(groupTitles.get(2), forgotPasswordItems);
        childItems.put(groupTitles.get(3), deviceChange);
        childItems.put(groupTitles.get(4), courseItems);
        childItems.put(groupTitles.get(5), videoContentItems);
        childItems.put(groupTitles.get(6), videoPlayerItems);
        childItems.put(groupTitles.get(7), updateProfileItems);
        childItems.put(groupTitles.get(8), supportItems);
        // Tells the list the data changed after the adapter was attached while empty.
        adapter.notifyDataSetChanged();

    }
}
