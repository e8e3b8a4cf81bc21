/*
 * What the package adapter uses to reach its screen. Activity's own final getString(int) already
 * satisfies getString, so implementing activities need not write it.
 */
package com.elvalio.itelmobiledialer.profile.Purchase;

import android.app.Activity;

/**
 * What PurchasePackageAdapter asks of the screen that shows it.
 */
public interface PurchaseCallback {
    Activity getActivity();

    String getString(int resId);

    void startSingtelPurchase();

    void startPayment(String price, String packageId);

    /**
     * Fetches the packages of the group at this index, adds them to it and marks it loaded.
     */
    void requestPackages(int group);

    void onMenuToggled(int position);
}
