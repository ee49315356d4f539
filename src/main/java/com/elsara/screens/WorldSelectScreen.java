/*
 * Lets the player choose one of six worlds with a horizontally scrolling ItemScroller and two
 * arrow buttons. The constructor fills the scroller with WorldButton items numbered 1 to 6 and
 * scrolls it to the current world. Each frame, update first gives touches to the arrows, unless
 * the scroller is being dragged, and gives them to the scroller only when no arrow took one.
 */
package com.elsara.screens;

import com.elsara.game.framework.Canvas.PixelFormat;
import com.elsara.game.framework.Game;
import com.elsara.game.framework.Music;
import com.elsara.game.framework.Screen;
import com.elsara.game.framework.Input.Pointer;
import com.velnerio.game.elsara.GameState;
import com.velnerio.game.elsara.ItemScroller;
import com.velnerio.game.elsara.MenuButton;
import com.velnerio.game.elsara.SoundSettings;
import com.velnerio.game.elsara.WorldButton;

import java.util.ArrayList;
import java.util.List;

public final class WorldSelectScreen extends Screen {
    Music worldMusic;
    ItemScroller worldPicker;
    MenuButton arrowLeft;
    MenuButton arrowRight;

    public WorldSelectScreen(Game game) {
        super(game);
        worldMusic = game.getAudio().newMusic("Music/worldSelect.ogg");
        SoundSettings.setMusicPlaying(true);
        // Turns music on, which LogoScreen and MainMenuScreen had turned off, and starts track 10.
        SoundSettings.playTrack(10);

        GameState.countdownAd();
        // create scroller
        worldPicker = new ItemScroller(game);
        worldPicker.background = game.getCanvas().newTexture(
                "Graphics/WorldPick/worldPick_background.png",
                PixelFormat.ARGB4444);

        // Both arrows only move the scroller's selection. setArrowMode is called on each after it
        // is built.
        arrowLeft = new MenuButton(game, "Graphics/WorldPick/arrowLeft", true) {
            @Override
            public final void onClick() {
                worldPicker.selectPrevious();
            }
        };
        arrowLeft.setArrowMode();

        arrowRight = new MenuButton(game, "Graphics/WorldPick/arrowRight", true) {
            @Override
            public final void onClick() {
                worldPicker.selectNext();
            }
        };
        arrowRight.setArrowMode();

        // create items
        List worlds = new ArrayList<>();
        // Worlds are numbered from 1, but positions in the scroller count from 0.
        for (int i = 1; i <= 6; i++) {
            worlds.add(new WorldButton(game, i));
        }
        worldPicker.setItems(worlds);
        // Turns the 1-based GameState.currentWorld into a 0-based index. For example, world 3
        // gives index 2.
        worldPicker.layoutFrom(GameState.currentWorld - 1);

        arrowLeft.setPosition(0, 131);
        arrowRight.setPosition(450, 131);
    }

    @Override
    public final void pause() {
        // Losing focus or going back builds a new MainMenuScreen, so that menu's constructor runs
        // again, including its ad countdown and reward checks.
        game.setScreen(new MainMenuScreen(game));
    }

    @Override
    public final void update(float deltaTime) {
        List<Pointer> pointers = game.getInput().getPointers();

        int len = pointers.size();
        // arrow clicks are ignored while the scroller is being dragged
        if (worldPicker.getState() != ItemScroller.DragState.Drag) {

            for (int i = 0; i < len; i++) {
                Pointer point = pointers.get(i);
                // The method returns on an arrow hit, so the scroller gets no pointers in that
                // frame and cannot also treat the tap as a drag.
                if (arrowLeft.handleTouch(point) || arrowRight.handleTouch(point))
                    return;
            }

        }
        // Reached only when no arrow took a touch, or while a drag is in progress. The scroller
        // then handles every pointer and the frame time.
        worldPicker.update(pointers, deltaTime);
    }

    @Override
    public final void show() {
        worldMusic.stop();
    }

    @Override
    public final void render(float deltaTime) {
        worldPicker.draw();

        // The left arrow is hidden at index 0, and the right arrow at index 5, the sixth world.
        // These limits match the six items built in the constructor.
        if (worldPicker.selected > 0)
            arrowLeft.draw();
        if (worldPicker.selected < 5)
            arrowRight.draw();
    }

    @Override
    public final void resume() {
        worldMusic.rewind();
        worldMusic.play();
    }

    @Override
    public final void dispose() {
        worldMusic.dispose();
    }
}
