/*
 * Opens a prefilled chat message that carries the username and mobile number of the User given at
 * construction. The message is built into a fixed share address and started from the fragment with
 * an ACTION_VIEW intent.
 */
package app.profile.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dorrevo.melrano.authlib.User;
import com.melrano.university.fragments.ProfileFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class WhatsAppShareClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;
    public final User user;

    public WhatsAppShareClickListener(ProfileFragment fragment, User user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        String mobile, username;
        try {
            // Both values are URL-encoded as UTF-8 so spaces and plus signs survive inside the
            // text parameter. For example, "+1 23" becomes "%2B1+23".
            username = URLEncoder.encode(user.getUsername(), "utf-8");
            mobile = URLEncoder.encode(user.getMobile(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this fallback is not expected to run. If it does, it
            // uses the raw values and strips plus signs from the mobile.
            mobile = user.getMobile().replace("+", "");
            username = user.getUsername();
        }
        // Each %% yields a literal %, so %%20 becomes %20 and %%0A becomes a URL-encoded line
        // break. Each %s takes one encoded value.
        String url = String.format("https://wa.me/+910000000000?&text=Email%%20ID:%%20%s%%0AMobile:%%20%s&source=com.melrano.university",
                username, mobile);
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
