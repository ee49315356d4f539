/*
 * Building one shows a two-button dialog over the game. Buy passes AD_FREE to
 * WerbelekGame.purchase, so the game must be that Activity for the casts to hold.
 */
package com.velnerio.game.elsara;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.elsara.game.framework.Game;

/**
 * Offers the ad-free version. Like the other dialogs it can be built from any thread.
 */
public final class ShopScreen {
	static final String AD_FREE = "adfree";

	public ShopScreen(Game game) {
		final Activity activity = (Activity) game;

		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("Remove ads");
		builder.setMessage("Buy the ad-free version?");
		builder.setPositiveButton("Buy", new DialogInterface.OnClickListener() {
			public final void onClick(DialogInterface dialog, int which) {
				((WerbelekGame) activity).purchase(AD_FREE);
			}
		});
		builder.setNegativeButton("No, thanks", null);
		// The builder is filled on the calling thread, but the dialog is created and shown on the
		// UI thread.
		activity.runOnUiThread(new Runnable() {
			public final void run() {
				builder.create().show();
			}
		});
	}
}
