/*
 * Store entry for one skin that draws its picture, with a lock, cost and coin overlay while the
 * skin is locked, and on tap buys or applies it. Buying needs enough wallet points, or else the
 * stick shop dialog opens. A purchase clears the skinLocked flag and saves without leaving the
 * screen. Applying writes the skin into the current level's stats or freePlaySkin, saves, and
 * switches to GameScreen or TitleScreen depending on freePlay.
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
 * Store entry for one skin. Number -1 is the default skin. Any other number names a texture file
 * and indexes GameState.skinLocked.
 */
public final class SkinItem extends Item {
    private TextRenderer label = null;
    private Texture image;
    private int skinIndex;
    private int cost;
    private Game host;

    /**
     * -1 loads default.png; any other number loads the file named after it from
     * Graphics/Store/NewSkins. center() runs after image is set, since getWidth and getHeight read
     * it.
     */
    public SkinItem(Game host, int number, int cost) {
        super(host.getCanvas());
        // -1 stands for the default skin
        if (number == -1) {
            image = canvas.newTexture("Graphics/Store/NewSkins/default.png", 
                                    Canvas.PixelFormat.ARGB4444);
        } else {
            image = canvas.newTexture("Graphics/Store/NewSkins/" + number + ".png", 
            Canvas.PixelFormat.ARGB4444);
        }
        this.skinIndex = number;
        this.cost = cost;
        this.host = host;
        center();
    }

    @Override
    public final void draw(int scroll) {
        canvas.drawTexture(image, x + scroll, y);

        // A true skinLocked entry draws the lock, price and coin, and buying sets it to false.
        // label must be set through setLabel before then.
        if (skinIndex != -1 && GameState.skinLocked[skinIndex]) {
            // The skin lock sits 7 pixels right of the entry's edge; the price text and coin are
            // placed relative to the same scrolled x.
            canvas.drawTexture(StoreImages.getInstance().skinLockImage, 
                     x + scroll + 7, y);
            label.drawText("" + cost, x + scroll + 50, y + 110);
            canvas.drawTexture(StoreImages.getInstance().coinIcon, 
                     x + scroll + 53, y + 108);
        }
    }

    public final void setLabel(TextRenderer label) {
        this.label = label;
    }

    @Override
    public final void onTap() {
        // World and level are 1-based, so world 1 level 5 indexes levelStats[0][4].
        int wi = GameState.currentWorld - 1;
        int li = GameState.currentLevel - 1;
        
        if (skinIndex == -1) {
            if (!GameState.freePlay) {
                // The default skin is stored as 0 in both play modes, unlike the default
                // background, which stores the world index.
                GameState.levelStats[wi][li].skin = 0;
                SaveManager.save(host.getStorage());
                host.setScreen(new GameScreen(host));
            } else {
                // In free play, the choice goes into freePlaySkin and play returns to the
                // title screen.
                GameState.freePlaySkin = 0;
                SaveManager.save(host.getStorage());
                host.setScreen(new TitleScreen(host));
            }
        } else if (GameState.skinLocked[skinIndex]) {
            if (!((WerbelekGame) host).wallet.canAfford(cost)) {
                new StickShopDialog(host);
            } else {
                ((WerbelekGame) host).wallet.spendPoints(cost);
                GameState.skinLocked[skinIndex] = false;
                SaveManager.save(host.getStorage());
            }
        } else if (GameState.storeFromPregame) {
            // Reached only for an unlocked, non-default skin when the store was opened from the
            // pregame menu; from elsewhere such a tap does nothing.
            if (!GameState.freePlay) {    
                GameState.levelStats[wi][li].skin = skinIndex;
                SaveManager.save(host.getStorage());
                host.setScreen(new GameScreen(host));
            } else {
                GameState.freePlaySkin = skinIndex;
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
