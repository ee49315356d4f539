/*
 * Store entry for one purchasable level: it draws the level's picture and, while GameState reports
 * the level locked, draws a lock, the cost and a coin on top. Tapping a locked entry opens the
 * stick shop dialog when the wallet is short; otherwise it spends the cost, unlocks the level and
 * saves. Tapping an unlocked entry does nothing.
 */
package com.store.screens;

import com.velnerio.game.elsara.GameState;
import com.velnerio.game.elsara.Item;
import com.velnerio.game.elsara.SaveManager;
import com.velnerio.game.elsara.StickShopDialog;
import com.velnerio.game.elsara.TextRenderer;
import com.velnerio.game.elsara.WerbelekGame;
import com.elsara.game.framework.Canvas;
import com.elsara.game.framework.Game;
import com.elsara.game.framework.Texture;

public final class LevelItem extends Item {
    private TextRenderer label = null;
    private Game host;
    private Texture image;
    private int level;
    public int cost;

    public LevelItem(Game host, int level) {
        super(host.getCanvas());
        this.host = host;
        image = canvas.newTexture("Graphics/Store/NewLevels/" + level + ".png", 
                  Canvas.PixelFormat.ARGB4444);
        this.level = level;
        // Every level costs 130 points. The field is public, so other code can read or change it.
        this.cost = 130;
        center();
    }

    @Override
    public final void draw(int scroll) {
        canvas.drawTexture(image, x + scroll, y);
        if (GameState.isLevelLockedAt(6, level)) { 
            canvas.drawTexture(StoreImages.getInstance().levelLockImage,
                     x + scroll, y);
            label.drawText("" + cost, x + scroll + 52, y + 110);
            canvas.drawTexture(StoreImages.getInstance().coinIcon, 
                     x + scroll + 55, y + 108);
        }
    }

    public final void setLabel(TextRenderer label) {
        this.label = label;
    }

    @Override
    public final void onTap() {
        // Uses the same (6, level) arguments as draw and unlockLevel, so the overlay, this check
        // and the unlock all refer to the same slot.
        if (GameState.isLevelLockedAt(6, level)) {
            if (!((WerbelekGame) host).wallet.canAfford(cost)) {
                new StickShopDialog(host);
            } else {
                ((WerbelekGame) host).wallet.spendPoints(cost);
                GameState.unlockLevel(6, level);
                SaveManager.save(host.getStorage());
            }
        }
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
