package com.elsara.screens;

import com.elsara.game.framework.Canvas;
import com.elsara.game.framework.Game;
import com.elsara.game.framework.Input.Pointer;
import com.elsara.game.framework.Screen;
import com.elsara.game.framework.Texture;
import com.store.screens.BackgroundsScreen;
import com.store.screens.SkinStore;
import com.store.screens.SoundStore;
import com.elsara.app.results.ScorePanel;
import com.elsara.app.results.SlideMenu;
import com.elsara.app.results.SlidingPanel;
import com.velnerio.game.elsara.Assets;
import com.velnerio.game.elsara.BeatTracker;
import com.velnerio.game.elsara.Board;
import com.velnerio.game.elsara.CreditsScreen;
import com.velnerio.game.elsara.DrumLayout;
import com.velnerio.game.elsara.DrumPiece;
import com.velnerio.game.elsara.GameState;
import com.velnerio.game.elsara.Hit;
import com.velnerio.game.elsara.LaneManager;
import com.velnerio.game.elsara.LevelLoader;
import com.velnerio.game.elsara.LightningAnim;
import com.velnerio.game.elsara.MenuButton;
import com.velnerio.game.elsara.RateDialog;
import com.velnerio.game.elsara.SaveManager;
import com.velnerio.game.elsara.ShopScreen;
import com.velnerio.game.elsara.SoundSettings;
import com.velnerio.game.elsara.TouchLayout;

import java.util.List;

/*
 * Gameplay screen 
 * */
public final class GameScreen extends Screen {
	/**
	 * state picks which block of update and render runs. Running logic also needs running to be
	 * true, which only startRunning sets.
	 */
	RunState state = RunState.PregameOptions;
	boolean running = false;
	int pendingCount = 0;

	/**
	 * Animation to play when the level has been failed
	 */
	SlidingPanel failedAnimation;

	/**
	 * Animation to play when the level has been completed
	 **/
	ScorePanel levelFinishedAnimation;

	/**
	 * Animation to play when the menu is popping up
	 */
	SlideMenu pauseAnimation;

	Texture noteImage;
	Texture noteHitImage;

	/**
	 * Loads the current level
	 */
	LevelLoader levelLoader;

	/**
	 * Models the component of the gameplay logic that directly interacts with
	 * the engine
	 */
	Board board;

	/**
	 * Resume button that appears on the menu
	 */
	MenuButton resumeButton;

	/**
	 * Opens the skin store
	 */
	MenuButton skinsButton;

	/**
	 * Preview button, lets users preview the song
	 */
	MenuButton previewButton;

	/**
	 * Opens the sound store
	 */
	MenuButton soundsButton;

	/**
	 * Opens the backgrounds store
	 */
	MenuButton backgroundsButton;

	/**
	 * Opens the shop prompt, only shown when ads are enabled
	 */
	MenuButton marketButton;

	/**
	 * Lightning effect shown in burnout mode
	 */
	LightningAnim lightning;

