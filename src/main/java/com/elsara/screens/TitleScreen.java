/*
 * Runs free play, a drum kit built from the free-play skin, sound and background that the player
 * can strike at will, behind a start menu. A two-value MenuState switches between the menu and
 * Playing. In the menu, touch-up events choose to play or open one of three stores. In Playing,
 * each touch-down strikes the drum under it. Back from Playing returns to the menu, and back from
 * the menu leaves for the main menu.
 */
package com.elsara.screens;

import com.elsara.game.framework.Canvas;
import com.elsara.game.framework.Game;
import com.elsara.game.framework.Input.Pointer;
import com.elsara.game.framework.Screen;
import com.store.screens.BackgroundsScreen;
import com.store.screens.SkinStore;
import com.store.screens.SoundStore;
import com.velnerio.game.elsara.Assets;
import com.velnerio.game.elsara.DrumLayout;
import com.velnerio.game.elsara.DrumPiece;
import com.velnerio.game.elsara.GameState;
import com.velnerio.game.elsara.SoundSettings;
import com.velnerio.game.elsara.TouchLayout;

import java.util.List;

public final class TitleScreen extends Screen {
	MenuState state = MenuState.PregameOptions;
	DrumLayout drumLayout;
	/**
	 * Supplies the hitbox positions where render draws each drum piece, indexed by the piece's
	 * lane.
	 */
	TouchLayout padLayout;

	public TitleScreen(Game g) {
		super(g);
		// Entering this screen marks free play and clears storeFromPregame. The store entries
		// below set storeFromPregame back to true before leaving.
		GameState.freePlay = true;
		GameState.storeFromPregame = false;
		Canvas canvas = g.getCanvas();

		background = canvas.newTexture("Graphics/Backgrounds/"+GameState.freePlayBackground+".png", Canvas.PixelFormat.RGB565);

		GameState.loadDrumSet(canvas, GameState.freePlaySkin);
		Assets.get().setDrumSounds(GameState.freePlaySound);
		SoundSettings.setMusicPlaying(true);
		SoundSettings.playTrack(6);
		GameState.countdownAd();

		drumLayout = new DrumLayout(127);
		padLayout = new TouchLayout();
	}

	@Override
	public void pause() {
		if(state == MenuState.PregameOptions)
		game.setScreen(new MainMenuScreen(game));
		else
			state = MenuState.PregameOptions;
	}

	@Override
	public void update(float deltaTime) {
		game.getInput().poll();
		List<Pointer> touches = game.getInput().getPointers();

		if(state == MenuState.Playing) {

			for (int i = 0, len = touches.size(); i < len; i++) {
				Pointer touch = touches.get(i);
				// touch down
				if (touch.type == 0) {
					// The static lookup turns the touch position into a hitbox index for
					// drumLayout.strike. Every touch-down in the frame is handled, so several
					// fingers can strike several drums at once.
					drumLayout.strike(TouchLayout.hitboxAt(touch.x, touch.y));
				}
			}
		} else if(state == MenuState.PregameOptions)
		{
			for (int i = 0, len = touches.size(); i < len; i++) {
				Pointer p = touches.get(i);
				// only touch up events select a menu entry
				if(p.type != 1) continue;
				// The play area is the resume button's box widened by the offsets shown, x 49 to
				// 215 and y 52 to 141. Returning here skips the remaining pointers for this frame.
				if(p.x > 43+6 && p.y > 8+44 && p.x < 211+4 && p.y < 97+44) {
					state = MenuState.Playing;
					return;
				} else if(p.x > 50 && p.y > 152 && p.x < 165 && p.y < 250){
					GameState.storeFromPregame = true;
					game.setScreen(new SkinStore(game));
				} else if(p.x > 174 && p.y > 152 && p.x < 297 && p.y < 250){
					GameState.storeFromPregame = true;
					game.setScreen(new SoundStore(game));
				} else if(p.x > 311 && p.y > 152 && p.x < 447 && p.y < 250){
					GameState.storeFromPregame = true;
					game.setScreen(new BackgroundsScreen(game));
				}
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

		for(int i = 0, len = drumLayout.pieces.size(); i < len; i++) {
			DrumPiece p = (DrumPiece) drumLayout.pieces.get(i);
			TouchLayout.Hitbox hitbox = padLayout.hitboxes[p.lane];
			canvas.drawTexture(p.normalImage, hitbox.minX, hitbox.minY);
		}

		// The menu is drawn after the drums so it covers them. Its images are plain textures
		// rather than button objects, so their hit areas exist only as the coordinates in update.
		if(state == MenuState.PregameOptions)
		{
			canvas.drawTexture(Assets.get().menuBackground, 0, 0);
			canvas.drawTexture(Assets.get().menuFrame, 40, 44);
			canvas.drawTexture(Assets.get().resumeButtonImage, 48, 52);
			canvas.drawTexture(Assets.get().skinsButtonImage, 35, 145);
			canvas.drawTexture(Assets.get().soundsButtonImage, 169, 145);
			canvas.drawTexture(Assets.get().backgroundsButtonImage, 298, 145);
		}

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {

	}

	enum MenuState
	{
		PregameOptions,
		Playing,
	}
}
