/*
 * Shows a splash screen and, on the first frame it renders, loads nearly all of the game's shared
 * textures and sounds into the Assets and StoreImages singletons, then opens the main menu. The
 * constructor loads only the two splash textures. render draws them and, while loadPending is
 * true, runs the whole load at once, then clears the flag and zeroes elapsed. update adds each
 * frame's time to elapsed and opens MainMenuScreen only when more than 4 seconds have passed and
 * loading is done. MainMenuScreen's constructor reads these Assets fields, so this screen must run
 * before it.
 */
package com.elsara.screens;

import com.elsara.game.framework.Canvas;
import com.elsara.game.framework.Canvas.PixelFormat;
import com.elsara.game.framework.Game;
import com.elsara.game.framework.Screen;
import com.elsara.game.framework.Texture;
import com.store.screens.StoreImages;
import com.velnerio.game.elsara.Assets;
import com.velnerio.game.elsara.GameState;
import com.velnerio.game.elsara.SaveManager;
import com.velnerio.game.elsara.SoundSettings;

import java.util.ArrayList;

public final class LogoScreen extends Screen {
    /**
     * Logo texture drawn over the background on every render; it is not passed to dispose.
     */
    Texture gornLogo;
    /**
     * Seconds added up by update. The value before loading ends does not matter, because render
     * sets it back to 0 when loading finishes.
     */
    float elapsed;
    /**
     * True until render has run the asset load once. It guards the load so that it runs exactly
     * once, and update also checks it before leaving the screen.
     */
    boolean loadPending = true;

    /**
     * The background uses RGB565, with no alpha, because it fills the screen. The logo uses
     * ARGB4444 so that its transparent parts show the background beneath.
     */
    public LogoScreen(Game game) {
        super(game);
        background = game.getCanvas().newTexture("Graphics/Logo/tlopodgorn.png",
                Canvas.PixelFormat.RGB565);
        gornLogo = game.getCanvas().newTexture("Graphics/Logo/gornlogo.png",
                Canvas.PixelFormat.ARGB4444);
        elapsed = 0;
    }

    /**
     * Losing focus on the splash screen quits the whole game rather than going back to an earlier
     * screen.
     */
    @Override
    public final void pause() {
        game.exit();
    }

    @Override
    public final void update(float deltaTime) {
        // get input
        game.getInput().getPointers();
        // Pointer and key events are fetched and thrown away, so input made during the splash does
        // not build up.
        game.getInput().getKeyEvents();

        // check timer
        elapsed += deltaTime;

        // The timer only counts after loading, because render resets elapsed when loading ends.
        // This way the menu is never built before the Assets fields it uses, such as adFreeImage, are
        // set.
        if (elapsed > 4 && !loadPending) {
            game.setScreen(new MainMenuScreen(game));
        }
    }

    @Override
    public final void show() {
    }

