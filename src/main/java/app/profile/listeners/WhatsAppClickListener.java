/*
 * Opens a WhatsApp chat link to a fixed support number, with a prefilled message holding the
 * user's username and mobile number on two lines.
 */
package app.profile.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dorrevo.melrano.authlib.User;
import com.melrano.university.fragments.ProfileFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class WhatsAppClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;
    public final User user;

    public WhatsAppClickListener(ProfileFragment fragment, User user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public final void onClick(View v) {
        String mobile, username;
        try {
            // URLEncoder uses form encoding, so "+" becomes %2B and spaces become "+"; "+12 34"
            // encodes to "%2B12+34". Every Java platform supports UTF-8, and the catch only strips
            // "+" from the mobile number.
            username = URLEncoder.encode(user.getUsername(), "utf-8");
            mobile = URLEncoder.encode(user.getMobile(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            mobile = user.getMobile().replace("+", "");
            username = user.getUsername();
        }
        // The doubled %% print literal percent signs, so %20 and %0A reach the URL as an encoded
        // space and an encoded newline.
        String url = String.format("https://wa.me/+15555550100?&text=Email%%20ID:%%20%s%%0AMobile:%%20%s&source=com.melrano.university",
                username, mobile);
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
