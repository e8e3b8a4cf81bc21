/*
 * Drives signup and the dashboard under Robolectric. It checks what gets stored in the
 * preferences, the toast shown on bad input and which activity starts next. Each test gets a fresh
 * application, so the first one starts with no stored account.
 */
package com.elvalio.itelmobiledialer.dialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.elvalio.itelmobiledialer.data.AccountData;
import com.elvalio.itelmobiledialer.profile.Purchase.PurchaseActivity;
import com.elvalio.itelmobiledialer.signup.SignupActivity;
import com.maxcall.application.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {
    @Test
    public void signupStoresTheAccountOrAsksForIt() {
        SignupActivity signup = Robolectric.setupActivity(SignupActivity.class);
        ((EditText) signup.findViewById(R.id.username)).setText("alice");
        // Only the username is filled, so the empty password brings up the toast and nothing is
        // written, which leaves isRegistered false.
        signup.onSignup(null);
        assertEquals("Please enter Username and password and continue", ShadowToast.getTextOfLatestToast());
        assertFalse(AccountData.isRegistered());

        ((EditText) signup.findViewById(R.id.password)).setText("secret");
        signup.onSignup(null);
        assertEquals("alice", AccountData.getUsername());
        assertEquals("secret", AccountData.getPassword());
        // getNextStartedActivity returns the intent that signup fired, and finish makes
        // isFinishing true.
        assertEquals(DashboardActivity.class.getName(), shadowOf(signup).getNextStartedActivity().getComponent().getClassName());
        assertTrue(signup.isFinishing());
    }

    @Test
    public void dashboardShowsUserAndOpensPurchase() {
        // Stored before the activity is built, because onCreate reads the username only once.
        AccountData.setUsername("alice");
        DashboardActivity dashboard = Robolectric.setupActivity(DashboardActivity.class);
        assertEquals("alice", ((TextView) dashboard.findViewById(R.id.dashboard_username)).getText().toString());

        // The view argument is unused, so null works in place of a click.
        dashboard.openPurchase(null);
        assertEquals(PurchaseActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }
}