    /**
     * Draws both splash layers at the origin, background first so the logo lands on top. On the
     * first call it then runs the full asset load in this same frame.
     */
    @Override
    public final void render(float deltaTime) {
        Canvas c = game.getCanvas();
        c.drawTexture(background, 0, 0);
        c.drawTexture(gornLogo, 0, 0);

        if (loadPending) {
            // load assets here, once the logo has been drawn
            Canvas canvas = game.getCanvas();
            // Music is switched off during loading. MainMenuScreen also switches it off, and
            // WorldSelectScreen later switches it on.
            SoundSettings.setMusicPlaying(false);

            // Drum set 0 has a plain texture and a marked "Hit" texture for each of the seven
            // drums. Other screens can then swap between the two when a drum is struck.
            Assets.get().bassNormal = canvas.newTexture(
                    "Graphics/DrumSets/0/BassDrumPixmap.png",
                    PixelFormat.ARGB4444);
            Assets.get().bassHit = canvas.newTexture(
                    "Graphics/DrumSets/0/MarkupBassDrumPixmap.png",
                    PixelFormat.ARGB4444);
            Assets.get().snareNormal = canvas.newTexture(
                    "Graphics/DrumSets/0/SnareDrumPixmap.png",
                    PixelFormat.ARGB4444);
            Assets.get().snareHit = canvas.newTexture(
                    "Graphics/DrumSets/0/MarkupSnareDrumPixmap.png",
                    PixelFormat.ARGB4444);
            Assets.get().hihatNormal = canvas.newTexture(
                    "Graphics/DrumSets/0/HiHatPixmap.png",
                    PixelFormat.ARGB4444);
            Assets.get().hihatHit = canvas.newTexture(
                    "Graphics/DrumSets/0/MarkupHiHatPixmap.png",
                    PixelFormat.ARGB4444);
            Assets.get().hiTomNormal = canvas.newTexture(
                    "Graphics/DrumSets/0/HiTomPixmap.png",
                    PixelFormat.ARGB4444);
            Assets.get().hiTomHit = canvas.newTexture(
                    "Graphics/DrumSets/0/MarkupHiTomPixmap.png",
                    PixelFormat.ARGB4444);
            Assets.get().midTomNormal = canvas.newTexture(
                    "Graphics/DrumSets/0/MidTomPixmap.png",
                    PixelFormat.ARGB4444);
            Assets.get().midTomHit = canvas.newTexture(
                    "Graphics/DrumSets/0/MarkupMidTomPixmap.png",
                    PixelFormat.ARGB4444);
            Assets.get().floorTomNormal = canvas.newTexture(
                    "Graphics/DrumSets/0/FloorTomPixmap.png",
                    PixelFormat.ARGB4444);
            Assets.get().floorTomHit = canvas.newTexture(
                    "Graphics/DrumSets/0/MarkupFloorTomPixmap.png",
                    PixelFormat.ARGB4444);
            Assets.get().crashNormal = canvas.newTexture(
                    "Graphics/DrumSets/0/CrashPixmap.png",
                    PixelFormat.ARGB4444);
            Assets.get().crashHit = canvas.newTexture(
                    "Graphics/DrumSets/0/MarkupCrashPixmap.png",
                    PixelFormat.ARGB4444);

            // Four hit-result textures, one for each grade from missed to great.
            Assets.get().missedFlash = canvas.newTexture(
                    "Graphics/HitIndicators/hitMissed.png",
                    PixelFormat.ARGB4444);
            Assets.get().okFlash = canvas.newTexture("Graphics/HitIndicators/hitOk.png",
                    PixelFormat.ARGB4444);
            Assets.get().goodFlash = canvas.newTexture("Graphics/HitIndicators/hitGood.png",
                    PixelFormat.ARGB4444);
            Assets.get().greatFlash = canvas.newTexture(
                    "Graphics/HitIndicators/hitGreat.png",
                    PixelFormat.ARGB4444);

            Assets.get().adFreeImage = canvas.newTexture("Graphics/adfree.png",
                    PixelFormat.ARGB4444); // load ad free

            // Textures for the pre-game panel and its buttons. menuBackground is assigned here and
            // later reused as panelBackground.
            Assets.get().menuBackground = canvas.newTexture(
                    "Graphics/Game/pregameBackgroundMask.png",
                    PixelFormat.ARGB4444);
            Assets.get().backgroundsButtonImage = canvas.newTexture(
                    "Graphics/Game/pregameChangeBackground.png",
                    PixelFormat.ARGB4444);
            Assets.get().skinsButtonImage = canvas.newTexture(
                    "Graphics/Game/pregameChangeSkins.png",
                    PixelFormat.ARGB4444);
            Assets.get().soundsButtonImage = canvas.newTexture(
                    "Graphics/Game/pregameChangeSound.png",
                    PixelFormat.ARGB4444);
            Assets.get().menuFrame = canvas.newTexture("Graphics/Game/pregameFrame.png",
                    PixelFormat.ARGB4444);
            Assets.get().resumeButtonImage = canvas.newTexture("Graphics/Game/pregamePlay.png",
                    PixelFormat.ARGB4444);
            Assets.get().previewButtonImage = canvas.newTexture(
                    "Graphics/Game/pregamePreview.png",
                    PixelFormat.ARGB4444);
            // Pause-menu textures. panelBackground, set in the middle of this group, depends on
            // menuBackground from the group above.
            Assets.get().pauseBarImage = canvas.newTexture(
                    "Graphics/Pause/pause_bar_clear.png",
                    PixelFormat.ARGB4444);
            Assets.get().pauseIcon = canvas.newTexture(
                    "Graphics/Pause/pausebutton.png", PixelFormat.ARGB4444);
            Assets.get().resumeImage = canvas.newTexture("Graphics/Pause/back.png",
                    PixelFormat.ARGB4444);
            Assets.get().levelsImage = canvas.newTexture("Graphics/Pause/siatka.png",
                    PixelFormat.ARGB4444);
            // This is the same texture object as menuBackground, not a second load, so it
            // must stay after that assignment.
            Assets.get().panelBackground = Assets.get().menuBackground;
            Assets.get().nextImage = canvas.newTexture("Graphics/Pause/next.png",
                    PixelFormat.ARGB4444);
            Assets.get().restartImage = canvas.newTexture("Graphics/Pause/restart.png",
                    PixelFormat.ARGB4444);
            Assets.get().restartBigImage = canvas.newTexture(
                    "Graphics/Pause/restart_big.png",
                    PixelFormat.ARGB4444);
            // Fail-bar and score-screen textures, including the digit strip and the on and off
            // star images.
            Assets.get().failBarImage = canvas.newTexture("Graphics/Fail/failbar.png",
                    PixelFormat.ARGB4444);
            Assets.get().failBar2Image = canvas.newTexture("Graphics/Fail/failbar2.png",
                    PixelFormat.ARGB4444);
            Assets.get().burnoutPanelImage = canvas.newTexture(
                    "Graphics/ScoreScreen/highscorebar_burnout.png",
                    PixelFormat.ARGB4444);
            Assets.get().careerPanelImage = canvas.newTexture(
                    "Graphics/ScoreScreen/highscorebar_career.png",
                    PixelFormat.ARGB4444);
            Assets.get().scoreDigits = canvas.newTexture("Graphics/ScoreScreen/cyfry.png",
                    PixelFormat.ARGB4444);
            Assets.get().starOffImage = canvas.newTexture("Graphics/ScoreScreen/staroff.png",
                    PixelFormat.ARGB4444);
            Assets.get().starOnImage = canvas.newTexture("Graphics/ScoreScreen/staron.png",
                    PixelFormat.ARGB4444);
            Assets.get().scoreBoxImage = canvas.newTexture("Graphics/ScoreScreen/zero.png",
                    PixelFormat.ARGB4444);
            // sounds
            Assets.get().drumSounds = new ArrayList<>();

            // Loads sets 0 to 2 with seven sounds each, always in the order bass, snare, hi tom,
            // mid tom, floor tom, crash, hi-hat. This makes 21 entries, and set i starts at index
            // 7*i. For example, set 2's snare is at 7*2+1 = 15. Changing this order or the set
            // count moves every index after it.
            for (int i = 0; i <= 2; i++) {
                Assets.get().drumSounds.add(game.getAudio().newSound(
                        "Drums/" + i + "/BassDrumSound.ogg"));
                Assets.get().drumSounds.add(game.getAudio().newSound(
                        "Drums/" + i + "/SnareDrumSound.ogg"));
                Assets.get().drumSounds.add(game.getAudio().newSound(
                        "Drums/" + i + "/HiTomSound.ogg"));
                Assets.get().drumSounds.add(game.getAudio().newSound(
                        "Drums/" + i + "/MidTomSound.ogg"));
                Assets.get().drumSounds.add(game.getAudio().newSound(
                        "Drums/" + i + "/FloorTomSound.ogg"));
                Assets.get().drumSounds.add(game.getAudio().newSound(
                        "Drums/" + i + "/CrashSound.ogg"));
                Assets.get().drumSounds.add(game.getAudio().newSound(
                        "Drums/" + i + "/HiHatSound.ogg"));
            }

            // Placed after the list holds all 21 entries, so whatever the call reads from
            // drumSounds is already loaded.
            Assets.get().setDrumSounds(0);
            Assets.get().hiHatClosedSound = game.getAudio().newSound(
                    "Drums/0/HiHatSound_Closed_Old.ogg");
            Assets.get().menuSelectSound = game.getAudio().newSound("Music/menuSelect.ogg");
            Assets.get().getIntoWorldSound = game.getAudio().newSound("Music/getIntoWorld.ogg");
            Assets.get().clickSound = game.getAudio().newSound("Music/chosenLevel.ogg");
            // activeSound is cleared here so it starts with no value after loading.
            Assets.get().activeSound = null;

            // load save file
            SaveManager.load(game.getStorage());

            // get level information
            GameState.loadAllLevels(game);

            // Store textures go into the separate StoreImages singleton rather than Assets. They
            // are loaded after the save file and level data in this same frame.
            StoreImages.getInstance().getSticksImage = game.getCanvas().newTexture(
                    "Graphics/Store/getdrumsticks.png", PixelFormat.ARGB4444);

            StoreImages.getInstance().titleImage = game.getCanvas().newTexture(
                    "Graphics/Store/drumsticks.png", PixelFormat.ARGB4444);

            StoreImages.getInstance().levelLockImage = game.getCanvas().newTexture(
                    "Graphics/Store/NewLevels/maska-klodka.png",
                    PixelFormat.ARGB4444);

            StoreImages.getInstance().bigFont = game.getCanvas().newTexture(
                    "Graphics/Store/digitsBig.png", PixelFormat.ARGB4444);
            StoreImages.getInstance().smallFont = game.getCanvas().newTexture(
                    "Graphics/Store/digitsSmall.png", PixelFormat.ARGB4444);

            StoreImages.getInstance().coinIcon = game.getCanvas().newTexture(
                    "Graphics/Store/ds.png", PixelFormat.ARGB4444);
            StoreImages.getInstance().backgroundLockImage = game.getCanvas().newTexture(
                    "Graphics/Store/NewBackgrounds/maska.png",
                    PixelFormat.ARGB4444);
            StoreImages.getInstance().skinLockImage = game.getCanvas().newTexture(
                    "Graphics/Store/klodka.png", PixelFormat.ARGB4444);
            StoreImages.getInstance().overflowIcon = game.getCanvas().newTexture(
                    "Graphics/Store/wieksze.png", PixelFormat.ARGB4444);
            StoreImages.getInstance().backgroundPriceIcon = game.getCanvas().newTexture(
                    "Graphics/Store/klodka-small.png", PixelFormat.ARGB4444);

            // Clearing the flag stops the next render from loading everything again and lets
            // update's timer check pass.
            loadPending = false;
            // Resetting the timer here makes the 4-second wait begin when loading ends. The logo
            // therefore stays up for more than 4 seconds after loading, however long the load
            // took.
            elapsed = 0;
        }
    }

    @Override
    public final void resume() {
    }

    @Override
    public final void dispose() {
    }
}
