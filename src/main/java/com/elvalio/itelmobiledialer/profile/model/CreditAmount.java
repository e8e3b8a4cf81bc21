/*
 * Immutable holder that keeps an amount exactly as the text given, without parsing it as a number.
 */
package com.elvalio.itelmobiledialer.profile.model;

/**
 * An amount of calling credit that can be bought, such as "4.99".
 */
public final class CreditAmount {
    private final String amount;

    public CreditAmount(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }
}
