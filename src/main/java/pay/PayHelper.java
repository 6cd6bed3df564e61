package pay;

import android.app.Activity;

/**
 * Stand-in for the payment SDK (billing service, not rebuilt). It opens no cashier and pays
 * nothing: every order it is handed stays unpaid. Only a test may set a cashier that pays.
 */
public class PayHelper {

    public interface Cashier {
        void pay(Activity activity, String payInfo);
    }

    /**
     * This is null unless a test sets it; startPay then does nothing.
     */
    private static Cashier cashier;

    /** For tests only. */
    public static void setCashier(Cashier testCashier) {
        cashier = testCashier;
    }

    /**
     * payInfo is the raw reply of the order pay request.
     */
    public static void startPay(Activity activity, String payInfo) {
        // Without a cashier, startPay returns at once and delivers no callback or result.
        if (cashier != null) {
            cashier.pay(activity, payInfo);
        }
    }
}
