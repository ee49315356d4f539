// Stand-in for the offers and virtual-currency service's SDK (see TapjoyConnect).
package com.tapjoy;

public interface TapjoySpendPointsNotifier {
	void getSpendPointsResponse(String currencyName, int pointTotal);

	void getSpendPointsResponseFailed(String error);
}
