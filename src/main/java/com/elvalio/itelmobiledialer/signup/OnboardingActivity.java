/*
 * Builds the onboarding screen's legal notice as one spannable string whose three link regions
 * open TermsAndConditionsEulaPrivacyPolicyActivity with the matching Type. It sends the start
 * button to a screen chosen from two stored values: the "op_code" entry in the "MobileDialer"
 * preferences and whether AccountData holds a non-empty username and password. onResume checks the
 * saved language and the sign-up state each time the screen returns to the front. It relaunches
 * the screen on a language change and moves to the dashboard once credentials exist. The
 * ServiceBinder bound in onCreate is kept in a field so onDestroy can unbind it and the exit
 * dialog can stop the bound service before finishing.
 */
package com.elvalio.itelmobiledialer.signup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.maxcall.application.R;
import com.elvalio.itelmobiledialer.data.AccountData;
import com.elvalio.itelmobiledialer.dialer.DashboardActivity;
import com.elvalio.itelmobiledialer.service.ServiceBinder;
import com.elvalio.itelmobiledialer.util.EventTracker;

/**
 * Entry screen before sign-up. It shows the legal links, routes to operator-code entry, sign-up or
 * the dashboard, and asks for confirmation before exiting. currentActivity is set in onCreate and
 * cleared in onDestroy unless a newer instance has taken its place.
 */
