/*
 * Offers ways to get more drum sticks. A dialog lists a free-offers entry first, then an install
 * entry for each of three other apps not yet installed, then a purchase entry when billing is
 * available. Each optional entry's position is stored in its index field as it is added, and the
 * click listener compares the chosen position with those fields to pick the action. If billing is
 * unavailable and all three apps are installed, no dialog is built and the offer wall opens
 * directly.
 */
package com.velnerio.game.elsara;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.elsara.game.framework.Game;
import com.tapjoy.TapjoyConnect;

import java.util.ArrayList;
import java.util.List;

public final class StickShopDialog {
	Game game;
	private int rocketCrazeIndex = -1, zombieKitchenIndex = -1, rocketCraze3dIndex = -1;
    private int buyIndex = -1;

	public StickShopDialog(final Game game) {
		// The game object must be both an Activity and a WerbelekGame, since the casts here and
		// below assume both.
		final Activity activity = (Activity)game;
		this.game = game;
		
		List itemsList = new ArrayList();
		itemsList.add("Get free drum sticks");
		
		// Check if player qualifies - Able to install other apps?
		
    	if (((WerbelekGame)game).isBillingAvailable() || !GameState.zombieInstalled 
    			|| !GameState.rocketInstalled 
    			|| !GameState.rocketCraze3dInstalled) {
    		
			// Counting starts at 1 because position 0 is always the free-offers entry. For
			// example, with only the first app installed, the second app's entry gets 1, the third
			// app's gets 2 and the purchase entry gets 3.
			int i = 1; 
			if (!GameState.rocketInstalled) {
				itemsList.add("Install Rocket Craze and get " + 100 + " drum sticks");
				rocketCrazeIndex = i++;
			}
			if (!GameState.zombieInstalled) {
				itemsList.add("Install Zombie Kitchen and get " + 100 + " drum sticks");
				zombieKitchenIndex = i++;
			}			    	
			if (!GameState.rocketCraze3dInstalled) {
				itemsList.add("Install Rocket Craze 3d and get " + 300 + " drum sticks");
				rocketCraze3dIndex = i++;
			}

			if (((WerbelekGame)game).isBillingAvailable()) {
				itemsList.add("Buy more drum sticks");
				buyIndex = i++;
			}
			
			final CharSequence[] dialogOptions = (CharSequence[])itemsList.toArray(new CharSequence[itemsList.size()]);
			
			final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("Short of drum sticks?");
			builder.setItems(dialogOptions, new DialogInterface.OnClickListener(){
				// Check which option was chosen and respond accordingly 
			    @Override
			    public final void onClick(DialogInterface dialog, int item) {
					// Index fields that were never assigned stay -1, which no clicked position
					// matches, so absent entries cannot trigger an action.
					if (item == 0) { // Tapjoy offers
						TapjoyConnect.getTapjoyConnectInstance().showOffers();
					} else if (item == buyIndex) { // Buy more drum sticks
                        ((WerbelekGame)activity).purchase("ds2000");
					} else if (item == rocketCrazeIndex) { // Goto Google Play RocketCraze page
						Intent goToMarket = new Intent(Intent.ACTION_VIEW)
						                .setData(Uri.parse("market://details?id=com.rixment.game.rocketcraze"));
						// startActivity throws ActivityNotFoundException when nothing on the
						// device handles the market URI, and a message is shown instead.
						try{  
						    activity.startActivity(goToMarket);
						}catch(ActivityNotFoundException e){
							// User's device doesn't support Google Play
							SoundSettings.showMessage("Ooops! It seems that your device doesn't support Google Play :-/");
						}
					} else if (item == zombieKitchenIndex) { // Goto Google Play ZombieKitchen page
						Intent goToMarket = new Intent(Intent.ACTION_VIEW)
						                .setData(Uri.parse("market://details?id=com.velnerio.game.zombiekitchenfree"));
						try{  
						    activity.startActivity(goToMarket);
						}catch(ActivityNotFoundException e){
							// User's device doesn't support Google Play
							SoundSettings.showMessage("Ooops! It seems that your device doesn't support Google Play :-/");
						}
					} else if (item == rocketCraze3dIndex) { // Goto Google Play RocketCraze3D page
						Intent goToMarket = new Intent(Intent.ACTION_VIEW)
						                .setData(Uri.parse("market://details?id=com.rixment.rocketcraze3d"));
						try{  
						    activity.startActivity(goToMarket);
						}catch(ActivityNotFoundException e){
							// User's device doesn't support Google Play
							SoundSettings.showMessage("Ooops! It seems that your device doesn't support Google Play :-/");
						}
					}
			    }
			});
			// Creating and showing the dialog inside runOnUiThread puts that work on the
			// activity's UI thread, whichever thread builds this object.
			activity.runOnUiThread(new Runnable(){
				@Override
				public final void run() {
					builder.create().show();
				}
			});
		} else { // Not qualified, get Tapjoy offers
			TapjoyConnect.getTapjoyConnectInstance().showOffers();
		}
	}    	
	

}
