/*
 * Collects sign-up details and validates them before anything is sent. onCreate builds the
 * AuthLib, progress dialog and analytics bundle, binds the views to fields and attaches listeners,
 * including two text watchers that switch tick icons as the password fields change. SignUp checks
 * the fields in a fixed order, stops at the first failure with an error on that field, and only
 * when all pass fills the user field and opens a confirmation dialog whose buttons decide what
 * happens next. Campaign query parameters from a VIEW intent, at creation or through onNewIntent,
 * are copied into the analytics bundle.
 */
package com.melrano.university;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dorrevo.melrano.authlib.AuthFactory;
import com.dorrevo.melrano.authlib.AuthLib;
import com.dorrevo.melrano.authlib.Currency;
import com.dorrevo.melrano.authlib.PaymentInfo;
import com.dorrevo.melrano.authlib.User;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.helpers.ActivityHelper;
import app.listeners.RegistrationConfirmPasswordToggle;
import app.listeners.PrivacyPolicyClickListener;
import app.listeners.CurrencyToggleListener;
import app.listeners.RegistrationPasswordToggle;
import app.listeners.TermsClickListener;
import app.listeners.RegistrationCancelClickListener;
import app.listeners.RegistrationLoginClickListener;
import app.listeners.RegistrationSubmitClickListener;
import app.listeners.RegistrationBackClickListener;
import app.listeners.RegistrationCountryCodeListener;

import java.util.regex.Pattern;

public class RegistrationActivity extends AppCompatActivity {

    /**
     * Lookaheads require at least one digit, one lowercase and one uppercase letter, one symbol
     * from !@#$%^&*+=, and no whitespace anywhere, with a total length of 6 or more. For example
     * Abc12! matches, Abc123 fails for lack of a symbol, and Abc 12! fails because of the space.
     */
    public static final Pattern PASSWORD_PATTERN = Pattern.compile("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[!@#$%^&*+=])(?=\\S+$).{6,}$");
    public EditText fullName, passwrd, Email, mobile, cnfpasswrd;
    public TextView createTxt,termsTxt,privacyTxt;
    public User user;
    public AuthLib authLib = null;
    public boolean passwordVisible = true, confirmPasswordVisible = true;
    public ImageButton showpass, showcnfpass;
    public Button btnSignUp;
    /**
     * mobile_no stays null until SignUp runs with a non-null country_code.
     */
    public String country_code=null, mobile_no=null;
    public CheckBox privacyCheck,termsCheck;
    public CountryCodePicker ccp;
    public Switch currencySwitch;
    public Dialog progressDialog;
    public FirebaseAnalytics firebaseAnalytics;
    public Bundle bundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseCrashlytics.getInstance().log(this.getClass().getSimpleName() + ": onCreate");
        //authlib
        ActivityHelper.setupScreen(this);
        // AuthLib and the progress dialog are created before setContentView; the AuthLib must
        // exist before the analytics bundle is requested from it below.
        authLib = ActivityHelper.createAuthLib(getApplicationContext(),this);
        progressDialog = ActivityHelper.createProgressDialog(this);
        setContentView(R.layout.signup);

        //for analytics
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The bundle comes from AuthLib and is filled by storeCampaignParams, so it has to be
        // assigned before that call at the end of onCreate.
        bundle = authLib.GetAnalyticsBundle(firebaseAnalytics);

        btnSignUp = findViewById(R.id.RegisterBtn);
        fullName = findViewById(R.id.register_email_name);
        Email = findViewById(R.id.register_email);
        passwrd = findViewById(R.id.conf_pass);
        createTxt = findViewById(R.id.createAccount);
        mobile = findViewById(R.id.mobile_no);
        currencySwitch = findViewById(R.id.currency_switch);
        cnfpasswrd = findViewById(R.id.register_passwrd);
        privacyCheck = findViewById(R.id.privacy_check);
        privacyTxt = findViewById(R.id.privacy);
        termsTxt = findViewById(R.id.termsText);
        termsCheck = findViewById(R.id.termsCheck);
        // The labels are set from code so an UnderlineSpan can cover the whole text, from index 0
        // to its length.
        SpannableString privacy = new SpannableString("Privacy Policy");
        privacy.setSpan(new UnderlineSpan(),0,privacy.length(),0);
        privacyTxt.setText(privacy);
        SpannableString terms  = new SpannableString("Terms and Conditions");
        terms.setSpan(new UnderlineSpan(),0,terms.length(),0);
        termsTxt.setText(terms);
        showcnfpass = findViewById(R.id.visiblecnfpass);
        showpass = findViewById(R.id.visiblepass);
        ccp = findViewById(R.id.ccp);
        // Seeds the code with the picker's default, plus sign included, so SignUp can build a
        // number even if the user never changes the country.
        country_code = ccp.getDefaultCountryCodeWithPlus();
        //country code change listener
        ccp.setOnCountryChangeListener(new RegistrationCountryCodeListener(this));

        View button = findViewById(R.id.backreg);

        //click listener for back

        button.setOnClickListener(new RegistrationBackClickListener(this));

