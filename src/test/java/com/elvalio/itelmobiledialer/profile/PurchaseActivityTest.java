/*
 * Robolectric tests of PurchaseActivity: opening groups, showing credit amounts, empty groups and
 * footers, paying for a package, and the offline case. Each test fills PackageServer before
 * setting up the activity, drives the screen through PackageRows, and sets through PaymentGateway
 * whether payments answer paid. Both classes keep static state, so it is reset after every test.
 */
package com.elvalio.itelmobiledialer.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.elvalio.itelmobiledialer.billing.PaymentGateway;
import com.elvalio.itelmobiledialer.profile.Purchase.PurchaseActivity;
import com.elvalio.itelmobiledialer.profile.server.PackageServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PurchaseActivityTest {
    @After
    public void emptyStandIns() {
        // Static state outlives a test in the same JVM; without this reset, groups and the paid
        // flag would leak into the next test.
        PackageServer.clear();
        PaymentGateway.setAnswersPaid(false);
    }

    @Test
    public void headersOpenOneGroupAtATimeAndLoadItsPackages() {
        PackageServer.putGroup("7", "Bundles", "", "");
        PackageServer.putPackage(PackageRows.item("p1", "Talk 100", "US $ 4.99", "7"));
        PackageRows rows = new PackageRows(Robolectric.setupActivity(PurchaseActivity.class));
        // Group 0 is the credits group and group 1 is server group "7"; both start closed.
        assertFalse(rows.expanded(0));
        assertFalse(rows.expanded(1));

        rows.tapHeader(0);
        assertTrue(rows.expanded(0));
        // No credit amount is served here, so group 0 lists the four brand credits.
        assertEquals(PackageRows.BRAND_CREDITS, rows.texts(0));

        rows.tapHeader(1);
        // Opening group 1 closes group 0, so only one group is open at a time.
        assertFalse(rows.expanded(0));
        assertEquals(Collections.singletonList("Talk 100 | Valid for 30 days | US $ 4.99"), rows.texts(1));
        // Tapping the open header again closes it.
        rows.tapHeader(1);
        assertFalse(rows.expanded(1));
    }

    @Test
    public void creditAmountsEmptyGroupsAndFooters() {
        PackageRows.serveCreditAndTwoGroups();
        // This group has an image URL to a file that does not exist and an empty footer; its rows
        // must still show.
        PackageServer.putGroup("10", "Pictured", "file:///missing.png", "");
        PackageServer.putPackage(PackageRows.item("p10", "Picture 1", "1.00", "10"));
        PackageRows rows = new PackageRows(Robolectric.setupActivity(PurchaseActivity.class));

        rows.assertCreditNotFoundAndFooterRows();
        // Index 3 is the fourth group: credits, then "8", "9" and "10".
        rows.tapHeader(3);
        assertEquals(Arrays.asList("Picture 1 | Valid for 30 days | 1.00", "footer: "), rows.texts(3));
    }

    @Test
    public void buyingPaysThePriceDigitsOrAsksSingtel() {
        PackageServer.putGroup("7", "Bundles", "", "");
        PackageServer.putPackage(PackageRows.item("p1", "Talk 100", "US $ 4.99", "7"));
        PurchaseActivity activity = Robolectric.setupActivity(PurchaseActivity.class);
        PackageRows rows = new PackageRows(activity);
        rows.tapHeader(1);

        rows.buy(1, 0);
        // The payment answers unpaid by default, and the message shows only the price digits: "US
        // $ 4.99" becomes "4.99".
        assertEquals("The payment of 4.99 for package p1 was not made.", latestMessage());

        PaymentGateway.setAnswersPaid(true);
        rows.buy(1, 0);
        assertEquals("Payment complete", ShadowToast.getTextOfLatestToast());

        PaymentGateway.setAnswersPaid(false);
        // The is_singtel_user flag in the MobileDialer preferences sends the purchase down the
        // Singtel path, which answers unpaid here because the paid flag was reset.
        activity.getSharedPreferences("MobileDialer", Context.MODE_PRIVATE).edit().putBoolean("is_singtel_user", true).commit();
        rows.buy(1, 0);
        assertEquals("Singtel did not bill the purchase.", latestMessage());
    }

    @Test
    public void offlineShowsTheConnectivityErrorAndStartsNothing() {
        PaymentGateway.setAnswersPaid(true);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the device reads as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        PackageRows rows = new PackageRows(Robolectric.setupActivity(PurchaseActivity.class));
        rows.tapHeader(0);

        // Payments would answer paid, yet the screen shows the connectivity dialog and no "Payment
        // complete" toast.
        rows.buy(0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Limited connectivity", shadowOf(dialog).getTitle().toString());
        assertNull(ShadowToast.getLatestToast());
    }

    private static String latestMessage() {
        // Only the most recent AlertDialog is read, so each check must follow the buy whose
        // message it expects.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }
}
