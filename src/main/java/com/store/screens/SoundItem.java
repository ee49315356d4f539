package com.store.screens;

import com.elsara.game.framework.Canvas;
import com.elsara.game.framework.Game;
import com.elsara.game.framework.Texture;
import com.velnerio.game.elsara.GameState;
import com.velnerio.game.elsara.Item;
import com.velnerio.game.elsara.SaveManager;
import com.velnerio.game.elsara.StickShopDialog;
import com.velnerio.game.elsara.TextRenderer;
import com.velnerio.game.elsara.WerbelekGame;
import com.elsara.screens.GameScreen;
import com.elsara.screens.TitleScreen;

/**
 * One sound entry in the sound store. Id -1 is the free default entry, which only selects and
 * never shows a price.
 */
public final class SoundItem extends Item
{
	private Texture image;
	private TextRenderer font = null;

	private int soundId;
	private int price;
	
	private Game game;
	
	public SoundItem(Game game, int id, int cost)
	{
		super(game.getCanvas());
		
		if( id == -1 )
		{
			image = canvas.newTexture("Graphics/Store/NewSounds/default.png", Canvas.PixelFormat.ARGB4444);
		}
		else
		{
			image = canvas.newTexture("Graphics/Store/NewSounds/" + id + ".png", Canvas.PixelFormat.ARGB4444);
		}

		soundId = id;
		price = cost;
		this.game = game;

		center();
	}

	@Override
	public void draw(int offsetX)
	{
		canvas.drawTexture(image, x + offsetX, y);
		
		// A true soundLocked flag means the sound is still for sale, so the lock and price are
		// drawn; buying clears it. setFont must have been called for such items.
		if( soundId != -1 && GameState.soundLocked[soundId] )
		{
			canvas.drawTexture(StoreImages.getInstance().skinLockImage, x + offsetX + 20, y + 13);
			font.drawText(price + "", x + offsetX + 65, y + 133);
			canvas.drawTexture(StoreImages.getInstance().coinIcon, x + offsetX + 68, y + 131);
		}
	}

	public void setFont(TextRenderer font)
	{
		this.font = font;
	}

	@Override
	public void onTap()
	{
		// 1-based world and level converted to levelStats indices.
		int world = GameState.currentWorld - 1;
		int level = GameState.currentLevel - 1;
		
		if( soundId == -1 )
		{
			// Default entry: a level stores sound index 0, and free play stores 0 in
			// GameState.freePlaySound. The state is saved before the screen switch.
			if( !GameState.freePlay )
			{
				GameState.levelStats[world][level].sound = 0;
				SaveManager.save(game.getStorage());
				
				game.setScreen(new GameScreen(game));
			}
			else
			{
				GameState.freePlaySound = 0;
				SaveManager.save(game.getStorage());
				
				game.setScreen(new TitleScreen(game));
			}
		}
		else
		{
			// A tap on an unbought sound only buys it; selecting it takes another tap. Without
			// enough coins the stick shop dialog opens and nothing changes.
			if( GameState.soundLocked[soundId] )
			{
				// buy the sound if there are enough coins
				if( ((WerbelekGame)game).wallet.canAfford(price) )
				{
					((WerbelekGame)game).wallet.spendPoints(price);
					GameState.soundLocked[soundId] = false;
					SaveManager.save(game.getStorage());
				}
				else
				{
					new StickShopDialog(game);
				}
			}
			else
			{
				// Owned sounds are selectable only in the level flow; elsewhere the tap does
				// nothing.
				if( GameState.storeFromPregame )
				{
					if( !GameState.freePlay )
					{
						GameState.levelStats[world][level].sound = soundId;
						SaveManager.save(game.getStorage());
						
						game.setScreen(new GameScreen(game));
					}
					else
					{
						// In free play the chosen id goes into GameState.freePlaySound, which
						// SoundStore reads back to position the list.
						GameState.freePlaySound = soundId;
						SaveManager.save(game.getStorage());
						
						game.setScreen(new TitleScreen(game));
					}
				}
			}
		}
	}

	@Override
	public int getWidth()
	{
		return image.getWidth();
	}

	@Override
	public int getHeight()
	{
		return image.getHeight();
	}
}
