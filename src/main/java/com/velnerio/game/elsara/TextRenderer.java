package com.velnerio.game.elsara;

import com.elsara.game.framework.Canvas;
import com.elsara.game.framework.Texture;

public final class TextRenderer {
	Canvas batch = null;
	Texture font = null;
	int charWidth = 0;
	int lineHeight;
	
	public TextRenderer(Canvas batch, Texture font) {
		this.batch = batch;
		this.font = font;
		// Ten equal glyphs span the texture, so a 100-pixel-wide font gives 10-pixel characters.
		this.charWidth = this.font.getWidth() / 10;
		this.lineHeight = this.font.getHeight() + 1;
	}
	
	// Draws digits right-aligned, ending at x; the font holds the glyphs '0' to '9' side by side
	public final void drawText(String str, int x, int y) {
		int c;
		int n = str.length() - 1;
		for (int i = n; i >= 0; i--) {
			x -= this.charWidth;
			c = str.charAt(i);
			
			// A space moves left two character widths: one here plus the loop's step.
			if(c == ' ') {
				x -= this.charWidth;
			} else {
				// Subtracting '0' gives the glyph index: '7' is drawn from source x 7 *
				// charWidth.
				c -= '0';
				this.batch.drawTextureRegion(this.font, x, y, c * charWidth, charWidth, lineHeight);
			}
		}
	}
}