	public GameScreen(Game g) {
		super(g);
		GameState.freePlay = false;

		Canvas canvas = g.getCanvas();

		SoundSettings.setMusicPlaying(true);
		SoundSettings.playTrack(13);

		failedAnimation = new SlidingPanel(canvas, Assets.get().panelBackground,
				Assets.get().failBarImage, Assets.get().failBar2Image, Assets.get().restartBigImage,
				Assets.get().nextImage, Assets.get().levelsImage);
		pauseAnimation = new SlideMenu(canvas, Assets.get().panelBackground, Assets.get().pauseBarImage,
				Assets.get().resumeImage, Assets.get().nextImage, Assets.get().levelsImage, Assets.get().restartImage);

		noteImage = canvas
				.newTexture("Graphics/HitIndicators/note.png", Canvas.PixelFormat.ARGB4444);
		noteHitImage = canvas.newTexture("Graphics/HitIndicators/noteHit.png",
				Canvas.PixelFormat.ARGB4444);

		levelFinishedAnimation = new ScorePanel(canvas, Assets.get().careerPanelImage,
				Assets.get().burnoutPanelImage, Assets.get().restartBigImage, Assets.get().nextImage, Assets.get().levelsImage,
				Assets.get().scoreDigits, Assets.get().scoreBoxImage, Assets.get().starOffImage,
				Assets.get().starOnImage);

		if(GameState.burnoutMode)
			lightning = new LightningAnim(canvas);

		// World and level numbers are 1-based but levelStats is 0-based, so world 2 level 3 reads
		// levelStats[1][2].
		int w = GameState.currentWorld - 1;
		int l = GameState.currentLevel - 1;

		// sync the UI with the level/world being played
		background = canvas.newTexture("Graphics/Backgrounds/"+GameState.levelStats[w][l].background+".png",
				Canvas.PixelFormat.RGB565);

		GameState.loadDrumSet(canvas, GameState.levelStats[w][l].skin);
		Assets.get().setDrumSounds(GameState.levelStats[w][l].sound);

		GameState.storeFromPregame = false;

		levelLoader = new LevelLoader(g);
		levelLoader.loadCurrent();
		// creates a new game board for the loaded level
		board = new Board(levelLoader);

		// ensure sound track starts level silent
		Assets.get().musicPlayer.setVolume(0);
		Assets.get().musicPlayer.play();
		Assets.get().musicPlayer.pause();
		// Volume goes back to 1 only after pause, so the short play is silent but later playback
		// is not.
		Assets.get().musicPlayer.setVolume(1);

		resumeButton = new MenuButton(g, Assets.get().resumeButtonImage) {
			@Override
			public void onClick() {
				startRunning();
			}
		};
		skinsButton = new MenuButton(g, Assets.get().skinsButtonImage) {
			@Override
			public void onClick() {
				GameState.storeFromPregame = true;
				GameScreen.this.game.setScreen(new SkinStore(GameScreen.this.game));
			}
		};

		previewButton = new MenuButton(g, Assets.get().previewButtonImage) {
			@Override
			public void onClick() {							
				// Preview starts the board without setting running, so the Running input block
				// stays off and updatePreview drives the board instead.
				state = RunState.Preview;
				board.start();
			}
		};

		soundsButton = new MenuButton(g, Assets.get().soundsButtonImage) {
			@Override
			public void onClick() {
				GameState.storeFromPregame = true;

				GameScreen.this.game.setScreen(new SoundStore(GameScreen.this.game));
			}
		};
		backgroundsButton = new MenuButton(g, Assets.get().backgroundsButtonImage) {
			@Override
			public void onClick() {
				GameState.storeFromPregame = true;
				GameScreen.this.game.setScreen(new BackgroundsScreen(GameScreen.this.game));
			}
		};

		marketButton = new MenuButton(g, Assets.get().adFreeImage) {
			@Override
			public void onClick() {
				new ShopScreen(game);
			}
		};

		// marketButton is moved again in update for each state: (340,80) in pregame, (360,120) while
		// pausing or paused, (20,120) on the result screens.
		resumeButton.setPosition(48, 52);
		skinsButton.setPosition(44, 158);
		soundsButton.setPosition(132, 160);
		backgroundsButton.setPosition(224, 165);
		previewButton.setPosition(340, 168);
		marketButton.setPosition(340, 80);
	}

	/**
	 * Starts running the level
	 */
	private void startRunning() {
		// Menu music stops while the level plays. running must be true for the Running input block
		// to act.
		state = RunState.Running;
		SoundSettings.setMusicPlaying(false);		
		running =true;
		board.start();
	}

	/**
	 * Stops the level from running
	 */
	private void pauseGame() {

		SoundSettings.setMusicPlaying(true);
		SoundSettings.playTrack(13);
		GameState.countdownAd();
		running = false;
		board.pause();
		// The pause menu gets the unlock state, which controls its next-level option. State
		// becomes Pausing so back is ignored until the slide-in ends.
		pauseAnimation.start(GameState.isCurrentLevelUnlocked());
		state = RunState.Pausing;
	}

