/*
 * Shows a dialog with a message and three stacked buttons, all built inside runOnUiThread. Rate
 * opens the app's store listing through an ACTION_VIEW intent and reports a missing handler
 * through SoundSettings.showMessage. It then sets GameState.fullVersion, awards 100 points to the
 * wallet and dismisses the dialog. No, thanks sets the flag and dismisses, and Remind me later
 * only dismisses. The Game passed in must be both an Activity and a WerbelekGame, since both casts
 * are made.
 */
package com.velnerio.game.elsara;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.elsara.game.framework.Game;

public final class RateDialog {
	Game host = null;
	
	public RateDialog(Game game) {
		final Activity activity = (Activity)game;
		this.host = game;
		
	    activity.runOnUiThread(new Runnable() {
	        public final void run() {   

	    		// Every view is created inside the runnable because Android views must be built on
	    		// the UI thread.
	    		final Dialog dialog = new Dialog(activity);
	    		dialog.setTitle("Rate Hit the Drums");

	    		LinearLayout linearLayout = new LinearLayout(activity);  
	    		linearLayout.setOrientation(LinearLayout.VERTICAL);

	    		TextView text = new TextView(activity);
	    		text.setText("If you enjoy playing Hit the Drums, please take a moment to rate it and get 100 drum sticks! Thanks for your support!");
	    		text.setWidth(240);
	    		text.setPadding(4, 0, 4, 10);
	    		
	    		linearLayout.addView(text);
	    		
	    		Button buttonRate = new Button(activity);
	    		buttonRate.setText("Rate");
	    		buttonRate.setOnClickListener(new android.view.View.OnClickListener() {
	    			public final void onClick(View v) {
	    				Intent i = new Intent("android.intent.action.VIEW"); 
	    				i.setData(Uri.parse("market://details?id=com.velnerio.game.elsara")); 

	    				try {
	    					activity.startActivity(i);
	    				} catch(ActivityNotFoundException e) {
							SoundSettings.showMessage("Ooops! It seems that your device doesn't support Google Play :-/");
	    				}
	    				
	    				// This runs after the try/catch, so the flag and the 100 points are
	    				// granted whether or not the store opened.
	    				GameState.fullVersion = true;
	    				((WerbelekGame)activity).wallet.awardPoints(100);
	    				
	    				dialog.dismiss();
	    	    	}
	    	    });
	    		
	    		linearLayout.addView(buttonRate);
	    		
	    		Button buttonLater = new Button(activity);
	    		buttonLater.setText("Remind me later");
	    		buttonLater.setOnClickListener(new android.view.View.OnClickListener() {
	    			public final void onClick(View v) {
	    				// Leaves GameState untouched.
	    				dialog.dismiss();
	    	    	}
	    	    });
	    		
	    		linearLayout.addView(buttonLater);
	    		
	    		Button buttonNo = new Button(activity);
	    		buttonNo.setText("No, thanks");
	    		buttonNo.setOnClickListener(new android.view.View.OnClickListener() {
	    			public final void onClick(View v) {
	    				GameState.fullVersion = true;
	    				dialog.dismiss();
	    	    	}
	    	    });
	    		
	    		linearLayout.addView(buttonNo);
	    		
	    		dialog.setContentView(linearLayout);
	    		dialog.show();
	        }   
	    });
	}		
}
