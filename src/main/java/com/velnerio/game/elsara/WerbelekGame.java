/*
 * Extends AndroidGame with a drum-stick wallet and store purchases. Each onResume asks the offers
 * service for the current balance through the wallet's notifier.
 */
package com.velnerio.game.elsara;

import android.os.Bundle;

import com.android.vending.billing.BillingService;
import com.elsara.game.framework.AndroidGame;
import com.elsara.game.framework.Audio;
import com.elsara.game.framework.Screen;
import com.elsara.screens.LogoScreen;
import com.tapjoy.TapjoyConnect;

/**
 * The game's Activity. It begins on the splash screen, holds the player's drum-stick wallet and
 * buys through the app store's billing.
 */
public final class WerbelekGame extends AndroidGame {
	/** The drum-stick balance, kept by the offers service. */
	public PointsManager wallet;
	/** Sound effects and music, heard once started. */
	public Audio soundPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, which builds the start screen, so that screen can already
		// reach both.
		SoundSettings.host = this;
		wallet = new PointsManager();
		super.onCreate(savedInstanceState);
		// AndroidGame holds an Audio only after super.onCreate; before it, this would be null.
		soundPlayer = getAudio();
	}

	@Override
	protected Screen getStartScreen() {
		return new LogoScreen(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		TapjoyConnect.getTapjoyConnectInstance().getTapPoints(wallet.updatePointsNotifier);
	}

	public boolean isBillingAvailable() {
		return BillingService.isAvailable();
	}

	/** Buys "ds2000", 2000 drum sticks, or the ad-free version. */
	public void purchase(String sku) {
		BillingService.requestPurchase(sku, new BillingService.PurchaseListener() {
			@Override
			public void onPurchaseResult(String item, boolean paid) {
				// Unpaid results and unknown items change nothing, and the ad-free choice is saved
				// at once.
				if (!paid)
					return;
				if (item.equals("ds2000")) {
					wallet.awardPoints(2000);
				} else if (item.equals(ShopScreen.AD_FREE)) {
					GameState.adsEnabled = false;
					SaveManager.save(getStorage());
				}
			}
		});
	}
}