	/**
	 * Moves to the next level
	 */
	private void advanceLevel() {
		// Runs only when the current level is unlocked. It bumps currentLevel, reloads the
		// background, drums and music for that level, builds a new board and returns to pregame.
		if (GameState.isCurrentLevelUnlocked()) {
			GameState.currentLevel++;

			// sync the UI with the level/world being played
			int w = GameState.currentWorld - 1;
			int l = GameState.currentLevel - 1;

			Canvas canvas = game.getCanvas();
			background = canvas.newTexture("Graphics/Backgrounds/"+GameState.levelStats[w][l].background+".png",
					Canvas.PixelFormat.RGB565);

			GameState.loadDrumSet(canvas, GameState.levelStats[w][l].skin);
			Assets.get().setDrumSounds(GameState.levelStats[w][l].sound);

			levelLoader = new LevelLoader(game);
			levelLoader.loadCurrent();
			board = new Board(levelLoader);

			// ensure sound track starts level silent
			Assets.get().musicPlayer.setVolume(0);
			Assets.get().musicPlayer.play();
			Assets.get().musicPlayer.pause();
			Assets.get().musicPlayer.setVolume(1);

			this.enterPregame();
		}
	}

	/**
	 * Resetting the board lets retry and preview start the level from its beginning.
	 */
	private void enterPregame() {
		state = RunState.PregameOptions;
		board.reset();
	}

	@Override
	public void pause() {
		// how to handle back when running

		if (state == RunState.Running) {
			pauseGame();
		} else if (state == RunState.Preview) {
			// Back during preview drops it and returns to the pregame menu.
			board.reset();
			state = RunState.PregameOptions;
		} else if (state == RunState.Pausing) {
			// ignore back if the menu is already popping up
		} else {
			// in any other state back brings the player back to the level
			// select
			GameScreen.this.game.setScreen(new LevelSelectScreen(game));
		}
	}

	/**
	 * Ticks logic speed by accepting user input, triggering the 'calculation'
	 * events on board, and updating UI animations
	 */

