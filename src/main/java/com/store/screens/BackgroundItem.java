/*
 * A scrollable store entry for one background: it draws its picture, adds a lock, price and coin
 * overlay while the background is still locked, and on tap either buys it or applies it. Buying
 * spends wallet points, clears the lock flag and saves, but leaves the screen as it is. Applying
 * writes the choice into the current level's stats or the free-play setting, saves, and switches
 * screens. All of this reads and writes static GameState, so storeFromPregame and freePlay decide
 * where a tap leads.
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
import com.elsara.screens.GameScreen;
import com.elsara.screens.TitleScreen;

/**
 * One entry in the backgrounds list. Number -1 is the default background. Any other number names a
 * texture file and indexes GameState.backgroundLocked.
 */
public final class BackgroundItem extends Item {
    /**
     * Font for the price text only; draw dereferences it for any locked entry.
     */
    private TextRenderer label = null;
    private Texture image;
    private int backgroundIndex;
    private int price;
    private Game host;

    /**
     * Loads default.png for -1, and otherwise the file named after the number, so 9 loads
     * Graphics/Store/NewBackgrounds/9.png. center() is called only after image is assigned, and
     * getWidth and getHeight here read image.
     */
    public BackgroundItem(Game host, int number, int price) {
        super(host.getCanvas());
        // -1 stands for the world's default background
        if (number == -1) {
            image = canvas.newTexture("Graphics/Store/NewBackgrounds/default.png", 
                      Canvas.PixelFormat.ARGB4444);
        } else {
            image = canvas.newTexture("Graphics/Store/NewBackgrounds/" + number + ".png", 
                      Canvas.PixelFormat.ARGB4444);
        }
        this.backgroundIndex = number;
        this.price = price;
        this.host = host;
        center();
    }

    @Override
    public final void draw(int scroll) {
        canvas.drawTexture(image, x + scroll, y);

        // A true backgroundLocked entry shows the lock, price and coin overlay. label must be set
        // through setLabel before such an item is drawn.
        if (backgroundIndex != -1
                && GameState.backgroundLocked[backgroundIndex]) {
            // Overlay offsets are relative to the entry's left edge plus scroll, so the whole
            // group moves with the scroller.
            canvas.drawTexture(StoreImages.getInstance().backgroundLockImage, 
                     x + scroll, y);

            canvas.drawTexture(StoreImages.getInstance().backgroundPriceIcon,
                     x + scroll + 67,y + 35);

            label.drawText("" + price, x + scroll + 92, y + 124);

            canvas.drawTexture(StoreImages.getInstance().coinIcon, x + scroll + 95, y + 122);
        }
    }

    public final void setLabel(TextRenderer label) {
        this.label = label;
    }

    @Override
    public final void onTap() {
        // currentWorld and currentLevel are 1-based, so world 2 level 3 gives indexes 1 and 2 into
        // levelStats.
        int wIdx = GameState.currentWorld - 1;
        int lIdx = GameState.currentLevel - 1;

        if (backgroundIndex == -1) {
            if (!GameState.freePlay) {
                // The default entry stores the world index itself as the background, so picking it
                // in world 3 stores 2. BackgroundsScreen treats a background equal to the world
                // index as the default.
                GameState.levelStats[wIdx][lIdx].background = wIdx;
                SaveManager.save(host.getStorage());
                host.setScreen(new GameScreen(host));
            } else {
                GameState.freePlayBackground = 0;
                SaveManager.save(host.getStorage());
                host.setScreen(new TitleScreen(host));
            }
        } else if (GameState.backgroundLocked[backgroundIndex]) {
            if (!((WerbelekGame) host).wallet.canAfford(price)) {
                new StickShopDialog(host);
            } else {
                ((WerbelekGame) host).wallet.spendPoints(price);
                GameState.backgroundLocked[backgroundIndex] = false;
                SaveManager.save(host.getStorage());
            }
        } else if (GameState.storeFromPregame) {
            // An unlocked, non-default entry is applied only when the store was opened from the
            // pregame menu; from anywhere else the tap does nothing.
            if (!GameState.freePlay) {
                GameState.levelStats[wIdx][lIdx].background = backgroundIndex;
                SaveManager.save(host.getStorage());
                host.setScreen(new GameScreen(host));
            } else {
                GameState.freePlayBackground = backgroundIndex;
                SaveManager.save(host.getStorage());
                host.setScreen(new TitleScreen(host));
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
