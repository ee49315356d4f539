/*
 * The loop calls update and then render once a frame with the seconds since the last frame.
 * AndroidGame and setScreen call the lifecycle methods, and subclasses use game to reach its
 * services.
 */
package com.elsara.game.framework;

/**
 * One screen of the game. pause() is the Back key, show() is leaving the screen or the game being
 * paused, and resume() is entering the screen or the game coming back.
 */
public abstract class Screen {
	protected final Game game;
	protected Texture background;

	public Screen(Game game) {
		this.game = game;
	}

	public abstract void update(float deltaTime);

	public abstract void render(float deltaTime);

	public abstract void pause();

	public abstract void show();

	public abstract void resume();

	public abstract void dispose();
}
