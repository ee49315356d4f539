/*
 * A subclass supplies onClick(). Its screen feeds each Pointer to handleTouch(), which tracks
 * whether the button is held, fires the click and reports whether it took the event. draw() shows
 * the pressed image while the button is held.
 */
package com.velnerio.game.elsara;

import com.elsara.game.framework.Canvas;
import com.elsara.game.framework.Game;
import com.elsara.game.framework.Input.Pointer;
import com.elsara.game.framework.Texture;

/**
 * An image that runs onClick() when a touch is released on it. A press on it is taken too, so that
 * what lies under the button doesn't see it.
 */
public abstract class MenuButton {
	protected Game game;
	protected Canvas canvas;
	protected int x = 0;
	protected int y = 0;
	private Texture image;
	/** Shown while the button is held; buttons built from one image have none. */
	private Texture pressedImage = null;
	private boolean pressed = false;
	private boolean arrowMode = false;

	/**
	 * Loads imagePathStem + ".png" and, unless singleImage, imagePathStem + "_pressed.png" for the
	 * held button.
	 */
	public MenuButton(Game game, String imagePathStem, boolean singleImage) {
		// The second constructor sets canvas, which the line below uses.
		this(game, game.getCanvas().newTexture(imagePathStem + ".png", Canvas.PixelFormat.ARGB4444));
		if (!singleImage)
			pressedImage = canvas.newTexture(imagePathStem + "_pressed.png", Canvas.PixelFormat.ARGB4444);
	}

	public MenuButton(Game game, Texture image) {
		this.game = game;
		this.canvas = game.getCanvas();
		this.image = image;
	}

	public abstract void onClick();

	/** In arrow mode the click comes with the press, so a scroller under the arrow steps at once. */
	public void setArrowMode() {
		arrowMode = true;
	}

	/** Returns true when the button takes the touch: a press or a release on it. */
	public boolean handleTouch(Pointer pointer) {
		boolean inside = pointer.x >= x && pointer.x < x + getWidth() && pointer.y >= y
				&& pointer.y < y + getHeight();
		// Every event updates pressed, so dragging off the button or releasing anywhere lets it
		// go.
		pressed = inside && pointer.type != 1;
		// Clicks on a release (type 1), or on a press (type 0) in arrow mode; a press dragged off
		// and released outside never clicks.
		if (inside && pointer.type == (arrowMode ? 0 : 1))
			onClick();
		// Drags report false even inside the button.
		return inside && pointer.type != 2;
	}

	public void draw() {
		canvas.drawTexture(pressed && pressedImage != null ? pressedImage : image, x, y);
	}

	/** The textures go with the garbage collector; nothing else is held. */
	public void dispose() {
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getWidth() {
		return image.getWidth();
	}

	public int getHeight() {
		return image.getHeight();
	}
}
