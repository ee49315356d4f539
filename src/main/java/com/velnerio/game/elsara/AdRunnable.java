/*
 * Each run asks the ad library's shared connect instance to show a full-screen ad.
 */
package com.velnerio.game.elsara;

import com.tapjoy.TapjoyConnect;

/** Asks the ad service for a full-screen ad; GameState.countdownAd runs it on the UI thread. */
public final class AdRunnable implements Runnable {
	@Override
	public final void run() {
		TapjoyConnect.getTapjoyConnectInstance().showFullScreenAd();
	}
}
