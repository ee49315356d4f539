/*
 * Store tab item showing the levels banner; tapping it opens LevelsScreen laid out from start
 * index 0.
 */
package com.store.screens;

import com.velnerio.game.elsara.Item;
import com.elsara.game.framework.Canvas;
import com.elsara.game.framework.Game;
import com.elsara.game.framework.Texture;

public final class LevelsButton extends Item {
    Game context;
    Texture image;

    public LevelsButton(Game context) {
        super(context.getCanvas());
        this.context = context;
        image = canvas.newTexture("Graphics/Store/levels.png", 
                 Canvas.PixelFormat.ARGB4444);
        center();
    }

    /**
     * draw adds scroll to x so the item moves with the tab scroller's offset.
     */
    @Override
    public final void draw(int scroll) {
        canvas.drawTexture(image, x + scroll, y);
    }
    
    @Override
    public final void onTap() {
        context.setScreen(new LevelsScreen(context, 0));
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
