/*
 * Builds the main menu from a set of MenuButton subclasses, each with its own click action, and
 * sends touches to them. Most buttons open another screen with game.setScreen. Some open external
 * pages through an Android Intent, and exit quits the game. The constructor also grants one-time
 * wallet rewards when certain other packages are installed, with a persistent GameState flag
 * recording each reward, and it counts down the ad timer. update and render both check
 * GameState.gameWon and GameState.adsEnabled, so a button that is not drawn also gets no touches.
 * The constructor reads Assets.adFreeImage, which LogoScreen must have loaded before this screen
 * is built.
 */
package com.elsara.screens;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.elsara.game.framework.Canvas.PixelFormat;
import com.elsara.game.framework.Game;
import com.elsara.game.framework.Music;
import com.elsara.game.framework.Screen;
import com.elsara.game.framework.Input.Pointer;
import com.store.screens.StoreScreen;
import com.velnerio.game.elsara.Assets;
import com.velnerio.game.elsara.CreditsScreen;
import com.velnerio.game.elsara.CrossPromoDialog;
import com.velnerio.game.elsara.GameState;
import com.velnerio.game.elsara.MenuButton;
import com.velnerio.game.elsara.SaveManager;
import com.velnerio.game.elsara.ShopScreen;
import com.velnerio.game.elsara.SoundSettings;
import com.velnerio.game.elsara.WerbelekGame;

import java.util.List;

public final class MainMenuScreen extends Screen {
    /**
     * Menu track loaded in the constructor. resume rewinds and plays it, show stops it, and
     * dispose releases it.
     */
    Music menuMusic = null;

    MenuButton careerButton;
    MenuButton burnoutButton;
    MenuButton storeButton;
    MenuButton moreButton;
    MenuButton exitButton;
    MenuButton freeplayButton;
    MenuButton replayCreditsButton;
    MenuButton facebookButton;
    MenuButton xmasButton;
    MenuButton marketButton;

