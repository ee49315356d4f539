/*
 * Scrolls one credits image up the screen while end-title music plays, and goes back to the main
 * menu when paused. The constructor loads the image and music and measures the scroll length.
 * update starts the music on its first call and lowers scrollY, and render draws the image at that
 * offset.
 */
package com.velnerio.game.elsara;

import com.elsara.game.framework.Canvas;
import com.elsara.game.framework.Game;
import com.elsara.game.framework.Music;
import com.elsara.game.framework.Screen;
import com.elsara.game.framework.Texture;
import com.elsara.screens.MainMenuScreen;

public final class CreditsScreen extends Screen {
	private Texture creditsImage;
	private Music music;
	
	// end titles scroll info
	// Scrolling images, position of current image
	private float scrollY = 321f;
	// Scrolling speed
	private float scrollSpeed = 60f;
	// Scrolling progress
	private float scrolled = 0;
	// Overall height of scrolling texture - total scrolling duration
	private float totalHeight;
	private float scrollDuration;
	private boolean musicStarted = false;
	
	public CreditsScreen(Game game) {
		super(game);
		Canvas graphics = game.getCanvas();
		SoundSettings.setMusicPlaying(false);
		
		creditsImage =  graphics.newTexture("Graphics/credits.png", Canvas.PixelFormat.RGB565);
		// The extra 40 px lets the image scroll slightly past its own height. A 600 px image gives
		// 640, which takes about 10.7 s at 60 px/s.
		totalHeight = creditsImage.getHeight() + 40;
		scrollDuration = totalHeight / scrollSpeed;
		
		// load music
		music = game.getAudio().newMusic("Music/endTitles.ogg");
	}

	@Override
	public final void dispose() {
		this.music.dispose();
	}

	@Override
	public final void show() {
		this.music.pause();
	}

	@Override
	public final void resume() {
		this.music.play();
	}
	
	@Override
	public void render(float deltaTime) {
		Canvas graphics = game.getCanvas();
		graphics.begin();
		// draw end titles screen
		graphics.drawTexture(creditsImage, 0, (int) scrollY);
	}
	
	@Override
	public final void pause() {
		game.setScreen(new MainMenuScreen(game));
	}

	@Override
	public final void update(float deltaTime) {
		game.getInput().clearEvents();
		game.getInput().poll();
		
		// The first update rewinds and plays the track so it starts from the beginning, and the
		// flag stops later frames from restarting it.
		if (!musicStarted) {
			music.rewind();
			music.play();
			musicStarted = true;
		}
		
		scrolled += scrollSpeed * deltaTime;
		// scrolled keeps growing after this, but scrollY stops changing once the total height has
		// been covered.
		if (scrolled < totalHeight)
			scrollY -= (scrollSpeed * deltaTime);
		
		
	}

}
