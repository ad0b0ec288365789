package app.helpers;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Process;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.dorrevo.melrano.authlib.AuthFactory;
import com.dorrevo.melrano.authlib.AuthLib;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.melrano.university.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.countrypicker.CountryItem;
import app.countrypicker.CountryNameComparator;
import app.listeners.PermissionRequestClickListener;

/**
 * Static helpers the screens share: the AuthLib, the loading dialog, window setup, the permission
 * prompt, quitting the app and the country data of the country-code picker.
 */
public final class ActivityHelper {

    private ActivityHelper() {
    }

    /**
     * Returns the shared AuthLib. The first argument must be an application context. After a
     * logout this process serves no AuthLib any more, so the app restarts in a new process, where
     * the screen gets a fresh one.
     */
    public static AuthLib createAuthLib(Context appContext, Activity activity) {
        if (AuthFactory.isDestroyed()) {
            Process.killProcess(Process.myPid());
        }
        return AuthFactory.getInstance(appContext, activity);
    }

    /**
     * Builds, but does not show, the loading dialog with its animation.
     */
    public static Dialog createProgressDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.loading_purple);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LottieAnimationView animation = dialog.findViewById(R.id.load_ingg);
        animation.playAnimation();
        return dialog;
    }

    /**
     * Keeps the screen's content out of screenshots and screen recordings.
     */
    public static void setupScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * Closes every screen of the app.
     */
    public static void quitApp(Activity activity) {
        activity.finishAffinity();
    }

    /**
     * Whether the permissions the app checks are all granted.
     */
    public static boolean hasPermissions(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.MODIFY_AUDIO_SETTINGS) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for the permissions when any is missing; the answer reaches the activity with request
     * code 101.
     */
    public static void requestPermissions(Context context, Activity activity) {
        if (hasPermissions(context)) {
            return;
        }
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.cancelok_layout);
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.cancel_ok_text)).setText("Please grant all permissions to continue using our app.");
        dialog.findViewById(R.id.cancelok_Cancel).setVisibility(View.GONE);
        dialog.findViewById(R.id.cancelok_OK).setOnClickListener(new PermissionRequestClickListener(dialog, activity));
        dialog.show();
    }

    /**
     * Every country with its dialling code, by name.
     */
    public static List<CountryItem> getAllCountries(Context context) {
        PhoneNumberUtil phoneNumbers = PhoneNumberUtil.getInstance();
        List<CountryItem> countries = new ArrayList<>();
        for (String region : phoneNumbers.getSupportedRegions()) {
            countries.add(new CountryItem(region.toLowerCase(Locale.ROOT),
                    String.valueOf(phoneNumbers.getCountryCodeForRegion(region)),
                    new Locale("", region).getDisplayCountry(Locale.ENGLISH)));
        }
        Collections.sort(countries, new CountryNameComparator());
        return countries;
    }

    /**
     * The flag shown beside a country.
     */
    public static int getFlagResource(CountryItem country) {
        return R.drawable.flag;
    }
}
