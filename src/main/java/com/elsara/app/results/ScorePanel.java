/*
 * Animates a results panel in phases driven by one timer. start() picks the panel art and row
 * layout. update() then fades the frame and empty score boxes in over 1.1 s, restarts the timer,
 * and counts six scores up from zero over 2.5 s while stars and row images appear. draw() derives
 * every alpha, count and star from state and timer, so update() must run each frame. Nothing is
 * drawn or timed before start().
 */
package com.elsara.app.results;

import com.elsara.game.framework.Canvas;
import com.elsara.game.framework.Texture;
import com.velnerio.game.elsara.TextRenderer;

public final class ScorePanel
{
	enum ScoreState
	{
		NotStarted,
		DrawingFrame,
		DrawingScores,
		Finished
	}

	Canvas batch;

	Texture careerPanelImage;
	Texture burnoutPanelImage;
	Texture row1Image;
	Texture row2Image;
	Texture row3Image;
	Texture scoreBoxImage;
	Texture starSlotImage;
	Texture starImage;

	final float frameDuration = 1.1f;
	final float scoreDuration = 2.5f;

	Texture panelImage;
	int y1;
	int y2;
	int y3;

	float score1;
	float score2;
	float score3;
	float score4;
	float score5;
	float score6;

	float starProgressTop;
	float starProgressBottom;

	boolean nextUnlocked;
	boolean burnout;
	/**
	 * Seconds into the current phase; held at 2.5 once Finished.
	 */
	float timer;
	ScoreState state;

	TextRenderer scoreFont;

	public ScorePanel(Canvas g, Texture careerPanelImage, Texture burnoutPanelImage, Texture row1Image, Texture row2Image, Texture row3Image, Texture scoreFontTexture, Texture scoreBoxImage, Texture starSlotImage, Texture starImage)
	{
		batch = g;
		this.careerPanelImage = careerPanelImage;
		this.burnoutPanelImage = burnoutPanelImage;

		this.row1Image = row1Image;
		this.row2Image = row2Image;
		this.row3Image = row3Image;
		this.scoreBoxImage = scoreBoxImage;
		this.starSlotImage = starSlotImage;
		this.starImage = starImage;

		timer = 0;
		state = ScoreState.NotStarted;

		scoreFont = new TextRenderer(g, scoreFontTexture);
	}

