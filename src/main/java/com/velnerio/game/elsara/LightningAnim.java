/*
 * Plays a three-frame lightning flash after start is called. The frames are layered at the origin
 * as elapsed time passes each multiple of the interval.
 */
package com.velnerio.game.elsara;

import com.elsara.game.framework.Canvas;
import com.elsara.game.framework.Texture;

public final class LightningAnim {
	float elapsed;
	
	float interval;
	
	boolean active;

	Texture frame2;
	Texture frame1;
	Texture frame3;

	Canvas canvas;

	public LightningAnim(Canvas canvas) {
		this.canvas = canvas;
		this.frame1 = canvas.newTexture("Graphics/Game/LightningAnim/lightning1.png", Canvas.PixelFormat.ARGB4444);
		this.frame2 = canvas.newTexture("Graphics/Game/LightningAnim/lightning2.png", Canvas.PixelFormat.ARGB4444);
		this.frame3 = canvas.newTexture("Graphics/Game/LightningAnim/lightning3.png", Canvas.PixelFormat.ARGB4444);
	}
	
	public final void start(float interval) {
		this.interval = interval;
		this.active = true;
		this.elapsed = 0;
	}
	
	// call every frame
	public final void drawFrame(float deltaTime) {
		if (active) {
			canvas.drawTexture(frame1, 0, 0);
			// Frames build up on top of each other. With interval 0.1, frame 1 is drawn alone
			// until 0.1 s, frame 2 is added after that, and frame 3 is added after 0.2 s. The call
			// where elapsed passes 0.3 s is the last one that draws.
			if (elapsed > interval)
				canvas.drawTexture(frame2, 0, 0);
			if (elapsed > 2 * interval) 
				canvas.drawTexture(frame3, 0, 0);
			if (elapsed > 3 * interval)
				active = false;
			
			elapsed += deltaTime;
		}
	}


}
