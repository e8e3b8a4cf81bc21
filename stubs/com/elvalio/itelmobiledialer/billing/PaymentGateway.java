/*
 * Stand-in for the billing services (card payment and Singtel carrier billing), which are not
 * part of this build. It charges nothing and answers unpaid; only a test's own call to
 * setAnswersPaid makes it answer paid.
 */
package com.elvalio.itelmobiledialer.billing;

public final class PaymentGateway {
    private static boolean answersPaid;

    private PaymentGateway() {
    }

    /**
     * For tests only.
     */
    public static void setAnswersPaid(boolean paid) {
        answersPaid = paid;
    }

    /**
     * Returns whether the price was paid for the package.
     */
    public static boolean startPayment(String price, String packageId) {
        return answersPaid;
    }

    /**
     * Returns whether the carrier billed the purchase.
     */
    public static boolean startSingtelPurchase() {
        return answersPaid;
    }
}
