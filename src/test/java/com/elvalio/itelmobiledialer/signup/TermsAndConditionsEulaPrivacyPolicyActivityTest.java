/*
 * Robolectric tests of TermsAndConditionsEulaPrivacyPolicyActivity, which loads one web page
 * chosen by the "type" extra and shows a progress dialog until the page finishes. Robolectric's
 * WebView loads nothing, so the test reads the last URL passed to it and calls the client's
 * onPageFinished itself.
 */
package com.elvalio.itelmobiledialer.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.maxcall.application.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TermsAndConditionsEulaPrivacyPolicyActivityTest {
    @Test
    public void loadsThePageOfItsTypeWhileTheProgressShows() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TermsAndConditionsEulaPrivacyPolicyActivity.class)
                .putExtra("type", TermsAndConditionsEulaPrivacyPolicyActivity.Type.EULA);
        TermsAndConditionsEulaPrivacyPolicyActivity activity =
                Robolectric.buildActivity(TermsAndConditionsEulaPrivacyPolicyActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        // The EULA type loads the EULA page.
        assertEquals("http://dialer.example/eula.html", shadowOf(webView).getLastLoadedUrl());
        // The next button stays hidden on this screen.
        assertEquals(View.GONE, activity.findViewById(R.id.tvNext).getVisibility());

        // The latest dialog is the progress dialog shown while the page loads.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Calling the installed client by hand stands for the page finishing, and the progress
        // dialog must close.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://dialer.example/eula.html");
        assertFalse(progress.isShowing());

        activity.findViewById(R.id.ivBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void termsAndDefaultTypesLoadTheirPages() {
        Intent terms = new Intent(RuntimeEnvironment.getApplication(), TermsAndConditionsEulaPrivacyPolicyActivity.class)
                .putExtra("type", TermsAndConditionsEulaPrivacyPolicyActivity.Type.TERMS_AND_SERVICE);
        assertEquals("http://dialer.example/terms.html", loadedUrl(terms));
        assertEquals("http://dialer.example/privacy.html",
                loadedUrl(new Intent(RuntimeEnvironment.getApplication(), TermsAndConditionsEulaPrivacyPolicyActivity.class)));
    }

    private static String loadedUrl(Intent intent) {
        TermsAndConditionsEulaPrivacyPolicyActivity activity =
                Robolectric.buildActivity(TermsAndConditionsEulaPrivacyPolicyActivity.class, intent).setup().get();
        // Reads the URL that setup passed to the WebView.
        return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
    }
}
