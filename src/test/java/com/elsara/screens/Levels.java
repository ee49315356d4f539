/*
 * Routes through the game shared by the flow and store tests, all driven by Player taps: a fresh
 * start up to the main menu, the way to world 1's level 1, and a full run that hits or ignores
 * every beat.
 */
package com.elsara.screens;

import com.elsara.game.framework.Player;
import com.velnerio.game.elsara.BeatTracker;
import com.velnerio.game.elsara.DrumPiece;
import com.velnerio.game.elsara.Hit;
import com.velnerio.game.elsara.TouchLayout;

/** Ways through the game that several tests take. */
public final class Levels {
	/** A fresh game, past its splash, on the main menu. */
	public static Player start() throws Exception {
		Player.resetState();
		Player player = new Player(false);
		// Waits up to 10 s, about 300 frames; throwing here stops the test before any later tap
		// lands on the wrong screen.
		if (!player.until(MainMenuScreen.class, 10))
			throw new AssertionError("no main menu");
		return player;
	}

	/** From the main menu to the pregame menu of world 1's level 1, in career or burnout mode. */
	public static GameScreen firstLevel(Player player, boolean burnout) throws Exception {
		// On the main menu, y 75 is career and y 132 is burnout; after a reset the centre tap
		// opens world 1, and (100, 90) opens level 1.
		player.tap(90, burnout ? 132 : 75);
		player.tap(240, 160);
		player.tap(100, 90);
		return (GameScreen) player.screen();
	}

	/**
	 * Plays the level from its pregame menu, tapping each beat's drum just after the beat reaches
	 * the line (or no drum at all), until a result panel is up or another screen comes.
	 */
	public static void play(Player player, boolean hit) throws Exception {
		GameScreen screen = (GameScreen) player.screen();
		// Starts the run. The 6000-iteration cap is about 200 s, and each tap spends frames of its
		// own.
		player.tap(130, 95);
		for (int frame = 0; frame < 6000 && player.screen() == screen
				&& screen.state != GameScreen.RunState.ShowingLevelFinishedUI
				&& screen.state != GameScreen.RunState.ShowingFailedUI; frame++) {
			int lane = hit ? atLine(screen) : -1;
			if (lane < 0) {
				player.frame();
			} else {
				TouchLayout.Hitbox box = screen.board.touchLayout.hitboxes[lane];
				// The tap lands at the box's horizontal centre, 10 above its bottom edge, so it
				// falls inside the box.
				player.tap((box.minX + box.maxX) / 2, box.maxY - 10);
			}
		}
	}

	/** The hitbox of a lane whose unrated beat is at the line, or -1. */
	static int atLine(GameScreen screen) {
		// The first lane in order with a beat at the line wins; other lanes wait for the next pass
		// of the loop.
		for (int i = 0; i < screen.board.laneManager.lanes.size(); i++) {
			for (Object beat : ((BeatTracker) screen.board.laneManager.lanes.get(i)).beats) {
				if (((Hit) beat).count == 0 && ((Hit) beat).lastIndex == 0)
					return ((DrumPiece) screen.board.drumLayout.pieces.get(i)).lane;
			}
		}
		return -1;
	}
}