public class OnboardingActivity extends Activity {
    private TextView termsText;
    /**
     * Public and static, so it holds an Activity reference only between an instance's onCreate and
     * its onDestroy.
     */
    public static Activity currentActivity;
    /**
     * Snapshot of the "language_iso" preference taken in onCreate (0 when the key is missing);
     * onResume compares the live value against it to detect a change made while this screen was in
     * the background.
     */
    private int languageIso;
    private SharedPreferences preferences;
    /**
     * Kept after binding so onDestroy can unbind and stopServiceAndFinish can reach the running
     * service.
     */
    private ServiceBinder serviceBinder = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so it is assigned for the whole lifetime of this screen;
        // onDestroy resets it to null unless a relaunched instance has replaced it.
        currentActivity = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);

        // Same preference file name that OpenOPCodeActivity writes "op_code" and "phone" into, so
        // a code saved there is what signup() reads here.
        preferences = getSharedPreferences("MobileDialer", Context.MODE_PRIVATE);

        serviceBinder = new ServiceBinder(this).bind();
        termsText = findViewById(R.id.textview_terms_service_accept);
        termsText.setLinksClickable(true);
        // Without LinkMovementMethod the ClickableSpans set in buildTermsText would be drawn but
        // would never receive taps.
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
        termsText.setText(buildTermsText(), TextView.BufferType.SPANNABLE);
        languageIso = preferences.getInt("language_iso", 0);
    }

    /**
     * Concatenates prefix, newline, EULA, ", ", terms, " & " and privacy, then gives each of the
     * three names a colour span and a click span at offsets recomputed from the same string
     * resources. Example with a 28-character prefix, a 4-character EULA and 16-character terms:
     * EULA covers 29 to 33, terms 35 to 51, and privacy starts at 54, with end positions
     * exclusive.
     */
    private SpannableString buildTermsText() {
        SpannableString ss = new SpannableString(getString(R.string.by_continuing_you_accept_our_) + "\n" + getString(R.string.eula)+ ", " + getString(R.string.terms_of_services) + " & " + getString(R.string.privacy_policy_));
        // Context.getColor(int) exists only from API 23, so older devices read the colour through
        // Resources.getColor; apart from that, both branches set identical spans.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ss.setSpan(new ForegroundColorSpan(getColor(R.color.color_primary_darker)), getString(R.string.by_continuing_you_accept_our_).length() + 1, (getString(R.string.by_continuing_you_accept_our_).length() + 1 + getString(R.string.eula).length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    openTermsPage(TermsAndConditionsEulaPrivacyPolicyActivity.Type.EULA);
                }
            }, (getString(R.string.by_continuing_you_accept_our_).length() + 1), (getString(R.string.by_continuing_you_accept_our_).length() + 1 + getString(R.string.eula).length()), 0);
        } else {
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_primary_darker)), getString(R.string.by_continuing_you_accept_our_).length() + 1, (getString(R.string.by_continuing_you_accept_our_).length() + 1 + getString(R.string.eula).length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    openTermsPage(TermsAndConditionsEulaPrivacyPolicyActivity.Type.EULA);
                }
            }, (getString(R.string.by_continuing_you_accept_our_).length() + 1), (getString(R.string.by_continuing_you_accept_our_).length() + 1 + getString(R.string.eula).length()), 0);
        }

        // The offsets here are built with a space where the displayed text has the newline. Both
        // are one character, so the positions match, but any change to a separator must be
        // mirrored in every offset expression of this method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ss.setSpan(new ForegroundColorSpan(getColor(R.color.color_primary_darker)), ((getString(R.string.by_continuing_you_accept_our_) + " " + getString(R.string.eula) + ", ").length()), (getString(R.string.by_continuing_you_accept_our_) + " " + getString(R.string.eula) + ", ").length() + getString(R.string.terms_of_services).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    openTermsPage(TermsAndConditionsEulaPrivacyPolicyActivity.Type.TERMS_AND_SERVICE);
                }
            }, (getString(R.string.by_continuing_you_accept_our_) + " " + getString(R.string.eula) + ", ").length(), (getString(R.string.by_continuing_you_accept_our_) + " " + getString(R.string.eula) + ", ").length() + getString(R.string.terms_of_services).length(), 0);
        } else {
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_primary_darker)), ((getString(R.string.by_continuing_you_accept_our_) + " " + getString(R.string.eula) + ", ").length()), (getString(R.string.by_continuing_you_accept_our_) + " " + getString(R.string.eula) + ", ").length() + getString(R.string.terms_of_services).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    openTermsPage(TermsAndConditionsEulaPrivacyPolicyActivity.Type.TERMS_AND_SERVICE);
                }
            }, (getString(R.string.by_continuing_you_accept_our_) + " " + getString(R.string.eula) + ", ").length(), (getString(R.string.by_continuing_you_accept_our_) + " " + getString(R.string.eula) + ", ").length() + getString(R.string.terms_of_services).length(), 0);
        }

        // The privacy span starts after the terms and " & " and ends at the string's total length,
        // because privacy is the last part of the text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ss.setSpan(new ForegroundColorSpan(getColor(R.color.color_primary_darker)), ((getString(R.string.by_continuing_you_accept_our_) + " " + getString(R.string.eula) + ", " + getString(R.string.terms_of_services) + " & ").length()), (getString(R.string.by_continuing_you_accept_our_) + " " + getString(R.string.eula) + ", " + getString(R.string.terms_of_services) + " & ").length() + getString(R.string.privacy_policy_).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    openTermsPage(TermsAndConditionsEulaPrivacyPolicyActivity.Type.PRIVACY_POLICY);
                }
            }, (getString(R.string.by_continuing_you_accept_our_) + " " + getString(R.string.eula) + ", " + getString(R.string.terms_of_services) + " & ").length(), (getString(R.string.by_continuing_you_accept_our_) + " " + getString(R.string.eula) + ", " + getString(R.string.terms_of_services) + " & ").length() + getString(R.string.privacy_policy_).length(), 0);
        } else {
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_primary_darker)), ((getString(R.string.by_continuing_you_accept_our_) + " " + getString(R.string.eula) + ", " + getString(R.string.terms_of_services) + " & ").length()), (getString(R.string.by_continuing_you_accept_our_) + " " + getString(R.string.eula) + ", " + getString(R.string.terms_of_services) + " & ").length() + getString(R.string.privacy_policy_).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    openTermsPage(TermsAndConditionsEulaPrivacyPolicyActivity.Type.PRIVACY_POLICY);
                }
            }, (getString(R.string.by_continuing_you_accept_our_) + " " + getString(R.string.eula) + ", " + getString(R.string.terms_of_services) + " & ").length(), (getString(R.string.by_continuing_you_accept_our_) + " " + getString(R.string.eula) + ", " + getString(R.string.terms_of_services) + " & ").length() + getString(R.string.privacy_policy_).length(), 0);
        }

        return ss;
    }

    /**
     * The enum travels as a Serializable extra under "type"; the terms screen reads it back with
     * getSerializableExtra and shows the privacy policy when the extra is absent.
     */
    private void openTermsPage(TermsAndConditionsEulaPrivacyPolicyActivity.Type type) {
        Intent termsAndConditionActivityIntent = new Intent(this, TermsAndConditionsEulaPrivacyPolicyActivity.class);
        termsAndConditionActivityIntent.putExtra("type", type);
        startActivity(termsAndConditionActivityIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A language saved elsewhere while this screen was stopped makes the preference differ
        // from the snapshot. Finishing and restarting with the same intent recreates the screen,
        // so the layout and terms text are built again from resources.
        int languageSelection = preferences.getInt("language_iso", 0);
        if (languageIso != languageSelection) {
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        }

        // Runs on every return to the foreground, so once both credentials are stored the user is
        // sent to the dashboard instead of staying on onboarding.
        if (isSignedUp()) {
            Toast.makeText(this, "You have already signed up.", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, DashboardActivity.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // CLEAR_TASK combined with NEW_TASK empties the task before the dashboard starts,
                // so pressing back there does not come back to this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the binding made in onCreate; the field is null only if onCreate never reached
        // the bind call.
        if (serviceBinder != null) {
            serviceBinder.unbind();
        }
        // After a relaunch from onResume, the new instance's onCreate can run before this old
        // instance is destroyed. The identity check keeps the newer instance registered.
        if (currentActivity == this) {
            currentActivity = null;
        }
        super.onDestroy();
    }

    /**
     * Called only from the exit dialog's OK button. It stops the bound service when the binder has
     * one, and finish runs even when no service is connected.
     */
    private void stopServiceAndFinish() {
        if (serviceBinder != null && serviceBinder.getService() != null) {
            serviceBinder.getService().stopSelf();
        }
        finish();
    }

    /**
     * True only when AccountData returns non-empty strings for both username and password;
     * onResume and signup() both branch on it.
     */
    private static boolean isSignedUp() {
        String username = AccountData.getUsername();
        String password = AccountData.getPassword();

        return !(username.length() == 0 || password.length() == 0);
    }

    /**
     * Picks the next screen in a fixed order. Without a stored op code it opens
     * OpenOPCodeActivity. With a code but no credentials it opens SignupActivity. With both it
     * goes to the dashboard in a cleared task. The tracking event fires only while AccountData
     * reports the account as not registered, before any routing.
     */
    public void signup(View view) {
        Intent intent;
        if (!AccountData.isRegistered()) {
            EventTracker.trackEvent(this, getString(R.string.apsalar_event_get_started));
        }

        String opCode = preferences.getString("op_code", "");
        // The getString default is an empty string, so a missing key and an empty stored code both
        // lead to op-code entry.
        if (opCode.length() == 0) {
            intent = new Intent(OnboardingActivity.this, OpenOPCodeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else if (!isSignedUp()) {
            intent = new Intent(OnboardingActivity.this, SignupActivity.class);
        } else {
            Toast.makeText(this, "You have already signed up.", Toast.LENGTH_SHORT).show();
            intent = new Intent(this, DashboardActivity.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
        startActivity(intent);
    }

    public void login(View view) {
    }


    @Override
    public void onBackPressed() {
        // Back never closes this screen directly; it only opens the confirmation dialog.
        showExitDialog();
    }

    /**
     * Builds a titleless dialog from the exit layout. Back dismisses it without leaving, while OK
     * stops the service and finishes the screen.
     */
    private void showExitDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_exit);
        dialog.show();
        dialog.setCancelable(true);

        dialog.findViewById(R.id.exit_dialogue_button_ok).setOnClickListener(v -> {
            // Finish is only requested here; dismiss runs right after and closes the dialog window
            // before the activity is torn down.
            stopServiceAndFinish();
            dialog.dismiss();
        });

        dialog.findViewById(R.id.exit_dialogue_button_cancel).setOnClickListener(v -> dialog.dismiss());
    }
}
