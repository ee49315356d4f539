// Stand-in for the offers and virtual-currency service's SDK (see TapjoyConnect).
package com.tapjoy;

public interface TapjoyEarnedPointsNotifier {
	void earnedTapPoints(int pointsEarned);
}
