/*
 * Builds a PurchasePackageAdapter that renders the list and calls back into this screen through
 * PurchaseCallback. Groups start empty; requestPackages fills a group when the adapter asks for
 * it. Both payment calls report through showBillingAnswer, which shows a toast on success and an
 * error dialog on failure.
 */
package com.elvalio.itelmobiledialer.profile.Purchase;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.billing.PaymentGateway;
import com.elvalio.itelmobiledialer.customview.DialogProvider;
import com.elvalio.itelmobiledialer.profile.model.PackageGroup;
import com.elvalio.itelmobiledialer.profile.model.PackageItem;
import com.elvalio.itelmobiledialer.profile.server.PackageServer;
import com.maxcall.application.R;

/**
 * Lists the packages for sale, the Global Calling Credits first, and buys the one chosen.
 */
public class PurchaseActivity extends Activity implements PurchaseCallback {
    private PurchasePackageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_packages);

        // This screen is passed twice, as the adapter's context and as its callback.
        adapter = new PurchasePackageAdapter(this, this);
        // Added before the server's groups so it comes first; its fixed id, empty image and empty
        // footer do not come from the server.
        adapter.addMenu(new PackageGroup("-1111", "Global Calling Credits", "", ""));
        for (PackageGroup group : PackageServer.getGroups()) {
            adapter.addMenu(group);
        }
        adapter.loadPackages(PackageServer.getCreditAmounts());

        RecyclerView list = findViewById(R.id.packages_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void startSingtelPurchase() {
        showBillingAnswer(PaymentGateway.startSingtelPurchase(), getString(R.string.singtel_purchase_not_completed));
    }

    @Override
    public void startPayment(String price, String packageId) {
        showBillingAnswer(PaymentGateway.startPayment(price, packageId), getString(R.string.payment_not_completed, price, packageId));
    }

    @Override
    public void requestPackages(int group) {
        // Items are appended, not replaced; markLoaded records that the fetch has run, so a caller
        // can tell not to repeat it.
        PackageGroup packageGroup = adapter.getMenu(group);
        for (PackageItem item : PackageServer.getPackages(packageGroup.getGroupId())) {
            packageGroup.addItem(item);
        }
        packageGroup.markLoaded();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMenuToggled(int position) {
        adapter.notifyDataSetChanged();
    }

    private void showBillingAnswer(boolean paid, String failure) {
        if (paid) {
            Toast.makeText(this, R.string.payment_complete, Toast.LENGTH_LONG).show();
            return;
        }
        DialogProvider.DialogBuilder builder = DialogProvider.builder(this);
        builder.setTitle(getString(R.string.payment_failed_title));
        builder.setMessage(failure);
        builder.setType(DialogProvider.DialogType.ERROR);
        // build returns null when this screen is finishing, and then no dialog is shown.
        Dialog dialog = builder.build();
        if (dialog != null) {
            dialog.show();
        }
    }
}
