/*
 * Robolectric tests of ShareCreditPackageSelectionActivity, the screen that picks a package to
 * share instead of paying for it. It uses the same PackageRows helper and PackageServer data as
 * the purchase tests, and expects the same group rows. The last test starts the screen from
 * DashboardActivity with the real request intent, checks the result extras, and feeds them back to
 * the dashboard.
 */
package com.elvalio.itelmobiledialer.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.elvalio.itelmobiledialer.dialer.DashboardActivity;
import com.elvalio.itelmobiledialer.profile.ShareCredit.ShareCreditPackageSelectionActivity;
import com.elvalio.itelmobiledialer.profile.server.PackageServer;
import com.maxcall.application.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ShareCreditPackageSelectionActivityTest {
    @After
    public void emptyServer() {
        // Clears the static groups and packages, so the next test starts with an empty server.
        PackageServer.clear();
    }

    @Test
    public void headersOpenOneGroupAtATimeAndFillCreditsOnce() {
        PackageServer.putGroup("7", "Bundles", "", "");
        PackageServer.putPackage(PackageRows.item("p1", "Talk 100", "4.99", "7"));
        PackageRows rows = new PackageRows(Robolectric.setupActivity(ShareCreditPackageSelectionActivity.class));
        assertFalse(rows.expanded(0));
        assertFalse(rows.expanded(1));

        rows.tapHeader(0);
        // The second tap closes group 0 again.
        rows.tapHeader(0);
        assertFalse(rows.expanded(0));
        rows.tapHeader(0);
        // After closing and reopening, the credits appear exactly once, not added a second time.
        assertEquals(PackageRows.BRAND_CREDITS, rows.texts(0));

        rows.tapHeader(1);
        assertFalse(rows.expanded(0));
        assertEquals(Collections.singletonList("Talk 100 | Valid for 30 days | 4.99"), rows.texts(1));
    }

    @Test
    public void creditAmountsEmptyGroupsAndFooters() {
        PackageRows.serveCreditAndTwoGroups();
        // Runs the same scenario as the purchase screen and expects identical rows.
        new PackageRows(Robolectric.setupActivity(ShareCreditPackageSelectionActivity.class)).assertCreditNotFoundAndFooterRows();
    }

    @Test
    public void pickedPackageGoesBackToTheDashboard() {
        PackageServer.putGroup("7", "Bundles", "", "");
        PackageServer.putPackage(PackageRows.item("p1", "Talk 100", "4.99", "7"));
        PackageServer.putPackage(PackageRows.item("p2", "Talk 500", "9.99", "7"));
        DashboardActivity dashboard = Robolectric.setupActivity(DashboardActivity.class);
        // The dashboard starts the selection screen; its intent is reused so the result can be
        // routed back to the dashboard.
        dashboard.openShareCredit(null);
        Intent request = shadowOf(dashboard).getNextStartedActivity();
        ShareCreditPackageSelectionActivity selection =
                Robolectric.buildActivity(ShareCreditPackageSelectionActivity.class, request).setup().get();
        PackageRows rows = new PackageRows(selection);
        rows.tapHeader(1);
        // Picks the second package of group 1, "Talk 500". On this screen that returns a result
        // instead of starting a payment.
        rows.buy(1, 1);

        ShadowActivity shadow = shadowOf(selection);
        assertTrue(selection.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        // The default here is true, so false proves the extra was written and marks a server
        // package rather than a global calling credit.
        assertFalse(result.getBooleanExtra("isGlobalCallingCredit", true));
        assertEquals("Talk 500", result.getStringExtra("packageName"));
        assertEquals("9.99", result.getStringExtra("packageValue"));
        assertEquals("p2", result.getStringExtra("packageID"));
        // item() passes empty strings for the unused fields, so the package type comes back empty.
        assertEquals("", result.getStringExtra("packageType"));
        assertEquals("Group 7", result.getStringExtra("groupName"));

        // Hands the result to the dashboard as if the selection screen had returned, and the
        // dashboard then shows the package name.
        shadowOf(dashboard).receiveResult(request, shadow.getResultCode(), result);
        assertEquals("Talk 500", ((TextView) dashboard.findViewById(R.id.dashboard_selected_package)).getText().toString());
    }
}