	public void draw()
	{
		if( state == ScoreState.NotStarted ) 
			return;
		
		int alpha = 0;
		int scoresAlpha = 0;
		
		if( state == ScoreState.DrawingFrame )
		{
			// Linear fade, e.g. timer 0.55 gives (int)(0.55 / 1.1 * 255) = 127.
			alpha = (int)(timer / frameDuration * 255.0f);
		}
		else
		{
			alpha = 255;
			
			// row images fade in during the last 0.375s of the score count
			if( timer > 2.125f )
			{
				// E.g. timer 2.3 gives (int)(0.175 / 0.375 * 255) = 119. In DrawingFrame
				// scoresAlpha stays 0, so the rows are drawn invisible.
				scoresAlpha = (int)( (timer - 2.125f) / 0.375f * 255.0f);
			}
		}

		batch.drawImageAlpha(panelImage, 0, 0, alpha);
		batch.drawImageAlpha(row1Image, 412, y1, scoresAlpha);
		if( nextUnlocked )
		{
			batch.drawImageAlpha(row2Image, 412, y2, scoresAlpha);
		}
		batch.drawImageAlpha(row3Image, 412, y3, scoresAlpha);
		
		// Star slots and stars appear only outside burnout.
		if( !burnout )
		{
			batch.drawImageAlpha(starSlotImage, 333, 85, alpha);
			batch.drawImageAlpha(starSlotImage, 347, 85, alpha);
			batch.drawImageAlpha(starSlotImage, 361, 85, alpha);
			
			batch.drawImageAlpha(starSlotImage, 333, 106, alpha);
			batch.drawImageAlpha(starSlotImage, 347, 106, alpha);
			batch.drawImageAlpha(starSlotImage, 361, 106, alpha);
		}

		if( state == ScoreState.DrawingFrame )
		{
			// Empty boxes show only while the frame fades in; afterwards the counting numbers are
			// drawn 9 px to their right instead.
			batch.drawImageAlpha(scoreBoxImage, 323, 92, alpha);
			batch.drawImageAlpha(scoreBoxImage, 323, 111, alpha);

			batch.drawImageAlpha(scoreBoxImage, 301, 138, alpha);
			batch.drawImageAlpha(scoreBoxImage, 301, 162, alpha);
			batch.drawImageAlpha(scoreBoxImage, 301, 185, alpha);
			batch.drawImageAlpha(scoreBoxImage, 301, 206, alpha);
		}

		if( state == ScoreState.DrawingScores || state == ScoreState.Finished )
		{
			// delta rises from 0 to 1 over the count, e.g. score1 200 at timer 1.25 shows
			// (int)(200 * 0.5) = 100.
			float delta = timer / scoreDuration;

			float s1 = (int)(score1 * delta);
			float s2 = (int)(score2 * delta);
			float s3 = (int)(score3 * delta);
			float s4 = (int)(score4 * delta);
			float s5 = (int)(score5 * delta);
			float s6 = (int)(score6 * delta);
			
			scoreFont.drawText(Integer.toString((int)s1), 332, 92);
			scoreFont.drawText(Integer.toString((int)s2), 332, 111);
			scoreFont.drawText(Integer.toString((int)s3), 310, 138);
			scoreFont.drawText(Integer.toString((int)s4), 310, 162);
			scoreFont.drawText(Integer.toString((int)s5), 310, 185);
			scoreFont.drawText(Integer.toString((int)s6), 310, 206);
			
			if( !burnout )
			{
				// The first star of each row comes after a third of the count regardless of
				// progress; the others also need the row's progress.
				if( delta > 0.33 )
				{
					batch.drawTexture(starImage, 333, 85);
					batch.drawTexture(starImage, 333, 106);
				}
				
				if( delta > 0.66 )
				{
					if( starProgressTop > 0.5f )
					{
						batch.drawTexture(starImage, 347, 85);
					}
					
					if( starProgressBottom > 0.5f )
					{
						batch.drawTexture(starImage, 347, 106);
					}
				}

				// Reached because Finished pins timer at 2.5, making delta exactly 1.0.
				if( delta > 0.99 )
				{
					if( starProgressTop > 0.7f )
					{
						batch.drawTexture(starImage, 361, 85);
					}
					
					if( starProgressBottom > 0.7f )
					{
						batch.drawTexture(starImage, 361, 106);
					}
				}
			}
		}

	}

	public void update(float deltaTime)
	{
		if( state == ScoreState.NotStarted ) 
			return;

		if( state == ScoreState.DrawingFrame )
		{
			timer += deltaTime;

			// Restarting from 0 lets the score phase measure its own 2.5 s; time past 1.1 s is
			// dropped.
			if( timer > frameDuration )
			{
				timer = 0;
				state = ScoreState.DrawingScores;
			}
		}
		else
		{
			// Finished lands here too. Each added step is clamped straight back to 2.5, so the
			// final scores and stars stay on screen.
			timer += deltaTime;

			if( timer > scoreDuration )
			{
				timer = scoreDuration;
				state = ScoreState.Finished;
			}
		}
	}
	
	/**
	 * Stored as floats so draw() can scale them by fractional progress.
	 */
	public void setScores(int s1, int s2, int s3, int s4, int s5, int s6)
	{
		score1 = s1;
		score2 = s2;
		score3 = s3;
		score4 = s4;
		score5 = s5;
		score6 = s6;
	}
	
	/**
	 * starProgressTop and starProgressBottom are the per-row star progress compared against 0.5
	 * and 0.7.
	 */
	public void start(boolean burnout, boolean nextUnlocked, float starProgressTop, float starProgressBottom)
	{
		this.nextUnlocked = nextUnlocked;
		this.burnout = burnout;
		
		if( burnout )
		{
			panelImage = burnoutPanelImage;
		}
		else
		{
			panelImage = careerPanelImage;
		}
		
		if( nextUnlocked )
		{
			y1 = 85;
			y2 = 140;
			y3 = 190;
		}
		else
		{
			// Without a next level, rows 1 and 3 close up to 105 and 170.
			y1 = 105;
			// y2 is unused without a next level because row 2 is not drawn.
			y2 = 0;
			y3 = 170;
		}
		
		// Any state, including Finished, restarts here, so calling start() again replays the
		// animation with the stored scores.
		state = ScoreState.DrawingFrame;
		timer = 0;
		
		this.starProgressTop = starProgressTop;
		this.starProgressBottom = starProgressBottom;
	}
	
	public boolean isFinished()
	{
		return state == ScoreState.Finished;
	}
}
