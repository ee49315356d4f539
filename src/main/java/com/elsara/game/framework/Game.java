/*
 * The services a screen uses, implemented by AndroidGame, which drives whichever screen setScreen
 * installed.
 */
package com.elsara.game.framework;

/**
 * What a screen reaches of the running game: drawing, input, sound, files and the screen switch.
 */
public interface Game {
	Canvas getCanvas();

	Input getInput();

	Audio getAudio();

	FileIO getStorage();

	/** Leaves the current screen (show, then dispose) and enters the next one (resume). */
	void setScreen(Screen screen);

	void exit();
}
