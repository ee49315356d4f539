/*
 * Loads its own world image, the lock image, and a SpriteStack of stars filled from GameState when
 * the button is built. Progress made later shows only in a new WorldButton.
 */
package com.velnerio.game.elsara;

import com.elsara.game.framework.Canvas;
import com.elsara.game.framework.Game;
import com.elsara.game.framework.Texture;
import com.elsara.screens.LevelSelectScreen;

/**
 * One world (1 to 6) in the world picker: its image, its lock and its progress in stars. A tap on
 * it, once it is the selected one, opens its levels.
 */
public final class WorldButton extends Item {
	private final Game game;
	private final int world;
	private final Texture image;
	private final Texture lockImage;
	private final SpriteStack progress;

	public WorldButton(Game game, int world) {
		super(game.getCanvas());
		this.game = game;
		this.world = world;
		// World 3, for example, loads Graphics/WorldPick/world3.png.
		image = canvas.newTexture("Graphics/WorldPick/world" + world + ".png", Canvas.PixelFormat.ARGB4444);
		lockImage = canvas.newTexture("Graphics/WorldPick/lock.png", Canvas.PixelFormat.ARGB4444);
		progress = new SpriteStack(canvas);
		progress.setSprites(Assets.get().starOnImage, Assets.get().starOffImage);
		progress.setProgress(GameState.worldProgress(world));
		center();
	}

	@Override
	public final void draw(int offset) {
		canvas.drawTexture(image, x + offset, y);
		// Centres the stars and puts them 20 px above the image's bottom: a 200-wide image with an
		// 80-wide stack places them at x + 60.
		progress.setPosition(x + (getWidth() - progress.stackWidth) / 2, y + getHeight() - 20);
		progress.draw(offset);
		// The lock is drawn over the world image at the same spot.
		if (GameState.isWorldLocked(world))
			canvas.drawTexture(lockImage, x + offset, y);
	}

	@Override
	public final void onTap() {
		// A locked world ignores the tap. An open one sets currentWorld before the level screen is
		// built, so that screen can read it.
		if (!GameState.isWorldLocked(world)) {
			Assets.get().getIntoWorldSound.play();
			GameState.currentWorld = world;
			game.setScreen(new LevelSelectScreen(game));
		}
	}

	@Override
	public final int getWidth() {
		return image.getWidth();
	}

	@Override
	public final int getHeight() {
		return image.getHeight();
	}
}
