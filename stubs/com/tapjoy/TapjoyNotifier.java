// Stand-in for the offers and virtual-currency service's SDK (see TapjoyConnect).
package com.tapjoy;

public interface TapjoyNotifier {
	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}
