/*
 * Main store screen: a horizontal ItemScroller of five tab items, for levels, backgrounds, skins,
 * sounds and skip level at indexes 0 to 4, with left and right arrows that step the selection.
 * Sub-pages return here with their own index as startFrom, so the scroller reopens on the tab the
 * player left. Each frame, the arrows see touches first, and the scroller only gets the pointers
 * when no arrow took one.
 */
package com.store.screens;

import com.velnerio.game.elsara.Item;
import com.velnerio.game.elsara.ItemScroller;
import com.velnerio.game.elsara.MenuButton;
import com.velnerio.game.elsara.SoundSettings;
import com.elsara.game.framework.Canvas;
import com.elsara.game.framework.Game;
import com.elsara.game.framework.Input;
import com.elsara.game.framework.Screen;
import com.elsara.screens.MainMenuScreen;

import java.util.ArrayList;
import java.util.List;

public final class StoreScreen extends Screen {
    ItemScroller tabs;
    MenuButton leftArrow;
    MenuButton rightArrow;

    public StoreScreen(final Game game, int startFrom) {
        super(game);
        SoundSettings.setMusicPlaying(true);
        SoundSettings.playTrack(5);
        tabs = new ItemScroller(game);

        tabs.background = game.getCanvas().
                              newTexture("Graphics/Store/store.png",
                                Canvas.PixelFormat.ARGB4444);

        List<Item> items = new ArrayList<Item>();
        // The order of these adds fixes the tab indexes that LevelsScreen (0), BackgroundsScreen
        // (1) and SkipLevelScreen (4) pass back.
        items.add(new LevelsButton(game));
        items.add(new BackgroundsButton(game));
        items.add(new SkinsButton(game));
        items.add(new SoundsButton(game));
        items.add(new SkipLevelButton(game));
        tabs.setItems(items);

        tabs.layoutFrom(startFrom);

        leftArrow = new MenuButton(game, "Graphics/Store/arrow1", true) {
            @Override
            public final void onClick() {
                tabs.selectPrevious();
            }
        };

        rightArrow = new MenuButton(game, "Graphics/Store/arrow2", true) {
            @Override
            public final void onClick() {
                tabs.selectNext();
            }
        };

        leftArrow.setPosition(
            0,
            132);

        rightArrow.setPosition(
            451,
            132);
    }

    @Override
    public final void pause() {
        game.setScreen(new MainMenuScreen(game));
    }

    @Override
    public final void update(float deltaTime) {
        Input.Pointer pointer;
        game.getInput().poll();
        List<Input.Pointer> pointers = game.getInput().getPointers();
        // Set when an arrow takes a touch; tabs.update is then skipped, so the scroller gets no
        // pointers this frame.
        boolean hit = false;

        // arrows are ignored while the tabs are being dragged
        if (tabs.getState() != ItemScroller.DragState.Drag) {
            int length = pointers.size();

            for (int i = 0; i < length; ++i) {
                pointer = pointers.get(i);
                if (leftArrow.handleTouch(pointer)) {
                    hit = true;
                    break;
                }

                if (rightArrow.handleTouch(pointer)) {
                    hit = true;
                    break;
                }
            }
        }

        if (!hit) {
            tabs.update(pointers, deltaTime);
        }
    }

    @Override
    public final void show() {
    }

    @Override
    public final void render(float deltaTime) {
        tabs.draw();
        // Arrows are hidden at the ends: there is no left arrow on tab 0 and no right arrow on tab
        // 4, the last of the five.
        if (tabs.selected > 0) {
            leftArrow.draw();
        }
        if (tabs.selected < 4) {
            rightArrow.draw();
        }
    }

    @Override
    public final void resume() {
    }

    @Override
    public final void dispose() {
    }

}