    /**
     * The cast to WerbelekGame, here and in the reward blocks, needs the Game to be that concrete
     * class, or it throws ClassCastException.
     */
    public MainMenuScreen(final Game game) {
        super(game);
        menuMusic = game.getAudio().newMusic("Music/menu.ogg");

        background = game.getCanvas().newTexture(
                "Graphics/MainMenu/mainMenu_background.png", PixelFormat.RGB565);
        SoundSettings.setMusicPlaying(false);

        // The sound player starts only when sound effects are enabled. Nothing on this screen
        // stops it.
        if (GameState.sfxEnabled)
            ((WerbelekGame) game).soundPlayer.start();

        // Career and burnout open the same WorldSelectScreen. Only GameState.burnoutMode, set just
        // before the switch, tells the two modes apart.
        careerButton = new MenuButton(game, "Graphics/MainMenu/career", false) {

            @Override
            public final void onClick() {
                Assets.get().clickSound.play();
                GameState.burnoutMode = false;
                game.setScreen(new WorldSelectScreen(game));
            }
        };
        burnoutButton = new MenuButton(game, "Graphics/MainMenu/burnout", false) {

            @Override
            public final void onClick() {
                Assets.get().clickSound.play();
                GameState.burnoutMode = true;
                game.setScreen(new WorldSelectScreen(game));
            }
        };
        storeButton = new MenuButton(game, "Graphics/MainMenu/store", false) {

            @Override
            public final void onClick() {
                Assets.get().menuSelectSound.play();
                game.setScreen(new StoreScreen(game, 0));
            }
        };

        moreButton = new MenuButton(game, "Graphics/MainMenu/more", false) {

            @Override
            public final void onClick() {
                Assets.get().menuSelectSound.play();
                new CrossPromoDialog(game);
            }
        };

        // Goes through this screen's pause, so exit and losing focus both end in game.exit.
        exitButton = new MenuButton(game, "Graphics/MainMenu/exit", false) {

            @Override
            public final void onClick() {
                MainMenuScreen.this.pause();
            }
        };

        freeplayButton = new MenuButton(game, "Graphics/MainMenu/freeplay",
                false) {

            @Override
            public final void onClick() {
                Assets.get().menuSelectSound.play();
                game.setScreen(new TitleScreen(game));
            }
        };

        replayCreditsButton = new MenuButton(game,
                "Graphics/MainMenu/replayCredits", false) {

            @Override
            public final void onClick() {
                game.setScreen(new CreditsScreen(game));
            }
        };

        // Both link buttons cast the Game to an Android Activity to launch an ACTION_VIEW Intent.
        // This needs the game object to be an Activity.
        facebookButton = new MenuButton(game, "Graphics/MainMenu/fb", true) {

            final Activity activity = (Activity) game;

            @Override
            public final void onClick() {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse("http://www.facebook.com/SampleStudio"));
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // The message is posted with runOnUiThread, because a click can be handled off
                    // the UI thread and the message code may need the UI thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SoundSettings
                                    .showMessage("Couldn't find appropriate application");
                        }
                    });
                }

            }
        };

        xmasButton = new MenuButton(game, "Graphics/MainMenu/htdxmas", true) {

            final Activity activity = (Activity) game;

            @Override
            public final void onClick() {
                try {
                    // A market: URI opens a store listing. If no app on the device can handle it,
                    // startActivity throws ActivityNotFoundException, which is caught below.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=com.velnerio.game.htdxmas"));
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SoundSettings
                                    .showMessage("Ooops! It seems that your device doesn't support Google Play :-/");
                        }
                    });
                }
            }
        };

        // This uses the adFreeImage texture loaded by LogoScreen, which must already be set when this
        // constructor runs.
        marketButton = new MenuButton(game, Assets.get().adFreeImage) {
            final Game screenGame = game;

            @Override
            public final void onClick() {
                new ShopScreen(screenGame);
            }
        };

        // Fixed screen coordinates for each button. update and render only read them, so hit areas
        // and drawing stay in line as long as positions are changed only here.
        careerButton.setPosition(19, 54);
        burnoutButton.setPosition(55, 110);
        freeplayButton.setPosition(28, 158);
        storeButton.setPosition(70, 204);
        moreButton.setPosition(27, 274);
        replayCreditsButton.setPosition(102, 274);
        facebookButton.setPosition(362, 253);
        xmasButton.setPosition(308, 256);
        exitButton.setPosition(416, 273);
        marketButton.setPosition(360, 165);

        /**
         * Reward for installing Rocket craze
         */
        if (!GameState.rocketInstalled
                && isPackageInstalled("com.rixment.game.rocketcraze")) {
            ((WerbelekGame) game).wallet.awardPoints(100);
            // Setting the flag in memory stops the reward from repeating the next time this screen
            // is built. It is saved to storage only if SaveManager.save writes it, which show
            // calls.
            GameState.rocketInstalled = true;
            SoundSettings.showMessage("You were awarded 100 drum sticks for installing Rocket Craze!");
        }
        
        /**
         * Reward for installing Zombie Kitchen
         */
        if (!GameState.zombieInstalled  && isPackageInstalled("com.velnerio.game.zombiekitchenfree")) {
            ((WerbelekGame) game).wallet.awardPoints(100);
            // Same one-time pattern as above, with its own flag and a 100-point award.
            GameState.zombieInstalled = true;
            SoundSettings.showMessage("You were awarded 100 drum sticks for installing Zombie Kitchen!");
        }
        
        /**
         * Reward for installing Rocket Craze 3d
         */
        if (!GameState.rocketCraze3dInstalled && isPackageInstalled("com.rixment.rocketcraze3d")) {
        	((WerbelekGame) game).wallet.awardPoints(300);
            // This reward is 300 points, not 100, but it is guarded by its own flag in the same
            // way.
            GameState.rocketCraze3dInstalled = true;
            SoundSettings.showMessage("You were awarded 300 drum sticks for installing Rocket Craze 3d!");
        }
        
        // Called each time the menu is built. WorldSelectScreen's constructor calls it as well.
        GameState.countdownAd();

    }
    
    
	/**
	 * Returns true when PackageManager can find package info for the name. A missing package
	 * throws NameNotFoundException, which is turned into false. The GET_ACTIVITIES flag only adds
	 * activity details to the lookup.
	 */
	private boolean isPackageInstalled(String packagename) {
	    PackageManager pm = ((Context) game).getPackageManager();
	    try {
	        pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
	        return true;
	    } catch (PackageManager.NameNotFoundException e) {
	        return false;
	    }
	}

    @Override
    public final void pause() {
        game.exit();
    }

    @Override
    public final void update(float deltaTime) {
        // Key events are fetched only to drain them. The menu does not respond to keys.
        List<Pointer> pointers = game.getInput().getPointers();
        game.getInput().getKeyEvents();

        int len = pointers.size();
        for (int i = 0; i < len; i++) {
            Pointer point = pointers.get(i);
            // Short-circuit OR lets at most one button handle a pointer, checked in the order
            // written. The first button that returns true breaks out of the loop, so any later
            // pointers in the same frame are skipped too. The replay-credits and market buttons
            // are tested only under the same conditions render uses to draw them.
            if (careerButton.handleTouch(point) || burnoutButton.handleTouch(point)
                    || storeButton.handleTouch(point) || moreButton.handleTouch(point)
                    || exitButton.handleTouch(point) || freeplayButton.handleTouch(point)
                    || facebookButton.handleTouch(point) || xmasButton.handleTouch(point)
                    || (GameState.gameWon && replayCreditsButton.handleTouch(point))
                    || (GameState.adsEnabled && marketButton.handleTouch(point)))
                break;

        }

    }

    /**
     * Each show writes the save through SaveManager, which includes any reward flags the
     * constructor set.
     */
    @Override
    public final void show() {
        menuMusic.stop();
        SaveManager.save(game.getStorage());
    }

    @Override
    public final void render(float deltaTime) {
        game.getCanvas().drawTexture(background, 0, 0);
        careerButton.draw();
        burnoutButton.draw();
        storeButton.draw();
        moreButton.draw();
        exitButton.draw();
        freeplayButton.draw();
        facebookButton.draw();
        xmasButton.draw();

        if (GameState.gameWon)
            replayCreditsButton.draw();

        if (GameState.adsEnabled)
            marketButton.draw();
    }

    /**
     * rewind before play makes the menu track start from the beginning each time.
     */
    @Override
    public final void resume() {
        menuMusic.rewind();
        menuMusic.play();
    }

    /**
     * Releases nine buttons and the music track; marketButton is not included.
     */
    @Override
    public final void dispose() {
        careerButton.dispose();
        burnoutButton.dispose();
        storeButton.dispose();
        moreButton.dispose();
        exitButton.dispose();
        freeplayButton.dispose();
        replayCreditsButton.dispose();
        facebookButton.dispose();
        xmasButton.dispose();
        menuMusic.dispose();
    }
}
