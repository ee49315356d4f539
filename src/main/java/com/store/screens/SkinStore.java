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

/**
 * Store screen for picking and buying drum skins. It can be opened from a pregame menu
 * (storeFromPregame) or from the main store.
 */
public final class SkinStore extends Screen
{
	ItemScroller skinList;
	
	private TextRenderer scoreFont;
	private TextRenderer itemFont;
	
	private int coins = 0;

	private MenuButton getSticksButton;

	public SkinStore(final Game game)
	{
		super(game);
		
		Canvas g = game.getCanvas();
		SoundSettings.setMusicPlaying(false);

		background = game.getCanvas().newTexture("Graphics/Store/NewSkins/store-skins.png", Canvas.PixelFormat.ARGB4444);
		
	    scoreFont = new TextRenderer(g, StoreImages.getInstance().bigFont);
		itemFont = new TextRenderer(g, StoreImages.getInstance().smallFont);
		
		skinList = new ItemScroller(game);
		
		List<Item> skins = new ArrayList<Item>();
		
		// In the level flow a free default entry (id -1) goes first. That puts skin i at list
		// index i, so a stored skin index maps straight to its position.
		if( GameState.storeFromPregame )
		{
			skins.add(new SkinItem(game, -1, 0));
		}
		
		// Twelve skins, ids 1 to 12, each priced 20.
		for( int i = 1; i <= 12; i++ )
		{
			SkinItem item = new SkinItem(game, i, 20);
			item.setLabel(itemFont);
			
			skins.add(item);
		}
		
		skinList.setItems(skins);
		
		if( GameState.storeFromPregame )
		{
			// In free play the start position comes from GameState.freePlaySkin rather than
			// from the level's stored skin.
			if( GameState.freePlay )
			{
				skinList.layoutFrom(GameState.freePlaySkin);
			}
			else
			{
				// currentLevel and currentWorld are 1-based; levelStats is indexed from 0.
				int level = GameState.currentLevel - 1;
				int world = GameState.currentWorld - 1;
				
				skinList.layoutFrom(GameState.levelStats[world][level].skin);
			}
		}
		else
		{
			skinList.layoutFrom(0);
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
		// A level's store returns to gameplay and free play's to the title screen. Outside the
		// level flow it goes back to StoreScreen with argument 2.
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
			game.setScreen(new StoreScreen(game, 2));
	}
	
	@Override
	public void update(float deltaTime) 
	{
		// The balance is re-read every frame, so a purchase made by an item tap shows on the next
		// render.
		coins = ((WerbelekGame)game).wallet.getPoints();
		
		game.getInput().poll();
		
		List<Input.Pointer> pointers = game.getInput().getPointers();
		
		// The scroller sees every pointer. The get-sticks button then checks them and stops at the first
		// one it handles.
		skinList.update(pointers, deltaTime);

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
		
		// The balance is capped at four digits: 12500 draws the overflow icon plus "9999".
		if( coins < 10000 )
		{
			scoreFont.drawText(coins + "", 460, 270);
		}
		else
		{
			g.drawTexture(StoreImages.getInstance().overflowIcon, 365, 270);
			scoreFont.drawText("9999", 460, 270);
		}
		
		skinList.draw();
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
