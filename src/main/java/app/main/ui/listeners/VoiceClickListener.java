package app.main.ui.listeners;

import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;

import com.melrano.university.fragments.HomeFragment;

/**
 * Voice search button: asks the speech recogniser for the spoken query, which comes back to the
 * fragment's onActivityResult under request code 1234.
 */
public final class VoiceClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public VoiceClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        fragment.startActivityForResult(intent, 1234);
    }
}
