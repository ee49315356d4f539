/*
 * Wraps an Android canvas over the framebuffer and loads asset images as Textures for it. Each
 * draw first drops images that lie wholly off the frame. The Rect and Paint fields are reused by
 * every call instead of being made per draw.
 */
package com.elsara.game.framework;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.IOException;
import java.io.InputStream;

/**
 * Draws into the game's fixed 480x320 framebuffer; every coordinate the screens give is in its
 * space.
 */
public final class Canvas {
	public enum PixelFormat {
		ARGB4444,
		RGB565
	}

	private final AssetManager assets;
	private final Bitmap frameBuffer;
	private final android.graphics.Canvas canvas;
	private final Paint alphaPaint = new Paint();
	private final Rect src = new Rect();
	private final Rect dst = new Rect();

	Canvas(AssetManager assets, Bitmap frameBuffer) {
		this.assets = assets;
		this.frameBuffer = frameBuffer;
		this.canvas = new android.graphics.Canvas(frameBuffer);
	}

	/** Loads an image from the game's assets. */
	public Texture newTexture(String path, PixelFormat format) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// RGB565 has no alpha channel, so images with transparency need ARGB4444.
		options.inPreferredConfig = format == PixelFormat.RGB565 ? Bitmap.Config.RGB_565
				: Bitmap.Config.ARGB_4444;
		Bitmap bitmap = null;
		try (InputStream in = assets.open(path)) {
			bitmap = BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load texture '" + path + "'", e);
		}
		// decodeStream gives null for data it can't decode, and that becomes an exception here
		// just as a read failure does.
		if (bitmap == null)
			throw new RuntimeException("Couldn't decode texture '" + path + "'");
		return new Texture(bitmap);
	}

	/** Clears the frame, for screens that don't cover all of it. */
	public void begin() {
		canvas.drawColor(Color.BLACK);
	}

	public void drawTexture(Texture texture, int x, int y) {
		if (!outside(texture, x, y, texture.getWidth()))
			canvas.drawBitmap(texture.bitmap, x, y, null);
	}

	/** alpha runs from 0 (invisible) to 100 (opaque). */
	public void drawTexture(Texture texture, int x, int y, int alpha) {
		// Scales to 0–255 with integer division: 50 gives 127 and 100 gives 255.
		drawImageAlpha(texture, x, y, alpha * 255 / 100);
	}

	/** alpha runs from 0 (invisible) to 255 (opaque). */
	public void drawImageAlpha(Texture texture, int x, int y, int alpha) {
		if (outside(texture, x, y, texture.getWidth()))
			return;
		alphaPaint.setAlpha(alpha);
		canvas.drawBitmap(texture.bitmap, x, y, alphaPaint);
	}

	/** Draws the part of a one-row texture that starts at srcX. */
	public void drawTextureRegion(Texture texture, int x, int y, int srcX, int srcWidth, int srcHeight) {
		if (outside(texture, x, y, srcWidth))
			return;
		// The source row always starts at y 0, and source and destination are the same size, so
		// the region is copied unscaled.
		src.set(srcX, 0, srcX + srcWidth, srcHeight);
		dst.set(x, y, x + srcWidth, y + srcHeight);
		canvas.drawBitmap(texture.bitmap, src, dst, null);
	}

	/** Images wholly off the frame are not drawn. */
	private boolean outside(Texture texture, int x, int y, int width) {
		// Tested against the frame's own size: a 64-wide image at x = -64 ends at 0 and is
		// skipped, while at x = -63 one column shows.
		return x >= getWidth() || y >= getHeight() || x + width <= 0 || y + texture.getHeight() <= 0;
	}

	public int getWidth() {
		return frameBuffer.getWidth();
	}

	public int getHeight() {
		return frameBuffer.getHeight();
	}
}
