/*
 * Offers two choices in a list dialog over the game's Activity: entry 0 opens a store listing and
 * entry 1 a web page, each through an ACTION_VIEW intent. A missing handler app is reported
 * through SoundSettings.showMessage instead of being thrown. The Game passed in must also be an
 * Activity, since the constructor casts it.
 */
package com.velnerio.game.elsara;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import com.elsara.game.framework.Game;

public final class CrossPromoDialog {
	Game host = null;
	
	static final CharSequence[] items = {"Play Rocket Craze", "Mira Lane Portfolio"};
	
	public CrossPromoDialog(Game game) {
		final Activity activity = (Activity)game;
		this.host = game;
		
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("Check it out!");
		builder.setItems(items,  new DialogInterface.OnClickListener() {
			public final void onClick(DialogInterface dialog, int which) {
				if(which == 1) {
					try {
						Intent i = new Intent("android.intent.action.VIEW"); 
						i.setData(Uri.parse("http://www.portfolio.example/MiraLane")); 
						activity.startActivity(i);
					} catch(ActivityNotFoundException e) {
						SoundSettings.showMessage("Couldn't find appropriate application");
					}
				} else if(which == 0) {
					Intent intent = new Intent("android.intent.action.VIEW");
					intent.setData(Uri.parse("market://details?id=com.rixment.game.rocketcraze"));

					try {
						activity.startActivity(intent);
					} catch(ActivityNotFoundException e) {
						SoundSettings.showMessage("Ooops! It seems that your device doesn't support Google Play :-/");
					}
				}
			}
		});
	    // The builder is filled on the calling thread, but the dialog is created and shown through
	    // runOnUiThread, which runs the code at once on the UI thread or posts it there otherwise.
	    activity.runOnUiThread(new Runnable() {
	        public final void run() {
	            AlertDialog alert = builder.create();
	            alert.show();    
	        }   
	    });		 
	}		
}
