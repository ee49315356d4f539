/*
 * Store page that sells levels 1 to 11 through a horizontal ItemScroller of LevelItem entries,
 * with a get-sticks button and the player's coin balance above them. The constructor builds the
 * list once and lays it out from the caller's start index. Each frame, update refreshes the
 * balance and routes touches. render then draws the background, title, button, balance and list in
 * that order. Leaving the page goes back to the store's first tab.
 */
package com.store.screens;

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

import java.util.ArrayList;
import java.util.List;

public final class LevelsScreen extends Screen {

    private int money = 0;

    private TextRenderer bigFont;
    private TextRenderer smallFont;

    ItemScroller itemList;
    private MenuButton getSticksButton;

    public LevelsScreen(final Game game, int startFrom) {
        super(game);
        Canvas canvas = game.getCanvas();
        SoundSettings.setMusicPlaying(false);
        background = game.getCanvas().
                     newTexture("Graphics/Store/NewLevels/store-levels.png", 
                        Canvas.PixelFormat.ARGB4444);
        bigFont = new TextRenderer(canvas, StoreImages.getInstance().bigFont);
        smallFont = new TextRenderer(canvas, StoreImages.getInstance().smallFont);
        itemList = new ItemScroller(game);

        List<Item> list = new ArrayList<Item>();

        // Item numbers start at 1, so the loop builds levels 1 to 11. Each item gets smallFont
        // because LevelItem.draw prints the cost through it.
        final int BASE = 1;

        for (int i = 0; i < 11; ++i) {
            LevelItem item = new LevelItem(game, i + BASE);
            item.setLabel(smallFont);
            list.add(item);
        }

        itemList.setItems(list);
        // startFrom comes from the caller; LevelsButton passes 0.
        itemList.layoutFrom(startFrom);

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

    @Override
    public final void pause() {
        // Tab 0 of StoreScreen is the levels tab, so the store reopens on the tab the player came
        // from.
        game.setScreen(new StoreScreen(game, 0));
    }

    @Override
    public final void update(float deltaTime) {
        // The balance is copied into a field each frame, so render shows it without calling the
        // wallet.
        money = ((WerbelekGame) game).wallet.getPoints();
        game.getInput().poll();
        List<Input.Pointer> pointers = game.getInput().getPointers();
        int length = pointers.size();

        // The scroller gets every touch first. The get-sticks button handling the same touch does not
        // stop the scroller.
        itemList.update(pointers, deltaTime);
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
        // Balances of 10000 or more show the overflow icon and a capped 9999, so 12500 displays as
        // the icon plus 9999.
        if (money < 10000) {
            bigFont.drawText("" + money, 460, 270);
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
