/*
 * Slides a row of five tiles in from the right over a fixed background. start() puts the row at x
 * 480, and each update moves it left at about 707 px/s. It stops at x 56 after about (480 - 56) /
 * 706.67 ≈ 0.6 s, when isFinished() turns true.
 */
package com.elsara.app.results;

import com.elsara.game.framework.Canvas;
import com.elsara.game.framework.Texture;

public final class SlideMenu
{
	Canvas batch;

	Texture background;
	Texture tile1;
	Texture tile2;
	Texture tile3;
	Texture tile4;
	Texture tile5;

	boolean showExtra;

	final float minX = 56;
	final float scale = 0.6f;
	final float speed = -706.6666f;
	
	final float offsetTile5 = 134;
	final float offsetTile4 = 195;
	final float offsetTile3 = 265;
	final float offsetTile2 = 365;

	float x;

	boolean finished;

	public SlideMenu(Canvas g, Texture background, Texture tile1, Texture tile2, Texture tile3, Texture tile4, Texture tile5)
	{
		batch = g;
		this.background = background;

		this.tile1 = tile1;
		this.tile2 = tile2;
		this.tile3 = tile3;
		this.tile4 = tile4;
		this.tile5 = tile5;

		x = 480;
		finished = false;
	}

	public void draw()
	{
		batch.drawTexture(background, 0, 0);
		// All tiles share x plus a fixed offset, so they move as one; the third is drawn only when
		// start() asked for the extra stat.
		batch.drawTexture(tile1, (int)x, 169);
		batch.drawTexture(tile2, (int)(x + offsetTile2), 225);
		
		if( showExtra )
		{
			batch.drawTexture(tile3, (int)(x + offsetTile3), 216);
		}
		
		batch.drawTexture(tile4, (int)(x + offsetTile4), 216);
		batch.drawTexture(tile5, (int)(x + offsetTile5), 216);
	}

	public void update(float deltaTime)
	{
		x += (speed * deltaTime);

		if( x < minX )
		{
			x = minX;
			finished = true;
		}
	}

	public void start(boolean showExtraStat)
	{
		x = 480;
		finished = false;
		showExtra = showExtraStat;
	}

	public boolean isFinished()
	{
		return finished;
	}
}
