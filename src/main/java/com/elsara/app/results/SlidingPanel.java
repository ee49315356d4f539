package com.elsara.app.results;

import com.elsara.game.framework.Canvas;
import com.elsara.game.framework.Texture;

/**
 * Fades in the result title and stat rows over 1.5 s. start() picks the layout for a locked or an
 * unlocked next level and must run before draw().
 */
public final class SlidingPanel
{
	Canvas batch;
	Texture background;
	Texture lockedTitle;
	Texture unlockedTitle;
	Texture row1Image;
	Texture row2Image;
	Texture row3Image;

	final float duration = 1.5f;

	float elapsed;
	int slideY;

	Texture currentImage;
	int rowY1;
	int rowY2;
	int rowY3;

	boolean nextLocked;
	boolean finished;

	public SlidingPanel(Canvas g, Texture background, Texture lockedTitle, Texture unlockedTitle, Texture row1Image, Texture row2Image, Texture row3Image)
	{
		batch = g;
		this.background = background;
		this.lockedTitle = lockedTitle;
		this.unlockedTitle = unlockedTitle;
		this.row1Image = row1Image;
		this.row2Image = row2Image;
		this.row3Image = row3Image;

		elapsed = 0;
		slideY = 0;
		finished = false;
	}

	public void draw()
	{
		// Linear fade: at 0.75 s, 255 * 0.75 / 1.5 = 127. Clamped to the 0..255 range.
		int alpha = (int)(255.0f * elapsed / duration);

		if( alpha < 0 ) 
			alpha = 0;

		if( alpha > 255 )
			alpha = 255;

		batch.drawImageAlpha(background, 0, 0, alpha);
		batch.drawImageAlpha(currentImage, 26, slideY, alpha);
		batch.drawImageAlpha(row1Image, 383, rowY1, alpha);
		batch.drawImageAlpha(row3Image, 383, rowY3, alpha);

		// Row 2 appears only with the next level unlocked; the locked layout never sets rowY2.
		if( !nextLocked )
		{
			batch.drawImageAlpha(row2Image, 383, rowY2, alpha);
		}
	}

	public void update(float deltaTime)
	{
		if( !finished )
		{
			elapsed += deltaTime;

			// Clamping holds alpha at 255 once the fade ends and latches finished.
			if( elapsed > duration )
			{
				elapsed = duration;
				finished = true;
			}
		}
	}
	
	public void start(boolean nextLocked)
	{
		elapsed = 0;
		finished = false;
		this.nextLocked = nextLocked;
		
		if( nextLocked )
		{
			slideY = 103;
			currentImage = lockedTitle;
			
			rowY3 = 133;
			rowY1 = 176;
		}
		else
		{
			slideY = 60;
			currentImage = unlockedTitle;
			
			rowY1 = 85;
			rowY2 = 140;
			rowY3 = 190;
		}
	}
	
	public boolean isFinished()
	{
		return finished;
	}
}
