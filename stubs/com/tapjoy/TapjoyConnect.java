// Stand-in for the offers and virtual-currency service's SDK, whose servers can't be reached here.
// It keeps the player's balance in memory and answers at once; it has no offer wall and no ads.
package com.tapjoy;

import android.util.Log;

public final class TapjoyConnect {
	private static final String TAG = "TapjoyConnect";
	private static final String CURRENCY = "drum sticks";
	private static TapjoyConnect instance = null;

	private int points = 0;
	private TapjoyEarnedPointsNotifier earnedPointsNotifier = null;

	public static synchronized TapjoyConnect getTapjoyConnectInstance() {
		if (instance == null)
			instance = new TapjoyConnect();
		return instance;
	}

	/** Kept for points earned from offers, which this stand-in never has. */
	public void setEarnedPointsNotifier(TapjoyEarnedPointsNotifier notifier) {
		earnedPointsNotifier = notifier;
	}

	public synchronized void getTapPoints(TapjoyNotifier notifier) {
		notifier.getUpdatePoints(CURRENCY, points);
	}

	public synchronized void spendTapPoints(int amount, TapjoySpendPointsNotifier notifier) {
		if (amount > points) {
			notifier.getSpendPointsResponseFailed("Balance too low");
		} else {
			points -= amount;
			notifier.getSpendPointsResponse(CURRENCY, points);
		}
	}

	public synchronized void awardTapPoints(int amount, TapjoyAwardPointsNotifier notifier) {
		points += amount;
		notifier.getAwardPointsResponse(CURRENCY, points);
	}

	public void showOffers() {
		Log.i(TAG, "The offer wall can't be shown here");
	}

	public void showFullScreenAd() {
		Log.i(TAG, "No full-screen ad can be shown here");
	}
}
