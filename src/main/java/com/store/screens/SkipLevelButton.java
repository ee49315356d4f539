/*
 * Store tab item for skipping a level: it draws its banner at the scrolled x, and a tap replaces
 * the current screen with a new SkipLevelScreen.
 */
package com.store.screens;

import com.velnerio.game.elsara.Item;
import com.elsara.game.framework.Canvas;
import com.elsara.game.framework.Game;
import com.elsara.game.framework.Texture;

public final class SkipLevelButton extends Item {
    /**
     * The Game is kept so onTap can switch screens; the image also gives the item's width and
     * height.
     */
    private Game context;
    private Texture image;

    public SkipLevelButton(Game context) {
        super(context.getCanvas());
        this.context = context;
        image = canvas.newTexture("Graphics/Store/skiplevel.png", 
                 Canvas.PixelFormat.ARGB4444);
        center();
    }

    @Override
    public final void draw(int scroll) {
        canvas.drawTexture(image, x + scroll, y);
    }
    
    @Override
    public final void onTap() {
        context.setScreen(new SkipLevelScreen(context));
    }

    @Override
    public final int getWidth() {
        return image.getWidth();
    }

    @Override
    public final int getHeight() {
        return image.getHeight();
    }
}