	@Override
	public void update(float deltaTime) {
		List<Pointer> allTouches = game.getInput().getPointers();
		game.getInput().poll();

		/************ RUNNING ************/

		if (state == RunState.Running && running) {
			int i = 0, len = allTouches.size();

			for (; i < len; i++) {
				Pointer touch = allTouches.get(i);
				// pause the game (touch up on the pause icon)
				if (touch.type == 1 && touch.x > 455 && touch.y > 54 && touch.y < 108) {
					pause();
				}

				// touch down hits a drum
				if (touch.type == 0) {
					final int hitbox = TouchLayout.hitboxAt(touch.x, touch.y);
					board.onHit(hitbox);
				}
			}

			// update game state
			board.update(deltaTime);

			// lightningReady is cleared once read, so each tenth hit starts the lightning only once.
			if (GameState.burnoutMode && board.lightningReady) {
				lightning.start(board.lightningInterval);
				board.lightningReady = false;
			}
			// If the music has ended:
			if (board.finished) {
				
				SoundSettings.setMusicPlaying(false);
				SoundSettings.playTrack(13);

				// Hit tallies add into the global counters after every run, failed ones included.
				GameState.perfectCount += board.perfects;
				GameState.goodCount += board.goods;
				GameState.okCount += board.oks;
				GameState.badCount += board.bads;

				// save the game state that needs saving
				if (!board.failed || GameState.burnoutMode) {
					GameState.recordScore(board.score);

					if (!GameState.burnoutMode && GameState.canUnlockNextLevel()) {
						GameState.unlockNextLevel();
						SoundSettings.showMessage("New level unlocked!");
					}

					if (!GameState.burnoutMode && GameState.isWorldBossLocked()) {
						GameState.unlockNextWorld();
						SoundSettings.showMessage("New world unlocked!");
					}

					if (!GameState.burnoutMode && GameState.isGameWon()) {
						game.setScreen(new CreditsScreen(game));
					}
				}

				// progress to the next state

				if (board.failed && !GameState.burnoutMode) {
					// The panel is started with true when the current level is still locked.
					if (GameState.isCurrentLevelUnlocked()) {
						failedAnimation.start(false);
					} else {
						failedAnimation.start(true);
					}

					state = RunState.DrawingFailedAnimation;

				} else {
					state = RunState.DrawingLevelFinishedAnimation;
					// In burnout the goal is the best streak, otherwise the best score. Both are
					// cut to int.
					int goal = (GameState.burnoutMode ? (int) GameState.getCurrentBestStreak()
							: (int) GameState.getCurrentBestScore());

					levelFinishedAnimation.setScores((int) board.score, goal, board.oks, board.goods,
							board.perfects, board.bads);
					levelFinishedAnimation.start(GameState.burnoutMode, GameState.isCurrentLevelUnlocked(),
							GameState.computeRatio(board.score), GameState.getCurrentLevelProgress());

					// The rate dialog shows only in the non-full version, and only while the
					// current level is still locked.
					if (!GameState.fullVersion)
					{
						if(!GameState.isCurrentLevelUnlocked())
							new RateDialog(game);
					}
				}
			}

		}

		if (state == RunState.Preview) {
			board.updatePreview(deltaTime);
			// When the preview ends, the screen goes back to the pregame menu.
			if (board.finished)
				enterPregame();
		}

		/************ PREGAME OPTIONS ************/
		if (state == RunState.PregameOptions) {
			int i = 0, len = allTouches.size();
			if (GameState.adsEnabled) {
				marketButton.setPosition(340, 80);
			}
			for (i = 0; i < len; i++) {
				Pointer touch = allTouches.get(i);
				// || stops at the first button that takes the touch, and the break drops the
				// remaining touches. So one frame fires at most one button. marketButton counts only
				// when ads are on.
				if (resumeButton.handleTouch(touch) || skinsButton.handleTouch(touch)
						|| previewButton.handleTouch(touch) || soundsButton.handleTouch(touch)
						|| backgroundsButton.handleTouch(touch) || (GameState.adsEnabled == true && marketButton.handleTouch(touch))) {
					break;
				}
			}
		}

		/************ PAUSE MENU ************/

		if (state == RunState.Paused) {
			if (GameState.adsEnabled) {
				marketButton.setPosition(360, 120);
			}
			int i = 0, len = allTouches.size();

			for (; i < len; i++) {
				Pointer touch = allTouches.get(i);
				if (GameState.adsEnabled) {
					if (marketButton.handleTouch(touch)) {
						break;
					}
				}
				// The buttons below act only on touch-up, after marketButton has had the touch.
				if (touch.type != 1)
					continue;

				if (touch.x > 189 && touch.y > 208 && touch.x < 239 && touch.y < 258) {
					// retry
					enterPregame();
				}

				// In Paused, pause() falls to its last branch and opens LevelSelectScreen.
				if (touch.x > 247 && touch.y > 208 && touch.x < 304 && touch.y < 258) {
					// opens up level select
					pause();
				}

				if (GameState.isCurrentLevelUnlocked() && touch.x > 316 && touch.y > 208 && touch.x < 372
						&& touch.y < 258) {
					// opens up next level
					advanceLevel();
				}

				// Resume has no right or x-upper bound: any touch-up past x 415 in the row
				// resumes.
				if (touch.x > 415 && touch.y > 208 && touch.y < 258) {
					startRunning();
				}
			}
		}

		/************ ANIMATING PAUSE MENU ************/

		// a tap on the exit button skips the rest of this state's update
		pausing: if (state == RunState.Pausing) {
			if (GameState.adsEnabled) {
				int i = 0, len = allTouches.size();
				marketButton.setPosition(360, 120);
				for (i = 0; i < len; i++) {
					Pointer touch = allTouches.get(i);
					if (marketButton.handleTouch(touch)) {
						break pausing;
					}
				}
			}

			// The slide-in moves on only in frames where marketButton took no touch.
			pauseAnimation.update(deltaTime);
			if (pauseAnimation.isFinished())
				state = RunState.Paused;
		}

		/************ ANIMATING FAILED UI ************/

		if (state == RunState.DrawingFailedAnimation) {
			if (GameState.adsEnabled) {
				marketButton.setPosition(20, 120);
			}
			failedAnimation.update(deltaTime);
			// When the panel has fully slid in, the ad countdown ticks and menu music resumes
			// before its buttons take touches.
			if (failedAnimation.isFinished()) {

				GameState.countdownAd();
				SoundSettings.setMusicPlaying(true);
				state = RunState.ShowingFailedUI;
			}
		}

		/************ FAILED UI ************/

		if (state == RunState.ShowingFailedUI) {
			if (GameState.adsEnabled) {
				marketButton.setPosition(20, 120);
			}
			int i = 0, len = allTouches.size();

			for (; i < len; i++) {
				Pointer touch = allTouches.get(i);
				if (GameState.adsEnabled) {
					if (marketButton.handleTouch(touch)) {
						break;
					}
				}
				if (touch.type != 1)
					continue;

				// use part of the slidepanel to display buttons

				if (touch.x > 376 && touch.x < 437) {
					if (GameState.isCurrentLevelUnlocked()) {
						if (touch.y > 75 && touch.y < 134) {
							// retry
							enterPregame();
						} else if (touch.y > 134 && touch.y < 181) {
							// next level
							advanceLevel();
						} else if (touch.y > 181 && touch.y < 234) {
							// level select
							pause();
						}
					} else {
						if (touch.y > 118 && touch.y < 172) {
							// level select
							pause();
						} else if (touch.y > 172 && touch.y < 233) {
							// retry
							enterPregame();
						}
					}
				}
			}
		}

		/************ ANIMATING LEVEL FINISHED UI ************/

		if (state == RunState.DrawingLevelFinishedAnimation) {
			if (GameState.adsEnabled) {
				marketButton.setPosition(20, 120);
			}
			levelFinishedAnimation.update(deltaTime);
			if (levelFinishedAnimation.isFinished()) {
				GameState.countdownAd();
				SoundSettings.setMusicPlaying(true);
				state = RunState.ShowingLevelFinishedUI;
			}
		}

		/************ LEVEL FINISHED UI ************/

		if (state == RunState.ShowingLevelFinishedUI) {
			if (GameState.adsEnabled) {
				marketButton.setPosition(20, 120);
			}
			int i = 0, len = allTouches.size();

			for (; i < len; i++) {
				Pointer touch = allTouches.get(i);
				if (GameState.adsEnabled == true) {
					// This is the last block in update, so returning only skips the remaining
					// touches.
					if (marketButton.handleTouch(touch))
						return;
				}
				if (touch.type != 1)
					continue;

				if (touch.x > 410 && touch.x < 460) {
					if (GameState.isCurrentLevelUnlocked()) {
						if (touch.y > 75 && touch.y < 134) {
							// retry
							enterPregame();
						} else if (touch.y > 134 && touch.y < 180) {
							// next level
							advanceLevel();
						} else if (touch.y > 180 && touch.y < 235) {
							// level select
							pause();
						}
					} else {
						if (touch.y > 100 && touch.y < 155) {
							// retry
							enterPregame();
						} else if (touch.y > 155 && touch.y < 218) {
							// level select
							pause();
						}
					}
				}
			}
		}
	}

