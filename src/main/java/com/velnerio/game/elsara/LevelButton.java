package com.velnerio.game.elsara;

import com.elsara.game.framework.Canvas;
import com.elsara.game.framework.Game;
import com.elsara.game.framework.Texture;
import com.elsara.screens.GameScreen;
import com.store.screens.LevelsScreen;

public final class LevelButton extends MenuButton {
	private int levelNumber;
	/** shows how far the player has progressed with the given level */
	SpriteStack progressStars;
	/**
	 * Shared by all buttons and filled on first construction only.
	 */
	static Texture starOnImage = null;
	static Texture starOffImage = null;
	static Texture lockMaskImage = null;

	public LevelButton(Game game, String name, int number) {
		super(game, name, true);
		levelNumber = number;
		if (starOnImage == null) {
			starOnImage = Assets.get().starOnImage;
		}
		if (starOffImage == null) {
			starOffImage = Assets.get().starOffImage;
		}
		if (lockMaskImage == null) {
			lockMaskImage = canvas.newTexture("Graphics/LevelPick/lockMask.png", Canvas.PixelFormat.ARGB4444);
		}
		
		// create progress bar object
		progressStars = new SpriteStack(canvas);
		progressStars.setSprites(starOnImage, starOffImage);
		progressStars.setPosition(x, y);
		// Progress is read once, at construction.
		progressStars.setProgress(GameState.levelProgress(GameState.currentWorld, number));
	}
	
	@Override
	public void draw() {
		super.draw();
		
		// draw progress bar if not in burnout mode
		if (!GameState.burnoutMode) {
			progressStars.draw(0);
		}

		// draw lock if level is still locked
		if (GameState.isLevelLocked(levelNumber)) {
			canvas.drawTexture(lockMaskImage, x, y);
		}
	}
	
	@Override
	public void setPosition(int xp, int yp) {
		super.setPosition(xp, yp);
		
		// The stars are centered using stackWidth, moved 9 px left, and placed 17 px above the
		// button's bottom edge.
		int progressX = xp + (getWidth() / 2) - (progressStars.stackWidth / 2) - 9;
		int progressY = yp + getHeight() - 17;
		progressStars.setPosition(progressX, progressY);
	}

	/** Open this level. */
	@Override
	public void onClick() {
		// A locked level opens LevelsScreen only in world 6, with a 0-based index. Otherwise the
		// tap does nothing.
		if (!GameState.isLevelLocked(levelNumber)) {
			Assets.get().clickSound.play();
			// currentWorld is not set here and must already hold this button's world.
			GameState.currentLevel = levelNumber;
			game.setScreen(new GameScreen(game));
		} else if (GameState.currentWorld == 6){
			game.setScreen(new LevelsScreen(game, levelNumber - 1));
		}
	}
}
