/*
 * Drives WerbelekGame under Robolectric as a player and host would. The constructor builds and
 * sets up the activity, then, unless ownLoop is set, stops the game's loop thread so that each
 * frame() call advances the game by one fixed step and then drains the main looper. The tap, drag,
 * Back and dialog-press helpers all pass their input through frame(). touch() keeps framing until
 * the game's input queue is empty, so each event is consumed before the next one is sent.
 * resetState() must run before construction so that statics from earlier tests do not carry over.
 */
package com.elsara.game.framework;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.BillingService;
import com.tapjoy.TapjoyConnect;
import com.velnerio.game.elsara.GameState;
import com.velnerio.game.elsara.SaveManager;
import com.velnerio.game.elsara.StreamCipher;
import com.velnerio.game.elsara.WerbelekGame;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's side of a game run under Robolectric: it builds WerbelekGame, gives MediaPlayer its
 * media info, and hands the game taps, drags and Back as a player's touch screen would, a press and
 * its release never in the same frame. With ownLoop the game's loop thread runs in real time;
 * without it the loop is stopped and each frame is the test's call, with a fixed step.
 */
public class Player {
	/**
	 * Fixed step of 1/30 s, so one second of game time is about 30 frame() calls when the test
	 * drives the loop.
	 */
	public static final float FRAME = 1 / 30f;

	public final ActivityController<WerbelekGame> controller;
	public final WerbelekGame game;
	private final AndroidGame base;
	private final boolean ownLoop;

	public Player(boolean ownLoop) throws Exception {
		this.ownLoop = ownLoop;
		// Every media source reports a 2000 ms duration and no preparation delay, so the game's
		// players can prepare without real audio.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		controller = Robolectric.buildActivity(WerbelekGame.class);
		game = controller.get();
		base = game;
		// setup takes the activity through create, start and resume, which starts the loop thread;
		// stopLoop can only join that thread after this call.
		controller.setup();
		if (!ownLoop)
			stopLoop();
	}

	/** Starts the game afresh: the statics a new process would have, and no drum sticks. */
	public static void resetState() throws Exception {
		GameState.levelStats = null;
		GameState.currentWorld = GameState.currentLevel = 1;
		GameState.burnoutMode = GameState.freePlay = GameState.storeFromPregame = false;
		GameState.gameWon = GameState.fullVersion = false;
		GameState.rocketInstalled = GameState.zombieInstalled = GameState.rocketCraze3dInstalled = false;
		GameState.sfxEnabled = GameState.adsEnabled = GameState.musicEnabled = true;
		GameState.perfectCount = GameState.goodCount = GameState.okCount = GameState.badCount = 0;
		GameState.missCount = GameState.freePlayBackground = GameState.freePlaySkin = GameState.freePlaySound = 0;
		GameState.adCountdown = GameState.defaultAdInterval;
		// Clearing this singleton by reflection makes the next game build its own instance.
		Field instance = TapjoyConnect.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		// a failed load leaves the save file's cipher to be reset, as a new process would
		Field cipher = SaveManager.class.getDeclaredField("cipher");
		Field key = SaveManager.class.getDeclaredField("keyChars");
		cipher.setAccessible(true);
		key.setAccessible(true);
		cipher.set(null, new StreamCipher((char[]) key.get(null)));
		// Billing answers unpaid until a test calls answerPaid(true).
		BillingService.answerPaid(false);
	}

	private void stopLoop() throws InterruptedException {
		// The join waits for the loop thread to see running as false and finish; after that,
		// base.frame is only ever called from the test thread.
		base.running = false;
		base.loop.join();
	}

	public Screen screen() {
		return base.screen;
	}

	/** One frame, then the UI thread's work: dialogs, toasts, drawing. */
	public void frame() throws InterruptedException {
		if (ownLoop)
			Thread.sleep(40);
		else
			base.frame(FRAME);
		// Idling the main looper runs whatever the frame posted to the UI thread before the test
		// inspects it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public void seconds(float seconds) throws InterruptedException {
		// t grows by FRAME, so seconds(2) runs about 60 frames; float rounding can add one more.
		for (float t = 0; t < seconds; t += FRAME)
			frame();
	}

	/** Frames until the current screen is of the given class, for at most the given seconds. */
	public boolean until(Class<? extends Screen> type, float seconds) throws InterruptedException {
		// The screen is checked before each frame, so if it is already of the given type no frame
		// runs at all.
		for (float t = 0; t < seconds && !type.isInstance(screen()); t += FRAME)
			frame();
		return type.isInstance(screen());
	}

	public void tap(int x, int y) throws InterruptedException {
		// Down and up each go through touch, and each waits for its own frames.
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void drag(int x1, int y1, int x2, int y2) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		// Four moves land at the quarter points, using integer division: drag(100,160,300,160)
		// moves to 150, 200, 250 and 300 before the up.
		for (int i = 1; i <= 4; i++)
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4);
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	/** A touch event at framebuffer coordinates, delivered in a frame of its own. */
	public void touch(int action, int x, int y) throws InterruptedException {
		View view = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		long now = SystemClock.uptimeMillis();
		// Framebuffer coordinates are scaled to the view's size: if the view were twice
		// AndroidGame.WIDTH wide, x 240 would arrive as 480.
		MotionEvent event = MotionEvent.obtain(now, now, action, x * view.getWidth() / (float) AndroidGame.WIDTH,
				y * view.getHeight() / (float) AndroidGame.HEIGHT, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		// At least one frame always runs, and the loop ends only once the game has taken this
		// event out of its pending queue.
		do {
			frame();
		} while (!delivered());
	}

	private boolean delivered() {
		// Reads pending under the input object's lock, because the loop thread may be draining it
		// when ownLoop is set.
		synchronized (base.input) {
			return base.input.pending.isEmpty();
		}
	}

	public void back() throws InterruptedException {
		game.onBackPressed();
		// Back runs two frames and does not wait on delivered() the way touches do.
		frame();
		frame();
	}

	/** Presses the button or list row that shows the given text in the dialog on top. */
	public boolean press(String text) throws InterruptedException {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// List dialogs are matched by their rows first; the cast requires the adapter's items to
		// be CharSequence.
		if (dialog instanceof AlertDialog && ((AlertDialog) dialog).getListView() != null) {
			ListView list = ((AlertDialog) dialog).getListView();
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				if (text.contentEquals((CharSequence) list.getAdapter().getItem(i))) {
					list.performItemClick(null, i, i);
					frame();
					return true;
				}
			}
		}
		// Otherwise the dialog's whole view tree is searched; with no dialog, or no match, press
		// returns false and no frame runs.
		View found = dialog == null ? null : find(dialog.getWindow().getDecorView(), text);
		if (found != null) {
			found.performClick();
			frame();
		}
		return found != null;
	}

	private static View find(View view, String text) {
		// The search is depth-first in child order and stops at the first shown TextView with
		// matching text. A label that is not clickable passes the click to its parent, unless its
		// parent is not a View.
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown())
			return view.isClickable() || !(view.getParent() instanceof View) ? view : (View) view.getParent();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
