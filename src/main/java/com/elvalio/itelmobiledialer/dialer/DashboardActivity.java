/*
 * Home screen that shows the stored username and opens two flows. One is a plain start of the
 * purchase screen. The other starts the share-credit picker for a result and writes the returned
 * package name into a second text view.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elvalio.itelmobiledialer.data.AccountData;
import com.elvalio.itelmobiledialer.profile.Purchase.PurchaseActivity;
import com.elvalio.itelmobiledialer.profile.ShareCredit.ShareCreditPackageSelectionActivity;
import com.maxcall.application.R;

/**
 * The signed-in user's home: buy packages, or pick a package to share.
 */
public class DashboardActivity extends Activity {
    private static final int SHARE_CREDIT_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        ((TextView) findViewById(R.id.dashboard_username)).setText(AccountData.getUsername());
    }

    /**
     * Takes a View so it has the public void (View) shape that android:onClick needs; the view is
     * not used, so null works.
     */
    public void openPurchase(View view) {
        startActivity(new Intent(this, PurchaseActivity.class));
    }

    public void openShareCredit(View view) {
        startActivityForResult(new Intent(this, ShareCreditPackageSelectionActivity.class), SHARE_CREDIT_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes, cancellations and empty replies are ignored; the text
        // comes from the packageName extra, which the picker must set.
        if (requestCode == SHARE_CREDIT_REQUEST && resultCode == RESULT_OK && data != null) {
            ((TextView) findViewById(R.id.dashboard_selected_package)).setText(data.getStringExtra("packageName"));
        }
    }
}
