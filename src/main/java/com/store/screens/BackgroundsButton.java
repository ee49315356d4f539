/*
 * Store tab item that draws the backgrounds banner at its scrolled position and, when tapped,
 * replaces the current screen with a new BackgroundsScreen.
 */
package com.store.screens;

import com.velnerio.game.elsara.Item;
import com.elsara.game.framework.Canvas;
import com.elsara.game.framework.Game;
import com.elsara.game.framework.Texture;

public final class BackgroundsButton extends Item {
    Game context;
    Texture image;

    public BackgroundsButton(Game context) {
        super(context.getCanvas());
        this.context = context;
        // center() follows the texture load because getWidth and getHeight return the image's
        // size.
        image = canvas.newTexture("Graphics/Store/backgrounds.png", 
                 Canvas.PixelFormat.ARGB4444);
        center();
    }

    @Override
    public final void draw(int scroll) {
        canvas.drawTexture(image, x + scroll, y);
    }
    
    @Override
    public final void onTap() {
        context.setScreen(new BackgroundsScreen(context));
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
