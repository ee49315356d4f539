/*
 * Store page that sells the unlock of the next locked level for 100 points. The buy button's click
 * spends the points, scans levelStats world by world for the first locked level, unlocks it and
 * shows a message; update saves once the button takes a touch. While levelStats[4][4] is locked,
 * the page shows the price and the buy button and routes touches to that button. Once it is
 * unlocked, the buy button is neither drawn nor touched, and an all-unlocked image appears
 * instead. Leaving returns to store tab 4.
 */
package com.store.screens;

import com.velnerio.game.elsara.GameState;
import com.velnerio.game.elsara.MenuButton;
import com.velnerio.game.elsara.SaveManager;
import com.velnerio.game.elsara.SoundSettings;
import com.velnerio.game.elsara.StickShopDialog;
import com.velnerio.game.elsara.TextRenderer;
import com.velnerio.game.elsara.WerbelekGame;
import com.elsara.game.framework.Canvas;
import com.elsara.game.framework.Game;
import com.elsara.game.framework.Input;
import com.elsara.game.framework.Screen;
import com.elsara.game.framework.Texture;

import java.util.List;

public final class SkipLevelScreen extends Screen {
    private int money = 0; 

    private Texture allUnlockedImage;
    private TextRenderer bigFont;
    private TextRenderer smallFont;

    private MenuButton getSticksButton;
    private MenuButton buyButton;

    public SkipLevelScreen(final Game game) {
        super(game);
        Canvas canvas = game.getCanvas();
        SoundSettings.setMusicPlaying(false);
        background = game.getCanvas().
                     newTexture("Graphics/Store/LevelSkip/store-skiplevel.png", 
                        Canvas.PixelFormat.ARGB4444);
        allUnlockedImage = game.getCanvas().
                           newTexture("Graphics/Store/LevelSkip/allUnlocked.png",
                               Canvas.PixelFormat.ARGB4444);

        bigFont = new TextRenderer(canvas, StoreImages.getInstance().bigFont);
        smallFont = new TextRenderer(canvas, StoreImages.getInstance().smallFont);

        getSticksButton = new MenuButton(game, StoreImages.getInstance().getSticksImage) {
            final Game host = game;
            
            @Override
            public final void onClick() {
                new StickShopDialog(host);
            }
        };

        getSticksButton.setPosition(
            371,
            0);

        buyButton = new MenuButton(game, canvas.newTexture("Graphics/Store/LevelSkip/buy.png",
                                                Canvas.PixelFormat.ARGB4444)) {
            final Game host = game;
            
            @Override
            public final void onClick() {
                // Without 100 points, the stick shop dialog opens instead and nothing changes.
                if (((WerbelekGame) host).wallet.canAfford(100)) {
                    ((WerbelekGame) host).wallet.spendPoints(100);

                    // The scan walks levels 0 to 4 of each world before moving on. With all of
                    // world 1 unlocked and world 2 level 1 locked, it stops at indexes 1 and 0 and
                    // shows World 2 level 1 unlocked!
                    int unlockWorld = 0;
                    int unlockLevel = 0;

                    // find the first locked level
                    while (GameState.levelStats[unlockWorld][unlockLevel].locked
                            == false) {
                        ++unlockLevel;
                        if (unlockLevel == 5) {
                            ++unlockWorld;
                            unlockLevel = 0;
                        }
                        // Reaching world index 5 would run past the 5 worlds the scan assumes, so
                        // it steps back to 4 and stops with the level index at 0.
                        if (unlockWorld == 5) {
                            --unlockWorld;
                            break;
                        }
                    }
            
                    // The scan can stop on an unlocked slot when it runs out of worlds, so the
                    // lock is checked again before clearing it and showing the message.
                    if (GameState.levelStats[unlockWorld][unlockLevel].locked == true) {
                        GameState.levelStats[unlockWorld][unlockLevel].locked = false;
                        SoundSettings.showMessage("World " 
                            + (unlockWorld + 1) 
                            + " level " 
                            + (unlockLevel + 1)
                            + " unlocked!");
                    }
                } else {
                    new StickShopDialog(host);
                }
            }
        };

        buyButton.setPosition(197, 125);
    }

    @Override
    public final void pause() {
        // Tab 4 of StoreScreen is the skip-level tab.
        game.setScreen(new StoreScreen(game, 4));
    }

    @Override
    public final void update(float deltaTime) {
        money = ((WerbelekGame) game).wallet.getPoints();
        game.getInput().poll();
        List<Input.Pointer> pointers = game.getInput().getPointers();
        int length = pointers.size();

        for (int i = 0; i < length; ++i) {
            Input.Pointer pointer = pointers.get(i);
            
            // The get-sticks button is tried first for each pointer; a touch it takes is not
            // offered to the buy button.
            if (getSticksButton.handleTouch(pointer)) {
                break;
            }

            if (GameState.levelStats[4][4].locked == true) {
                if (buyButton.handleTouch(pointer)) {
                    // Saving here, when buyButton.handleTouch returns true, stores the locked flag
                    // cleared inside onClick.
                    SaveManager.save(game.getStorage());
                    break;
                }
            }
        }
    }

    @Override
    public final void show() {
    }

    @Override
    public final void render(float deltaTime) {
        Canvas canvas = game.getCanvas();

        canvas.drawTexture(background, 0, 0);
        canvas.drawTexture(StoreImages.getInstance().titleImage, 270, 245);
        getSticksButton.draw();
        
        if (money < 10000) {
            bigFont.drawText("" + money, 460, 270);
        } else {
            canvas.drawTexture(
                StoreImages.getInstance().overflowIcon, 
                365,
                270);
            bigFont.drawText("9999", 460, 270);
        }

        // Same condition as in update, so the buy button is drawn exactly when it can take
        // touches.
        if (GameState.levelStats[4][4].locked == true) {
            smallFont.drawText("100", 
                               243,
                               192);
            canvas.drawTexture(StoreImages.getInstance().coinIcon, 
                250,
                190);
            buyButton.draw();
        } else {
            canvas.drawTexture(allUnlockedImage, 120, 135);
        }
    }

    @Override
    public final void resume() {
    }

    @Override
    public final void dispose() {
    }

}
