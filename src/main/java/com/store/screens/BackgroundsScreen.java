package com.store.screens;

import com.velnerio.game.elsara.GameState;
import com.velnerio.game.elsara.Item;
import com.velnerio.game.elsara.ItemScroller;
import com.velnerio.game.elsara.MenuButton;
import com.velnerio.game.elsara.SoundSettings;
import com.velnerio.game.elsara.StickShopDialog;
import com.velnerio.game.elsara.TextRenderer;
import com.velnerio.game.elsara.WerbelekGame;
import com.elsara.game.framework.Canvas;
import com.elsara.game.framework.Game;
import com.elsara.game.framework.Input;
import com.elsara.game.framework.Screen;
import com.elsara.screens.GameScreen;
import com.elsara.screens.TitleScreen;

import java.util.ArrayList;
import java.util.List;

/**
 * Store page listing backgrounds 6 to 14 at 20 coins each. Opened from a pregame menu, the
 * default entry comes first.
 */
public final class BackgroundsScreen extends Screen {

    private int money = 0;

    private TextRenderer bigFont;
    private TextRenderer smallFont;

    ItemScroller itemList;
    private MenuButton getSticksButton;

    public BackgroundsScreen(final Game game) {
        super(game);
        Canvas canvas = game.getCanvas();
        SoundSettings.setMusicPlaying(false);
        background = game.getCanvas().
                     newTexture("Graphics/Store/NewBackgrounds/store-backgrounds.png", 
                        Canvas.PixelFormat.ARGB4444);
        bigFont = new TextRenderer(canvas, StoreImages.getInstance().bigFont);
        smallFont = new TextRenderer(canvas, StoreImages.getInstance().smallFont);
        itemList = new ItemScroller(game);

        List<Item> list = new ArrayList<Item>();
        // The default entry gets no label. It never draws one, because its index is -1.
        if (GameState.storeFromPregame) {
            list.add(new BackgroundItem(game, -1, 0));
        }
        // Item numbers start at BASE, so i = 0..8 gives backgrounds 6..14.
        final int BASE = 6;
        for (int i = 0; i < 9; ++i) {
            BackgroundItem item =
                new BackgroundItem(game, i + BASE, 20);
            item.setLabel(smallFont);
            list.add(item);
        }
        itemList.setItems(list);

        if (GameState.storeFromPregame) {
            if (GameState.freePlay) {
                // Example: freePlayBackground 9 lays out from 4. Values of 5 or less start at 0, which
                // keeps the argument from going negative.
                if (GameState.freePlayBackground > 5) {
                    itemList.layoutFrom(GameState.freePlayBackground - 5); 
                } else {
                    itemList.layoutFrom(0);
                }
            } else {
                // This is the same 1-based to 0-based conversion as in BackgroundItem.onTap.
                int lIdx = GameState.currentLevel - 1;
                int wIdx = GameState.currentWorld - 1;

                if (wIdx != GameState.levelStats[wIdx][lIdx].background) { //not the world's default BG
                    //scroll towards the selected background
                    itemList.layoutFrom(GameState.levelStats[wIdx][lIdx].background 
                                        - 5);
                } else {
                    //layout from the beginning
                    itemList.layoutFrom(0);
                }
            }
        } else {
            itemList.layoutFrom(0);
        }

        // Tapping the get-sticks button opens the stick shop dialog. Leaving the page happens in
        // pause().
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
    }

    /**
     * Picks the next screen from the same flags BackgroundItem.onTap uses. Opened from elsewhere it
     * returns to the store on tab 1, the backgrounds tab.
     */
    @Override
    public final void pause() {
        if (GameState.storeFromPregame) {
            if (GameState.freePlay == false) {
                game.setScreen(new GameScreen(game));
            } else {
                game.setScreen(new TitleScreen(game));
            }
        } else {
            game.setScreen(new StoreScreen(game, 1));
        }
    }

    @Override
    public final void update(float deltaTime) { 
        money = ((WerbelekGame) game).wallet.getPoints();
        game.getInput().poll();
        List<Input.Pointer> pointers = game.getInput().getPointers();
        // The scroller gets every touch before the get-sticks button is checked.
        itemList.update(pointers, deltaTime);
        int length = pointers.size();

        for (int i = 0; i < length; ++i) {
            Input.Pointer pointer = pointers.get(i);
            
            if (getSticksButton.handleTouch(pointer)) {
                break;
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
        
        // A balance of 10000 or more shows the overflow icon and "9999", so the text stays at four
        // digits.
        if (money < 10000) {
            bigFont.drawText(Integer.toString(money), 460, 270);
        } else {
            canvas.drawTexture(
                StoreImages.getInstance().overflowIcon,
                365,
                270);
            bigFont.drawText("9999", 460, 270);
        }

        itemList.draw();
    }

    @Override
    public final void resume() {
    }

    @Override
    public final void dispose() {
    }
}
