/*
 * Store screen listing purchasable drum sounds in a scroller, with the coin count and a button
 * that opens the stick shop. When entered from a pregame menu it adds a default entry and starts
 * the list at the sound saved for that level or for free play. pause() sends the player back along
 * the route they came by. update() reads coins and routes touches, and render() draws them.
 */
package com.store.screens;

import com.elsara.game.framework.Canvas;
import com.elsara.game.framework.Game;
import com.elsara.game.framework.Input;
import com.elsara.game.framework.Screen;
import com.velnerio.game.elsara.GameState;
import com.velnerio.game.elsara.Item;
import com.velnerio.game.elsara.ItemScroller;
import com.velnerio.game.elsara.MenuButton;
import com.velnerio.game.elsara.SoundSettings;
import com.velnerio.game.elsara.StickShopDialog;
import com.velnerio.game.elsara.TextRenderer;
import com.velnerio.game.elsara.WerbelekGame;
import com.elsara.screens.GameScreen;
import com.elsara.screens.TitleScreen;

import java.util.ArrayList;
import java.util.List;

public final class SoundStore extends Screen
{
	ItemScroller soundList;
	
	private TextRenderer scoreFont;
	private TextRenderer itemFont;
	
	private int coins = 0;

	private MenuButton getSticksButton;

	public SoundStore(final Game game)
	{
		super(game);
		
		Canvas g = game.getCanvas();
		SoundSettings.setMusicPlaying(false);

		background = game.getCanvas().newTexture("Graphics/Store/NewSounds/store-sounds.png", Canvas.PixelFormat.ARGB4444);
		
	    scoreFont = new TextRenderer(g, StoreImages.getInstance().bigFont);
		itemFont = new TextRenderer(g, StoreImages.getInstance().smallFont);
		
		soundList = new ItemScroller(game);
		
		List<Item> sounds = new ArrayList<Item>();
		
		if( GameState.storeFromPregame )
		{
			// The default entry has id -1 and price 0 and exists only in the pregame flow. Sitting
			// first puts sound ids 1 and 2 at list positions 1 and 2, matching the stored index
			// where 0 means default.
			sounds.add(new SoundItem(game, -1, 0));
		}
		
		SoundItem item = new SoundItem(game, 1, 150);
		// setFont is required because SoundItem.draw renders the price with this font while the
		// sound is locked.
		item.setFont(itemFont);
		sounds.add(item);
		
		item = new SoundItem(game, 2, 150);
		item.setFont(itemFont);
		sounds.add(item);
		
		soundList.setItems(sounds);
		
		if( GameState.storeFromPregame )
		{
			if( GameState.freePlay )
			{
				// In free play the position comes from GameState.freePlaySound, which
				// SoundItem.onTap writes on that path.
				soundList.layoutFrom(GameState.freePlaySound);
			}
			else
			{
				// currentLevel and currentWorld are 1-based, so both are shifted down to index
				// levelStats.
				int level = GameState.currentLevel - 1;
				int world = GameState.currentWorld - 1;
				
				soundList.layoutFrom(GameState.levelStats[world][level].sound);
			}
		}
		else
		{
			soundList.layoutFrom(0);
		}
		
		// The get-sticks button opens the stick shop dialog; leaving the screen goes through
		// pause().
		getSticksButton = new MenuButton(game, StoreImages.getInstance().getSticksImage) 
		{
			@Override
			public void onClick()
			{
				new StickShopDialog(game);
			}
		};
		getSticksButton.setPosition(371, 0);
	}

	@Override
	public void pause()
	{
		// A level's store returns to gameplay and free play's to the title. Outside the level flow
		// it goes back to StoreScreen with argument 3.
		if( GameState.storeFromPregame )
		{
			if( !GameState.freePlay )
			{
				game.setScreen(new GameScreen(game));
			}
			else
			{
				game.setScreen(new TitleScreen(game));
			}

		}
		else
			game.setScreen(new StoreScreen(game, 3));
	}
	
	@Override
	public void update(float deltaTime) 
	{
		// Coins are re-read every frame, so a purchase made from a tap shows on the next render.
		coins = ((WerbelekGame)game).wallet.getPoints();
		
		game.getInput().poll();
		
		List<Input.Pointer> pointers = game.getInput().getPointers();
		
		// The scroller gets every pointer; the get-sticks button stops at the first one it handles.
		soundList.update(pointers, deltaTime);

		int len = pointers.size();

		for( int i = 0; i < len; i++ )
		{
			Input.Pointer p = pointers.get(i);

			if( getSticksButton.handleTouch(p) )
			{
				break;
			}
		}
	}

	@Override
	public void show() 
	{
	}

	@Override
	public void render(float deltaTime) 
	{
		Canvas g = game.getCanvas();

		g.drawTexture(background, 0, 0);
		g.drawTexture(StoreImages.getInstance().titleImage, 270, 245);
		
		getSticksButton.draw();
		
		// Counts above four digits do not fit: 12345 coins draws the overflow icon and the text
		// 9999.
		if( coins < 10000 )
		{
			scoreFont.drawText(coins + "", 460, 270);
		}
		else
		{
			g.drawTexture(StoreImages.getInstance().overflowIcon, 365, 270);
			scoreFont.drawText("9999", 460, 270);
		}
		
		soundList.draw();
	}

	@Override
	public void resume()
	{
	}

	@Override
	public void dispose()
	{
	}

}
