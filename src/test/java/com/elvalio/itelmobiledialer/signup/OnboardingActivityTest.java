/*
 * Robolectric tests of OnboardingActivity: the terms text and its three links, how "get started"
 * routes by stored op code and saved account, the redirect of a signed-up user, relaunching after
 * a language change, and the exit dialog that stops DialerService. State passes through the
 * MobileDialer shared preferences and AccountData. Navigation is read from the next started
 * intent, which each call to getNextStartedActivity consumes.
 */
package com.elvalio.itelmobiledialer.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.elvalio.itelmobiledialer.data.AccountData;
import com.elvalio.itelmobiledialer.dialer.DashboardActivity;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.maxcall.application.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OnboardingActivityTest {
    /**
     * The test application, whose MobileDialer preferences hold op_code and language_iso.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void termsTextLinksEachNameToItsPage() {
        OnboardingActivity activity = Robolectric.setupActivity(OnboardingActivity.class);
        TextView terms = activity.findViewById(R.id.textview_terms_service_accept);
        Spanned text = (Spanned) terms.getText();
        // The line break must stay in the text, or the span positions below would shift.
        assertEquals("By continuing you accept our\nEULA, Terms & Privacy", text.toString());

        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        String[] names = {"EULA", "Terms", "Privacy"};
        TermsAndConditionsEulaPrivacyPolicyActivity.Type[] types = {TermsAndConditionsEulaPrivacyPolicyActivity.Type.EULA,
                TermsAndConditionsEulaPrivacyPolicyActivity.Type.TERMS_AND_SERVICE, TermsAndConditionsEulaPrivacyPolicyActivity.Type.PRIVACY_POLICY};
        assertEquals(3, links.length);
        // Each link also carries its own color span.
        assertEquals(3, text.getSpans(0, text.length(), ForegroundColorSpan.class).length);
        for (int i = 0; i < 3; i++) {
            // The test expects the spans in the order EULA, Terms, Privacy, and each span to cover
            // exactly its name.
            assertEquals(names[i], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            links[i].onClick(terms);
            // Each click starts exactly one activity; taking it here leaves the next loop turn
            // reading only its own.
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(TermsAndConditionsEulaPrivacyPolicyActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(types[i], opened.getSerializableExtra("type"));
        }
    }

    @Test
    public void getStartedRoutesByOpCodeAndAccount() {
        OnboardingActivity activity = Robolectric.setupActivity(OnboardingActivity.class);
        // Clears earlier log lines so loggedEvent sees only what this signup call writes.
        ShadowLog.clear();
        activity.signup(null);
        // With no op_code stored, "get started" opens the op code screen and logs the get_started
        // event.
        assertEquals(OpenOPCodeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(loggedEvent());

        // Any stored op code, "77" here, routes to SignupActivity instead.
        app.getSharedPreferences("MobileDialer", Context.MODE_PRIVATE).edit().putString("op_code", "77").commit();
        activity.signup(null);
        assertEquals(SignupActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        AccountData.setUsername("alice");
        AccountData.setPassword("secret");
        ShadowLog.clear();
        // With a username and password saved, signup skips both screens and goes to the dashboard
        // without logging the event.
        activity.signup(null);
        assertClearedToDashboard(shadowOf(activity).getNextStartedActivity());
        assertFalse(loggedEvent());
    }

    @Test
    public void resumeSendsSignedUpUserToDashboard() {
        AccountData.setUsername("alice");
        AccountData.setPassword("secret");
        OnboardingActivity activity = Robolectric.setupActivity(OnboardingActivity.class);
        // A signed-up user is redirected during setup, before any tap, and the onboarding screen
        // finishes.
        assertClearedToDashboard(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void languageChangeRelaunchesTheScreen() {
        ActivityController<OnboardingActivity> controller = Robolectric.buildActivity(OnboardingActivity.class).setup();
        OnboardingActivity activity = controller.get();
        controller.pause();
        // The language is changed while the screen is paused; on resume it finishes and restarts
        // with its own intent.
        app.getSharedPreferences("MobileDialer", Context.MODE_PRIVATE).edit().putInt("language_iso", 2).commit();
        controller.resume();
        assertTrue(activity.isFinishing());
        assertEquals(activity.getIntent(), shadowOf(activity).getNextStartedActivity());
        // The relaunched screen is created before the old one is destroyed, and stays current.
        OnboardingActivity relaunched = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        controller.destroy();
        // currentActivity is static, and destroying the old screen must leave the newer one in
        // place.
        assertEquals(relaunched, OnboardingActivity.currentActivity);
    }

    @Test
    public void exitDialogCancelsOrStopsTheServiceAndFinishes() {
        ServiceController<DialerService> service = Robolectric.buildService(DialerService.class).create();
        // Binding to DialerService yields this created service's binder, so the activity talks to
        // it and the test can see stopSelf.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DialerService.class), service.get().onBind(null));
        OnboardingActivity activity = Robolectric.setupActivity(OnboardingActivity.class);

        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel only closes the dialog; the screen and the service keep running.
        dialog.findViewById(R.id.exit_dialogue_button_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertFalse(shadowOf(service.get()).isStoppedBySelf());

        activity.onBackPressed();
        // OK stops the service and finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_dialogue_button_ok).performClick();
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertTrue(activity.isFinishing());
    }

    static void assertClearedToDashboard(Intent intent) {
        assertEquals(DashboardActivity.class.getName(), intent.getComponent().getClassName());
        // The flags must equal exactly these two, so any extra flag fails the check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
    }

    private static boolean loggedEvent() {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Matches on the end of the message only, so the tag and any prefix do not matter.
            if (item.msg.endsWith("Event: get_started")) return true;
        }
        return false;
    }
}
