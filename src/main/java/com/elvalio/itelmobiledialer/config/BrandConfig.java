/*
 * The brand sits in a public, non-final static field, so any code can reassign it at run time, and
 * readers see the last value set.
 */
package com.elvalio.itelmobiledialer.config;

import com.elvalio.itelmobiledialer.service.DialerService;

/**
 * The brand this build is made for; the resources are Airtel's.
 */
public final class BrandConfig {
    public static DialerService.DialerBrand brand = DialerService.DialerBrand.AIRTELTALK;

    private BrandConfig() {
    }
}
