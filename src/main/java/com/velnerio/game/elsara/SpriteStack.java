/*
 * Draws a row of three sprites that shows a progress value as filled and empty slots. setProgress
 * turns the value into counts of filled and empty slots. draw lays out filled sprites and then
 * empty sprites from left to right, starting at the set position plus an x offset. setSprites
 * stores the two textures and works out the row's size.
 */
package com.velnerio.game.elsara;

import com.elsara.game.framework.Canvas;
import com.elsara.game.framework.Texture;

public final class SpriteStack {
    int originX, originY;
    int stackHeight, stackWidth;
    Texture topSprite;
    Texture bottomSprite;
    int maxCount = 0;
    int filledCount = 0;
    int emptyCount = 0;
    int gap = 0;
    float progress = 0;
    Canvas renderer;
    
    public SpriteStack(Canvas renderer) {
        this.renderer = renderer;
        this.maxCount = 3;        
        setProgress(0.0F);
    }
    
    /**
     * Exactly 0 fills none, values below 0.5 fill one (negatives included), values below 0.7 fill
     * two, and anything else fills three. For example, 0.6 gives two filled slots and one empty.
     */
    public final void setProgress(float progress) {
        
        if (progress == 0) {
            this.filledCount = 0;
        }
        else if (progress < 0.5) {
            this.filledCount = 1;
        }
        else if (progress < 0.7) {
            this.filledCount = 2;
        }
        else {
            this.filledCount = 3;
        }
        emptyCount = maxCount - filledCount;
    }
    
    public final void draw(int x) {
        
        if (topSprite != null) {
            int nextX = originX + x;
            // Empty slots are also spaced by the top sprite's width plus gap, and nothing is drawn
            // while topSprite is null.
            int width = topSprite.getWidth();
            for (int i = 0; i < filledCount;i++) {
                renderer.drawTexture(topSprite, nextX, originY);
                nextX += gap + width;
            }
            for(int i = 0; i < emptyCount;i++) {
                renderer.drawTexture(bottomSprite, nextX, originY);
                nextX += gap + width;
            }
        }
    }
    
    public final void setPosition(int x, int y) {
        originX = x;
        originY = y;
    }
    
    public final void setSprites(Texture top, Texture bottom) {
        topSprite = top;
        bottomSprite = bottom;
        
        if(topSprite != null) {
            // Uses the gap as it is when this runs; for example, width 20 and gap 0 give 3 * 19 =
            // 57.
            stackWidth = maxCount * (topSprite.getWidth() + gap - 1);
            stackHeight = topSprite.getHeight();
        } 
        else {
            stackWidth = 0;
            stackHeight = 0;
        }
    }
}
