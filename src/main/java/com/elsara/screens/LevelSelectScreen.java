/*
 * Shows the level picker for the world in GameState.currentWorld and passes touches to its level
 * buttons. The constructor builds the button list once: eleven buttons for world 6 and five for
 * any other world. It also switches the music. update offers each pointer to the buttons in order,
 * and render draws the background and then every button. Back goes to the world select screen.
 */
package com.elsara.screens;

import com.elsara.game.framework.Canvas;
import com.elsara.game.framework.Game;
import com.elsara.game.framework.Input.Pointer;
import com.elsara.game.framework.Screen;
import com.velnerio.game.elsara.GameState;
import com.velnerio.game.elsara.LevelButton;
import com.velnerio.game.elsara.SoundSettings;

import java.util.ArrayList;
import java.util.List;

/*
 * Select level screen
 * */
public final class LevelSelectScreen extends Screen {
	private List levelButtons;

	public LevelSelectScreen(Game g) {
		super(g);

		Canvas canvas = g.getCanvas();
		background = canvas.newTexture("Graphics/LevelPick/levelPickBackground.png",
				Canvas.PixelFormat.ARGB4444);
		SoundSettings.setMusicPlaying(false);
		SoundSettings.playTrack(10);
		GameState.countdownAd();

		if (GameState.currentWorld == 6) {

			levelButtons = new ArrayList();

			// Each row starts one step above the first row, and the first button of a row adds
			// 100. So world 6 gets rows at y 16, 116 and 216 with four, four and three buttons,
			// and x steps through 27, 142, 257 and 372.
			int y = -84;
			int x = 27;

			for (int i = 0; i < 11; i++) {
				LevelButton level = new LevelButton(game, "Graphics/LevelPick/w" + GameState.currentWorld + "_l"
						+ (i + 1), (i + 1));

				// four buttons per row
				if (i % 4 == 0) {
					y += 100;
					x = 27;
				} else {
					x += 115;
				}

				level.setPosition(x, y);
				levelButtons.add(level);

			}

		} else {
			
			buildLevelButtons();
		}
	}

	private void buildLevelButtons() {
		levelButtons = new ArrayList();

		int x = 55;
		// This uses the same scheme with larger steps: the five buttons form a row of three at y
		// 37 (x 55, 199, 343) and a row of two at y 189.
		int y = -115;

		for (int i = 0; i < 5; i++) {

			LevelButton level = new LevelButton(game, "Graphics/LevelPick/w" + GameState.currentWorld + "_l"
					+ (i + 1), (i + 1));

			// three buttons per row
			if (i % 3 == 0) {
				y += 152;
				x = 55;
			} else {
				x += 144;
			}

			level.setPosition(x, y);
			levelButtons.add(level);
		}
	}

	@Override
	public void pause() {
		game.setScreen(new WorldSelectScreen(game));
	}

	@Override
	public void update(float deltaTime) {
		game.getInput().poll();

		List touchEvents = game.getInput().getPointers();
		for (int i = 0, len = touchEvents.size(); i < len; i++) {
			Pointer t = (Pointer) touchEvents.get(i);
			for (int j = 0, k = levelButtons.size(); j < k; j++) {
				LevelButton area = (LevelButton) levelButtons.get(j);
				// The first button that takes a touch ends the update, so later touches and
				// buttons are not checked in this frame.
				if (area.handleTouch(t))
					return;
			}
		}
	}

	@Override
	public void show() {

	}

	@Override
	public void render(float deltaTime) {

		Canvas canvas = game.getCanvas();
		canvas.drawTexture(background, 0, 0);

		for (int i = 0, len = levelButtons.size(); i < len; i++) {
			LevelButton area = (LevelButton) levelButtons.get(i);
			area.draw();

		}
	}

	@Override
	public void dispose() {
	}

	@Override
	public void resume() {

	}

}
