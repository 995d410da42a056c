// Stand-in for the payment service, which can't be had; it answers unpaid.
package billing;

public class BillingService {
    /** Set only by test code, to have payments answered as paid. */
    public static boolean answerPaidForTest = false;

    /** Pays the order; true when it was paid. */
    public static boolean pay(String orderNum, String money) {
        return answerPaidForTest;
    }
}
