/*
 * Base for entries placed by ItemScroller: the scroller sets x and y, and subclasses supply size,
 * drawing and tap handling. center() stores the top-left corner that would center the item on the
 * canvas.
 */
package com.velnerio.game.elsara;

import com.elsara.game.framework.Canvas;

public abstract class Item {
	public int x = 0;
	public int y = 0;
	public int centerX = 0;
	public int centerY = 0;
	protected Canvas canvas = null;
	public boolean selected = false;
	
	public Item(Canvas canvas) {
		this.canvas = canvas;
	}

	protected final void center() {
		centerX = (canvas.getWidth() - getWidth()) / 2;
		centerY = (canvas.getHeight() - getHeight()) / 2;
	}
	
	public abstract void draw(int offset);
	public abstract int getWidth();
	public abstract int getHeight();
	public abstract void onTap();
}
