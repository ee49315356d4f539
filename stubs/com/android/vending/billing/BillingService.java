// Stand-in for the app store's in-app billing service, which can't be reached here. Billing is
// available and every purchase answers unpaid; only a test's own call to answerPaid makes it
// answer paid.
package com.android.vending.billing;

public final class BillingService {
	public interface PurchaseListener {
		void onPurchaseResult(String sku, boolean paid);
	}

	private static boolean paid = false;

	public static boolean isAvailable() {
		return true;
	}

	public static void requestPurchase(String sku, PurchaseListener listener) {
		listener.onPurchaseResult(sku, paid);
	}

	/** For tests: how the following purchases answer. */
	public static void answerPaid(boolean answer) {
		paid = answer;
	}
}
