/*
 * Runs a game on one Activity. onCreate builds the framebuffer, its Canvas and the Input, Audio
 * and FileIO services, then asks the subclass for the start screen. Each onResume starts a loop
 * thread that calls frame() about every 16 ms, and each onPause stops that thread and joins it, so
 * only one loop at a time drives the screen. The view scales the framebuffer to its own size under
 * the same lock the loop renders under.
 */
package com.elsara.game.framework;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

/**
 * The Activity that runs a game: a 480x320 framebuffer shown scaled on a plain View, and a loop
 * thread that updates and renders the current screen into it. Touches reach the screens in
 * framebuffer coordinates, and Back reaches the screen's pause() on the loop's thread.
 */
public abstract class AndroidGame extends Activity implements Game, Runnable {
	static final int WIDTH = 480;
	static final int HEIGHT = 320;

	private Bitmap frameBuffer;
	private View view;
	private Canvas canvas;
	Input input;
	private Audio audio;
	private FileIO fileIO;
	Screen screen;
	Thread loop;
	volatile boolean running = false;

	/** The screen the game begins on. */
	protected abstract Screen getStartScreen();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		frameBuffer = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.RGB_565);
		canvas = new Canvas(getAssets(), frameBuffer);
		input = new Input(WIDTH, HEIGHT);
		audio = new Audio(this);
		fileIO = new FileIO(getAssets(), getFilesDir());
		view = new View(this) {
			private final Rect bounds = new Rect();

			@Override
			protected void onDraw(android.graphics.Canvas target) {
				bounds.set(0, 0, getWidth(), getHeight());
				// The lock keeps the loop from rendering while the view copies, so a half-drawn
				// frame is never shown; a null source rect scales the whole buffer to the view.
				synchronized (frameBuffer) {
					target.drawBitmap(frameBuffer, null, bounds, null);
				}
			}
		};
		view.setOnTouchListener(input);
		setContentView(view);
		screen = getStartScreen();
	}

	@Override
	protected void onResume() {
		super.onResume();
		screen.resume();
		running = true;
		loop = new Thread(this);
		loop.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		running = false;
		try {
			// Joining waits for the loop's current turn to end, so screen.show() below never runs
			// beside update or render.
			loop.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		screen.show();
	}

	@Override
	public void onBackPressed() {
		// Queued rather than calling screen.pause() here, so that call runs on the loop thread and
		// the Activity's default Back handling is skipped.
		input.addKey(KeyEvent.KEYCODE_BACK);
	}

	@Override
	public void run() {
		long last = System.nanoTime();
		while (running) {
			long now = System.nanoTime();
			// Nanoseconds become seconds: a gap of 16,700,000 ns gives 0.0167, and the first frame
			// after a resume gets nearly 0.
			frame((now - last) / 1000000000.0f);
			last = now;
			try {
				Thread.sleep(16);
			} catch (InterruptedException e) {
				// the next frame comes sooner
			}
		}
	}

	/** One turn of the loop: Back, then the screen's update and render. */
	void frame(float deltaTime) {
		input.nextFrame();
		for (int key : input.getKeyEvents()) {
			if (key == KeyEvent.KEYCODE_BACK)
				screen.pause();
		}
		screen.update(deltaTime);
		synchronized (frameBuffer) {
			screen.render(deltaTime);
		}
		view.postInvalidate();
	}

	@Override
	public Canvas getCanvas() {
		return canvas;
	}

	@Override
	public Input getInput() {
		return input;
	}

	@Override
	public Audio getAudio() {
		return audio;
	}

	@Override
	public FileIO getStorage() {
		return fileIO;
	}

	@Override
	public void setScreen(Screen next) {
		// The outgoing screen is left and disposed before the next one resumes, and screen points
		// at the old one until the last line.
		screen.show();
		screen.dispose();
		next.resume();
		screen = next;
	}

	@Override
	public void exit() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		});
	}
}