	@Override
	public void show() {
		// The board is always halted here. A run in progress drops into the pause menu, because
		// state is checked after running is cleared.
		board.pause();
		running = false;
		// pause game
		if (state == RunState.Running)
			pauseGame();

		// Progress is saved only once the board has finished.
		if (board.finished) {
			SaveManager.save(game.getStorage());
			board.saveProgress();

		}
	}

	/**
	 * Draws gameplay state onto the engine
	 */
	@Override
	public void render(float deltaTime) {

		Canvas canvas = game.getCanvas();
		canvas.drawTexture(background, 0, 0);

		// displays information stored by the board
		DrumLayout drumLayout = board.drumLayout;
		LaneManager laneManager = board.laneManager;
		// Markers scroll with board.progress. Progress 0.5 gives boardScroll 20*0.5-26 = -16 and
		// beatPulse 50.
		int boardScroll = (int) (20 * board.progress) - 26;
		int beatPulse = (int) (100 * board.progress);
		int tracks = drumLayout.pieces.size();

		// Drum pieces and beat tracks are paired by index, so laneManager.lanes needs at least as
		// many entries as drumLayout.pieces.
		for (int lane = 0; lane < tracks; lane++) {
			// finds the drum and its beat track for this lane
			DrumPiece drum = (DrumPiece) drumLayout.pieces.get(lane);
			BeatTracker tracker = (BeatTracker) laneManager.lanes.get(lane);

			TouchLayout.Hitbox hitbox = board.touchLayout.hitboxes[drum.lane];

			canvas.drawTexture(drum.normalImage, hitbox.minX, hitbox.minY);

			for (int i = 0; i < tracker.beats.size(); i++) {
				final Hit beat = (Hit) tracker.beats.get(i);
				// Each beat count puts a marker 20 px higher above the hitbox bottom. maxY 300,
				// count 2 and scroll -16 give 300-40-16 = 244.
				final int markerHeight = hitbox.maxY - (beat.count * 20) + boardScroll;

				if (beat.count > 3) {
					// Markers beyond count 3 fade with distance. Count 4 at progress 0 gives alpha
					// 100-(int)16.6 = 84, and count 9 gives 100-99 = 1. Negative counts draw no
					// marker.
					int alpha = 100 - (int) ((beat.count - 3 - board.progress) * 16.6);
					canvas.drawTexture(noteImage, hitbox.maxX - 11, markerHeight, alpha);
				} else if (beat.count >= 0) {
					canvas.drawTexture(noteImage, hitbox.maxX - 11, markerHeight);
				}

				// At count 1 the hit image fades in with beatPulse, and at count 0 it fades out
				// with 100-beatPulse.
				if (beat.count == 1) {

					canvas.drawTexture(drum.getHitImage(), hitbox.minX, hitbox.minY, beatPulse);
					canvas.drawTexture(noteHitImage, hitbox.maxX - 11, markerHeight, beatPulse);

				} else if (beat.count == 0) {

					canvas.drawTexture(drum.getHitImage(), hitbox.minX, hitbox.minY, 100 - beatPulse);
					canvas.drawTexture(noteHitImage, hitbox.maxX - 11, markerHeight, 100 - beatPulse);
				}

			}

			// Ratings 0 to 3 each flash their own texture at the hitbox centre. Any other value
			// draws no flash.
			if (tracker.lastRating == 0) {
				canvas.drawTexture(Assets.get().missedFlash, hitbox.centerX, hitbox.centerY);
			} else if (tracker.lastRating == 1) {
				canvas.drawTexture(Assets.get().okFlash, hitbox.centerX, hitbox.centerY);
			} else if (tracker.lastRating == 2) {
				canvas.drawTexture(Assets.get().goodFlash, hitbox.centerX, hitbox.centerY);
			} else if (tracker.lastRating == 3) {
				canvas.drawTexture(Assets.get().greatFlash, hitbox.centerX, hitbox.centerY);
			}
		}

		// lightning exists only if burnoutMode was set when this screen was built.
		if(GameState.burnoutMode)
			lightning.drawFrame(deltaTime);

		// Overlay UI if the game is currently paused
		if (state == RunState.Pausing ) {
			pauseAnimation.draw();
			if (GameState.adsEnabled == true) {
				marketButton.draw();
			}
		}

		/************ DRAWING PREGAME OPTIONS ************/

		if (state == RunState.PregameOptions) {
			canvas.drawTexture(Assets.get().menuBackground, 0, 0);
			
			canvas.drawTexture(Assets.get().menuFrame, 40, 44);
			resumeButton.draw();
			skinsButton.draw();
			previewButton.draw();
			soundsButton.draw();
			backgroundsButton.draw();
			if (GameState.adsEnabled) {
				marketButton.draw();
			}
		}

		/************ DRAWING RUNNING FX ************/

		if (state == RunState.Running)
			game.getCanvas().drawTexture(Assets.get().pauseIcon, 451, 46);

		/************ DRAWING PAUSE MENU ************/

		if (state == RunState.Paused) {
			pauseAnimation.draw();
			if (GameState.adsEnabled) {
				marketButton.draw();
			}
		}

		/************ DRAWING FAIL UI ************/

		if (state == RunState.DrawingFailedAnimation) {
			failedAnimation.draw();
			if (GameState.adsEnabled) {
				marketButton.draw();
			}
		}

		/************ SHOWING FAIL UI ************/

		if (state == RunState.ShowingFailedUI) {
			failedAnimation.draw();
			if (GameState.adsEnabled) {
				marketButton.draw();
			}
		}

		/************ DRAWING LEVEL FINISHED UI ************/

		if (state == RunState.DrawingLevelFinishedAnimation) {
			levelFinishedAnimation.draw();
			if (GameState.adsEnabled) {
				marketButton.draw();
			}
		}

		/************ SHOWING LEVEL FINISHED UI ************/

		if (state == RunState.ShowingLevelFinishedUI) {
			levelFinishedAnimation.draw();
			if (GameState.adsEnabled) {
				marketButton.draw();
			}
		}
	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		// This releases the shared music player held by Assets, not one owned by this screen.
		Assets.get().musicPlayer.dispose();
	}

	/* The current screen replicates a state machine: */
	enum RunState {
		PregameOptions, Running, Pausing, Paused, Preview, DrawingFailedAnimation, ShowingFailedUI,
		DrawingLevelFinishedAnimation, ShowingLevelFinishedUI,
	}
}
