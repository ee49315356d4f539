/*
 * play() empties target/play, builds a Player, and splits -Dplay on semicolons into steps. After
 * each step it lets 0.2 s pass, then report() prints new toasts and dialogs and the view is saved
 * as a numbered PNG. With no -Dplay it waits 1 s and then 6 s.
 */
package com.elsara.game.framework;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (see README): runs the game in its host, Robolectric, with the game's own loop, plays
 * the steps of -Dplay (wait SECONDS; tap X Y; drag X1 Y1 X2 Y2; back; press TEXT of a dialog's
 * button or row), prints the toasts and dialogs that appear, and writes the screen to
 * target/play/NN.png after each step. Not run as a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
	/**
	 * Counts of the toasts and dialogs already printed, so report() prints only new ones.
	 */
	private int toasts = 0;
	private int dialogs = 0;

	@Test
	public void play() throws Exception {
		File out = new File("target/play");
		out.mkdirs();
		// Files from an earlier run are deleted so every numbered shot belongs to this run.
		for (File old : out.listFiles())
			old.delete();
		Player player = new Player(true);
		String[] steps = System.getProperty("play", "wait 1; wait 6").split(";");
		for (int i = 0; i < steps.length; i++) {
			// Words split on runs of whitespace; a missing word throws
			// ArrayIndexOutOfBoundsException and a bad number NumberFormatException.
			String[] words = steps[i].trim().split("\\s+");
			switch (words[0]) {
			case "wait":
				player.seconds(Float.parseFloat(words[1]));
				break;
			case "tap":
				player.tap(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
				break;
			case "drag":
				player.drag(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]),
						Integer.parseInt(words[4]));
				break;
			case "back":
				player.back();
				break;
			case "press":
				// Takes everything after "press ", six characters, so the text may hold spaces, as
				// in "press No, thanks".
				String text = steps[i].trim().substring(6);
				if (!player.press(text))
					System.out.println("no dialog shows \"" + text + "\"");
				break;
			default:
				throw new IllegalArgumentException("unknown step: " + steps[i]);
			}
			// Gives the step's result time to show before the report and the shot.
			player.seconds(0.2f);
			report();
			String name = String.format("target/play/%02d.png", i + 1);
			// The content frame's first child is the game's View; drawing it into an ARGB_8888
			// bitmap of its size captures the scaled framebuffer.
			View view = ((ViewGroup) player.game.findViewById(android.R.id.content)).getChildAt(0);
			Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
			view.draw(new android.graphics.Canvas(shot));
			try (OutputStream file = new FileOutputStream(name)) {
				shot.compress(Bitmap.CompressFormat.PNG, 100, file);
			}
			System.out.println("step " + (i + 1) + " (" + steps[i].trim() + "): " + name + ", screen "
					+ player.screen().getClass().getSimpleName() + (player.game.isFinishing() ? ", game finished" : ""));
		}
	}

	private void report() throws Exception {
		List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		// The toast's text is read by reflection from ShadowToast's private field.
		Field text = ShadowToast.class.getDeclaredField("text");
		text.setAccessible(true);
		for (; toasts < shown.size(); toasts++)
			System.out.println("toast: " + text.get(shadowOf(shown.get(toasts))));
		List<Dialog> all = ShadowDialog.getShownDialogs();
		for (; dialogs < all.size(); dialogs++) {
			List<String> texts = new ArrayList<String>();
			Dialog dialog = all.get(dialogs);
			// A dialog is printed as its title, every visible non-empty text in its window, and
			// its list rows in brackets.
			texts.add("" + shadowOf(dialog).getTitle());
			collect(dialog.getWindow().getDecorView(), texts);
			if (dialog instanceof AlertDialog && ((AlertDialog) dialog).getListView() != null) {
				ListView list = ((AlertDialog) dialog).getListView();
				for (int i = 0; i < list.getAdapter().getCount(); i++)
					texts.add("[" + list.getAdapter().getItem(i) + "]");
			}
			System.out.println("dialog: " + texts);
		}
	}

	private static void collect(View view, List<String> texts) {
		// Walks the view tree depth first and keeps only shown TextViews that have text.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0)
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), texts);
		}
	}
}
