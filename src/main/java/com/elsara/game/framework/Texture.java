/*
 * A loaded Bitmap; Canvas draws the bitmap field directly, and both sizes come from it.
 */
package com.elsara.game.framework;

import android.graphics.Bitmap;

public final class Texture {
	final Bitmap bitmap;

	Texture(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}
}
