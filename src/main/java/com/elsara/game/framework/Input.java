/*
 * onTouch and addKey run on the UI thread and append to the pending lists under this object's
 * lock. poll, on the loop thread, moves those lists into the ones screens read and updates which
 * pointers are down. nextFrame re-arms poll, so each frame's events are read out once.
 */
package com.elsara.game.framework;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Touches and keys collected on the UI thread and handed to the game loop a frame at a time. The
 * first poll of a frame takes what has come since the last one, and later polls of the same frame
 * change nothing, so each event reaches the screen once whether it polls or not.
 */
public final class Input implements View.OnTouchListener {
	/** One touch event in framebuffer coordinates; type 0 is down, 1 up and 2 drag. */
	public static final class Pointer {
		public int type;
		public int x;
		public int y;
		public int id;
	}

	private final int width;
	private final int height;
	final List<Pointer> pending = new ArrayList<Pointer>();
	private final List<Pointer> pointers = new ArrayList<Pointer>();
	private final List<Integer> pendingKeys = new ArrayList<Integer>();
	private final List<Integer> keys = new ArrayList<Integer>();
	private final boolean[] touchDown = new boolean[20];
	private boolean polled = false;

	Input(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int index = event.getActionIndex();
		synchronized (this) {
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				add(view, event, index, 0);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
			// A cancelled gesture is reported as an up, so its pointer stops counting as down.
			case MotionEvent.ACTION_CANCEL:
				add(view, event, index, 1);
				break;
			case MotionEvent.ACTION_MOVE:
				// A move carries every pointer at once, so each pointer gets its own drag event.
				for (int i = 0; i < event.getPointerCount(); i++)
					add(view, event, i, 2);
				break;
			}
		}
		return true;
	}

	private void add(View view, MotionEvent event, int index, int type) {
		Pointer pointer = new Pointer();
		pointer.type = type;
		// Scales view pixels to framebuffer pixels: on a 960x640 view a touch at (480, 320)
		// becomes (240, 160).
		pointer.x = (int) (event.getX(index) * width / view.getWidth());
		pointer.y = (int) (event.getY(index) * height / view.getHeight());
		pointer.id = event.getPointerId(index);
		pending.add(pointer);
	}

	synchronized void addKey(int keyCode) {
		pendingKeys.add(keyCode);
	}

	/** Called by the game loop when a frame begins. */
	synchronized void nextFrame() {
		polled = false;
	}

	public synchronized void poll() {
		if (polled)
			return;
		polled = true;
		// pointers and keys are reused, so a list returned earlier is emptied and refilled here.
		pointers.clear();
		pointers.addAll(pending);
		pending.clear();
		keys.clear();
		keys.addAll(pendingKeys);
		pendingKeys.clear();
		for (Pointer pointer : pointers) {
			// Ids of 20 or more are still delivered but not tracked; any event but an up marks the
			// pointer down.
			if (pointer.id >= 0 && pointer.id < touchDown.length)
				touchDown[pointer.id] = pointer.type != 1;
		}
	}

	/** This frame's touches. */
	public List<Pointer> getPointers() {
		poll();
		return pointers;
	}

	/** This frame's key codes. */
	public List<Integer> getKeyEvents() {
		poll();
		return keys;
	}

	/** Drops this frame's events and those not yet polled. */
	public synchronized void clearEvents() {
		// polled is left as it is, so later polls in this frame return the emptied lists;
		// touchDown is kept.
		pending.clear();
		pendingKeys.clear();
		pointers.clear();
		keys.clear();
	}

	/** Whether the pointer is down as of this frame's events. */
	public synchronized boolean isTouchDown(int pointerId) {
		return pointerId >= 0 && pointerId < touchDown.length && touchDown[pointerId];
	}
}
