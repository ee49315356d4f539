package com.velnerio.game.elsara;

import com.elsara.game.framework.Canvas;
import com.elsara.game.framework.Game;
import com.elsara.game.framework.Texture;
import com.elsara.screens.GameScreen;
import com.store.screens.LevelsScreen;

public final class LevelButton extends MenuButton {
	private int levelNumber;
	/** shows how far the player has progressed with the given level */
	SpriteStack lockOverlay;
	/**
	 * Shared by all buttons and filled on first construction only.
	 */
	static Texture buttonImage = null;
	static Texture highlightImage = null;
	static Texture lockMaskImage = null;

	public LevelButton(Game game, String name, int number) {
		super(game, name, true);
		levelNumber = number;
		if (buttonImage == null) {
			buttonImage = Assets.get().starOnImage;
		}
		if (highlightImage == null) {
			highlightImage = Assets.get().starOffImage;
		}
		if (lockMaskImage == null) {
			lockMaskImage = canvas.newTexture("Graphics/LevelPick/lockMask.png", Canvas.PixelFormat.ARGB4444);
		}
		
		// create progress bar object
		lockOverlay = new SpriteStack(canvas);
		lockOverlay.setSprites(buttonImage, highlightImage);
		lockOverlay.setPosition(x, y);
		// Progress is read once, at construction.
		lockOverlay.setProgress(GameState.levelProgress(GameState.currentWorld, number));
	}
	
	@Override
	public void draw() {
		super.draw();
		
		// draw progress bar if not in burnout mode
		if (!GameState.burnoutMode) {
			lockOverlay.draw(0);
		}

		// draw lock if level is still locked
		if (GameState.isLevelLocked(levelNumber)) {
			canvas.drawTexture(lockMaskImage, x, y);
		}
	}
	
	@Override
	public void setPosition(int xp, int yp) {
		super.setPosition(xp, yp);
		
		// The overlay is centered using stackHeight, moved 9 px left, and placed 17 px above the
		// button's bottom edge.
		int centeredLockX = xp + (getWidth() / 2) - (lockOverlay.stackHeight / 2) - 9;
		int lockY = yp + getHeight() - 17;
		lockOverlay.setPosition(centeredLockX, lockY);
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