        createTxt.setOnClickListener(new RegistrationLoginClickListener(this));

        //set fonts
        Typeface MediumFont = Typeface.createFromAsset(getAssets(),"fonts/GothamMedium_1.ttf");
        createTxt.setTypeface(MediumFont);
        fullName.setTypeface(MediumFont);
        cnfpasswrd.setTypeface(MediumFont);
        Email.setTypeface(MediumFont);
        mobile.setTypeface(MediumFont);
        currencySwitch.setTypeface(MediumFont);
        passwrd.setTypeface(MediumFont);

        currencySwitch.setOnCheckedChangeListener(new CurrencyToggleListener(this));
        privacyTxt.setOnClickListener(new PrivacyPolicyClickListener(this));
        termsTxt.setOnClickListener(new TermsClickListener(this));

        showcnfpass.setOnClickListener(new RegistrationConfirmPasswordToggle(this));

        showpass.setOnClickListener(new RegistrationPasswordToggle(this));

        //password change
        passwrd.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if(passwrd.length() < 7 && PASSWORD_PATTERN.matcher(passwrd.getText().toString()).matches())
                {
                    findViewById(R.id.correct_tic_pass).setVisibility(View.VISIBLE);
                }
                else if(passwrd.length() < 6 || !PASSWORD_PATTERN.matcher(passwrd.getText().toString()).matches())
                {
                    findViewById(R.id.correct_tic_pass).setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(passwrd.length() >= 7 && PASSWORD_PATTERN.matcher(passwrd.getText().toString()).matches())
                {
                    findViewById(R.id.correct_tic_pass).setVisibility(View.VISIBLE);
                }
                else if(passwrd.length() < 6 || !PASSWORD_PATTERN.matcher(passwrd.getText().toString()).matches())
                {
                    findViewById(R.id.correct_tic_pass).setVisibility(View.GONE);
                }
            }
        });

        //confirm pass change

        cnfpasswrd.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if(cnfpasswrd.length() > 6 && PASSWORD_PATTERN.matcher(cnfpasswrd.getText().toString()).matches() && passwrd.getText().toString().equals(cnfpasswrd.getText().toString()))
                {
                    findViewById(R.id.correct_tic_confirm).setVisibility(View.VISIBLE);
                    findViewById(R.id.correct_tic_confirm).setBackgroundResource(R.drawable.tik);
                }
                else
                {
                    findViewById(R.id.correct_tic_confirm).setVisibility(View.VISIBLE);
                    findViewById(R.id.correct_tic_confirm).setBackgroundResource(R.drawable.error);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(cnfpasswrd.length() > 6 && PASSWORD_PATTERN.matcher(cnfpasswrd.getText().toString()).matches() && passwrd.getText().toString().equals(cnfpasswrd.getText().toString()))
                {
                    findViewById(R.id.correct_tic_confirm).setVisibility(View.VISIBLE);
                    findViewById(R.id.correct_tic_confirm).setBackgroundResource(R.drawable.tik);
                }
                else
                {
                    findViewById(R.id.correct_tic_confirm).setVisibility(View.VISIBLE);
                    findViewById(R.id.correct_tic_confirm).setBackgroundResource(R.drawable.error);
                }
            }
        });
        //getting campaign params
        storeCampaignParams(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Relies on the bundle from onCreate; values from a newer intent overwrite the same keys.
        storeCampaignParams(intent);
    }

    @Override
    public void onPostResume()
    {
        super.onPostResume();
        AuthFactory.DoBasicChecks(getApplicationContext(), this);
    }

    /**
     * Always returns false; a valid form only opens the confirmation dialog. Checks run in this
     * order and stop at the first failure: name present and at least 7 characters, mobile present,
     * full number 8 to 18 characters, email present, at least 7 characters and matching
     * Patterns.EMAIL_ADDRESS, password present and at least 7, confirm present, the two equal, the
     * pattern, then the privacy and terms boxes.
     */
    public boolean SignUp(View view)
    {
        // Email is trimmed and lowercased and the password fields are trimmed, but the name is
        // used as typed.
        String email = Email.getText().toString().trim().toLowerCase();
        if (country_code != null) {
            // The country code with its plus is prepended, so the length check below counts it: a
            // three-character code such as +44 plus ten digits gives 13, inside 8 to 18.
            mobile_no = country_code.concat(mobile.getText().toString());
            Log.d("country_code", country_code.concat(mobile.getText().toString()));
        }
        String passwd = passwrd.getText().toString().trim();
        String conf_pass = cnfpasswrd.getText().toString().trim();
        String Name = this.fullName.getText().toString();
        // An empty name skips every check and falls through to the error at the end.
        if (!Name.isEmpty()) {
            if (Name.length() < 7) {
                this.fullName.setError("Full name is too short");
                return false;
            }
            if (mobile.getText().toString().isEmpty()) {
                mobile.setError("Field can't be Empty");
                return false;
            }
            if (!(mobile_no.length() >= 8 && mobile_no.length() <= 18)) {
                mobile.setError("Please enter valid mobile number");
                return false;
            }
            if (email.isEmpty()) {
                Email.setError("Field can't be Empty");
                return false;
            }
            if (email.length() < 7) {
                Email.setError("Email is too short");
                return false;
            }
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                Email.setError("Please enter valid email ID");
                return false;
            }
            if (passwd.isEmpty()) {
                passwrd.setError("Field can't be Empty");
                return false;
            }
            // Length is checked before the pattern, so a 6-character password fails here with the
            // length message even if it matches PASSWORD_PATTERN.
            if (passwd.length() < 7) {
                passwrd.setError("Password must be have at least 7 character long");
                return false;
            }
            if (conf_pass.isEmpty()) {
                cnfpasswrd.setError("Field can't be Empty");
                return false;
            }
            // Mismatched passwords hide both ticks and put an error on each field; matching ones
            // must still pass PASSWORD_PATTERN, tested on the trimmed password.
            if (passwd.equals(conf_pass)) {
                if (!PASSWORD_PATTERN.matcher(passwd).matches()) {
                    findViewById(R.id.correct_tic_confirm).setVisibility(View.GONE);
                    findViewById(R.id.correct_tic_pass).setVisibility(View.GONE);
                    passwrd.setError("Password must be have at least 1 uppercase & 1 lowercase character, 1 number and 1 special symbol");
                    cnfpasswrd.setError("Password must be have at least 1 uppercase & 1 lowercase character, 1 number and 1 special symbol");
                    Toast.makeText(this, "Password must be have at least 1 uppercase & 1 lowercase character, 1 number and 1 special symbol", Toast.LENGTH_SHORT).show();
                    return false;
                }
                else {
                    // The user is stored in the field before the consent checks, so a later
                    // consent failure still leaves this new user assigned. A checked currency
                    // switch gives USD, otherwise INR.
                    user = new User(email, conf_pass);
                    user.setFullName(Name);
                    user.setMobile(mobile_no);
                    if (this.currencySwitch.isChecked())
                    {
                        user.setPaymentInfo(new PaymentInfo(Currency.USD));
                    }
                    else
                    {
                        user.setPaymentInfo(new PaymentInfo(Currency.INR));
                    }

                    // Privacy is checked before terms, so with both boxes unticked only the
                    // privacy message appears.
                    if (!privacyCheck.isChecked())
                    {
                        Toast.makeText(this,"Please accept our privacy policies",Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    else if (!termsCheck.isChecked())
                    {
                        Toast.makeText(this,"Please accept our terms and conditions",Toast.LENGTH_SHORT).show();
                        return false;
                    }

                    // The button is disabled before the dialog opens and enabled again when the
                    // dialog is dismissed without submitting.
                    btnSignUp.setEnabled(false);
                    final Dialog dialog_ok = new Dialog(this);
                    dialog_ok.setContentView(R.layout.cancelok_layout);
                    dialog_ok.setCanceledOnTouchOutside(true);
                    // setOnCancelListener fires for Back or an outside touch, not for a plain
                    // dismiss() call.
                    dialog_ok.setOnCancelListener(d -> btnSignUp.setEnabled(true));
                    dialog_ok.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    dialog_ok.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // The buttons are looked up through the dialog's window after setContentView,
                    // so that layout must contain both ids.
                    Button cancel = dialog_ok.getWindow().findViewById(R.id.cancelok_Cancel);
                    Button ok = dialog_ok.getWindow().findViewById(R.id.cancelok_OK);
                    TextView text = dialog_ok.findViewById(R.id.cancel_ok_text);
                    text.setText("Ensure all the details are correct");
                    ok.setOnClickListener(new RegistrationSubmitClickListener(this,dialog_ok));
                    cancel.setOnClickListener(new RegistrationCancelClickListener(this,dialog_ok));
                    dialog_ok.show();
                    return false;
                }

            } else {
                findViewById(R.id.correct_tic_confirm).setVisibility(View.GONE);
                findViewById(R.id.correct_tic_pass).setVisibility(View.GONE);
                passwrd.setError("Passwords doesn't match");
                cnfpasswrd.setError("Passwords doesn't match");
                return false;
            }
        }
        fullName.setError("Field can't be Empty");
        return false;
    }

    /**
     * Copies method, utm_medium, utm_source and utm_campaign from a VIEW intent's URI into the
     * bundle under method, medium, source and campaign. Any other action or a missing URI changes
     * nothing, and an absent parameter is stored as a null value under its key.
     */
    public final void storeCampaignParams(Intent intent)
    {
        String action = intent.getAction();
        Uri data = intent.getData();
        if
        (Intent.ACTION_VIEW.equals(action) && data != null)
        {
            String method = data.getQueryParameter("method");
            String medium = data.getQueryParameter("utm_medium");
            String source = data.getQueryParameter("utm_source");
            String campaign = data.getQueryParameter("utm_campaign");
            bundle.putString("method",method);
            bundle.putString("medium",medium);
            bundle.putString("source",source);
            bundle.putString("campaign",campaign);
        }
    }
}// end of class
