/*
 * End-to-end game flows run on the real game through Player with fixed-step frames: splash, world
 * picker, career and burnout runs, pause menu, preview, the free-play kit and the credits. Every
 * test starts from Player.resetState, directly or through Levels.start, so statics left by other
 * tests do not leak in. Taps are framebuffer coordinates on the game's screens, and results are
 * read from screen fields and from GameState.
 */
package com.elsara.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.elsara.game.framework.Player;
import com.elsara.screens.GameScreen.RunState;
import com.velnerio.game.elsara.BeatTracker;
import com.velnerio.game.elsara.CreditsScreen;
import com.velnerio.game.elsara.GameState;
import com.velnerio.game.elsara.SaveManager;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameFlowTest {
	@Test
	public void splashLoadsThenMainMenuWhoseBackExits() throws Exception {
		Player.resetState();
		Player player = new Player(false);
		assertTrue(player.screen() instanceof LogoScreen);
		// The splash stays up through two seconds of frames and gives way to the main menu within
		// five more; Back on the main menu then finishes the activity.
		player.seconds(2);
		assertTrue(player.screen() instanceof LogoScreen);
		assertTrue(player.until(MainMenuScreen.class, 5));
		player.back();
		assertTrue(player.game.isFinishing());
	}

	@Test
	public void careerLevelPlayedToItsScoreUnlocksAndSavesTheNext() throws Exception {
		Player player = Levels.start();
		// (90, 75) on the main menu is the career entry to world select, the same tap firstLevel
		// uses.
		player.tap(90, 75);
		WorldSelectScreen worlds = (WorldSelectScreen) player.screen();
		// A tap at the right edge steps the picker from index 0 to index 1 even though world 2 is
		// locked; the 200 px drag to the right steps it back.
		player.tap(465, 160);
		player.seconds(1);
		assertEquals(1, worlds.worldPicker.selected);
		player.drag(100, 160, 300, 160);
		player.seconds(1);
		assertEquals(0, worlds.worldPicker.selected);
		player.tap(240, 160);
		assertTrue(player.screen() instanceof LevelSelectScreen);
		player.tap(100, 90);
		GameScreen screen = (GameScreen) player.screen();

		// Every beat is hit, so every note rates perfect at 300 points each; for level 1-1's 22
		// notes that is 6600.
		Levels.play(player, true);
		assertEquals(RunState.ShowingLevelFinishedUI, screen.state);
		assertEquals(screen.levelLoader.noteCount, screen.board.perfects);
		assertEquals(screen.levelLoader.noteCount * 300L, screen.board.score);
		assertTrue(ShadowToast.showedToast("New level unlocked!"));
		player.tap(435, 200);
		assertTrue(player.screen() instanceof LevelSelectScreen);
		// Clearing the stats and loading them from storage shows that the unlock and the best
		// score were written to the save, not only held in memory.
		GameState.levelStats = null;
		SaveManager.load(player.game.getStorage());
		assertFalse(GameState.isLevelLockedAt(1, 2));
		assertEquals(screen.levelLoader.noteCount * 300L, GameState.levelStats[0][0].bestScore);
	}

	@Test
	public void worldPickerScrollsToATappedNeighbourAndStepsOnShortDrags() throws Exception {
		Player player = Levels.start();
		// World 2's first level is opened so that picker index 1 can be entered; index 2 stays
		// locked.
		GameState.unlockLevel(2, 1);
		player.tap(90, 75);
		WorldSelectScreen worlds = (WorldSelectScreen) player.screen();
		player.tap(420, 160);
		player.frame();
		player.frame();
		// a tap on world 1 while the row still moves counts as a tap, not as a step past world 2
		player.tap(200, 160);
		player.seconds(1);
		assertEquals(0, worlds.worldPicker.selected);
		player.tap(420, 160);
		player.seconds(1);
		assertEquals(1, worlds.worldPicker.selected);
		assertSame(worlds, player.screen());
		// A 50 px drag to the left is short but still steps forward to index 2; a centre tap on
		// that locked world keeps the same screen.
		player.drag(300, 160, 250, 160);
		player.seconds(1);
		assertEquals(2, worlds.worldPicker.selected);
		player.tap(240, 160);
		assertSame(worlds, player.screen());
		// A 40 px drag to the right steps back to index 1, and the centre tap opens it as world 2,
		// so the picker index is the world number minus one.
		player.drag(250, 160, 290, 160);
		player.seconds(1);
		assertEquals(1, worlds.worldPicker.selected);
		player.tap(240, 160);
		assertTrue(player.screen() instanceof LevelSelectScreen);
		assertEquals(2, GameState.currentWorld);
	}

	@Test
	public void missedRunFailsAndItsPanelRetries() throws Exception {
		Player player = Levels.start();
		// With no taps, every note is rated bad, the run fails and level 2 stays locked; the
		// panel's (400, 200) goes back to the pregame menu for a retry.
		GameScreen screen = Levels.firstLevel(player, false);
		Levels.play(player, false);
		assertEquals(RunState.ShowingFailedUI, screen.state);
		assertTrue(screen.board.failed);
		assertEquals(screen.levelLoader.noteCount, screen.board.bads);
		assertTrue(GameState.isLevelLockedAt(1, 2));
		player.tap(400, 200);
		assertEquals(RunState.PregameOptions, screen.state);
	}

	@Test
	public void pauseMenuResumesRetriesGoesOnAndLeaves() throws Exception {
		Player player = Levels.start();
		// Level 2 is opened up front; the third pause below goes on to it.
		GameState.unlockLevel(1, 2);
		GameScreen screen = Levels.firstLevel(player, false);
		BeatTracker bass = (BeatTracker) screen.board.laneManager.lanes.get(0);
		player.tap(130, 95);
		player.seconds(1);
		// This is the first bass beat after a second of play. After pausing and resuming, the same
		// object still leads, so resume keeps the run's beats instead of rebuilding them.
		Object beat = bass.beats.get(0);
		player.tap(465, 80);
		player.seconds(1);
		assertEquals(RunState.Paused, screen.state);
		player.tap(440, 233);
		assertEquals(RunState.Running, screen.state);
		player.frame();
		assertSame(beat, bass.beats.get(0));

		player.tap(465, 80);
		player.seconds(1);
		// (214, 233) on the pause menu restarts: the run's beats are cleared and the screen waits
		// in pregame again.
		player.tap(214, 233);
		assertEquals(RunState.PregameOptions, screen.state);
		assertTrue(((BeatTracker) screen.board.laneManager.lanes.get(0)).beats.isEmpty());

		player.tap(130, 95);
		player.tap(465, 80);
		player.seconds(1);
		Object firstBoard = screen.board;
		// (344, 233) goes on to level 2 with a new board, which waits in pregame.
		player.tap(344, 233);
		assertEquals(2, GameState.currentLevel);
		assertNotSame(firstBoard, screen.board);
		assertEquals(RunState.PregameOptions, screen.state);

		player.tap(130, 95);
		player.tap(465, 80);
		player.seconds(1);
		// (275, 233) leaves the run for level select.
		player.tap(275, 233);
		assertTrue(player.screen() instanceof LevelSelectScreen);
	}

	@Test
	public void burnoutRunIsRecordedAsTheBestStreakAndRatingGivesSticks() throws Exception {
		Player player = Levels.start();
		GameScreen screen = Levels.firstLevel(player, true);
		Levels.play(player, true);
		assertEquals(RunState.ShowingLevelFinishedUI, screen.state);
		// Every note is hit in a row, so the recorded best streak equals the note count.
		assertEquals(screen.levelLoader.noteCount, GameState.getCurrentBestStreak());

		// Rate gives 100 sticks, turns on the full version and starts an activity for the game's
		// store page.
		assertTrue(player.press("Rate"));
		assertEquals(100, player.game.wallet.getPoints());
		assertTrue(GameState.fullVersion);
		assertEquals("market://details?id=com.velnerio.game.elsara",
				shadowOf(player.game).getNextStartedActivity().getDataString());
	}

	@Test
	public void previewPlaysTheLevelByItselfAndReturnsToTheMenu() throws Exception {
		Player player = Levels.start();
		GameScreen screen = Levels.firstLevel(player, false);
		player.tap(380, 200);
		assertEquals(RunState.Preview, screen.state);
		player.seconds(1);
		// The preview spawns beats with no player input.
		assertFalse(((BeatTracker) screen.board.laneManager.lanes.get(0)).beats.isEmpty());
		player.back();
		assertEquals(RunState.PregameOptions, screen.state);

		player.tap(380, 200);
		// The cap of 2000 frames is about 66 s. The preview ends by itself and returns to pregame
		// without any beat rated bad.
		for (int i = 0; i < 2000 && screen.state == RunState.Preview; i++)
			player.frame();
		assertEquals(RunState.PregameOptions, screen.state);
		assertEquals(0, screen.board.bads);
	}

	@Test
	public void freeplayKitAndItsThreeStoresComeBackToIt() throws Exception {
		Player player = Levels.start();
		// Skin 1 is unlocked so the skin store below can pick it.
		GameState.skinLocked[1] = false;
		// (100, 178) opens the free-play kit, which is a TitleScreen; (130, 95) starts playing and
		// Back stops it.
		player.tap(100, 178);
		TitleScreen title = (TitleScreen) player.screen();
		player.tap(130, 95);
		assertEquals(TitleScreen.MenuState.Playing, title.state);
		player.back();
		assertEquals(TitleScreen.MenuState.PregameOptions, title.state);

		// The skin store steps right to skin 1, and the centre tap picks it and returns to the
		// kit.
		player.tap(100, 200);
		player.tap(440, 160);
		player.seconds(1);
		player.tap(240, 160);
		assertTrue(player.screen() instanceof TitleScreen);
		assertEquals(1, GameState.freePlaySkin);
		// Each of the other two stores returns to the kit on Back; one more Back leaves for the
		// main menu.
		player.tap(230, 200);
		player.back();
		assertTrue(player.screen() instanceof TitleScreen);
		player.tap(380, 200);
		player.back();
		assertTrue(player.screen() instanceof TitleScreen);
		player.back();
		assertTrue(player.screen() instanceof MainMenuScreen);
	}

	@Test
	public void creditsFollowWorldFivesLastLevelAndBackLeavesThem() throws Exception {
		Player player = Levels.start();
		// Level 5-5 is opened so the world 5 list can start it. Four steps from index 0 reach
		// index 4, which is world 5, with three seconds for the row to settle.
		GameState.unlockLevel(5, 1);
		GameState.unlockLevel(5, 5);
		player.tap(90, 75);
		for (int i = 0; i < 4; i++)
			player.tap(465, 160);
		player.seconds(3);
		player.tap(240, 160);
		assertEquals(5, GameState.currentWorld);
		player.tap(249, 244);
		Levels.play(player, true);
		assertTrue(player.screen() instanceof CreditsScreen);
		assertTrue(GameState.gameWon);
		Field scrollY = CreditsScreen.class.getDeclaredField("scrollY");
		scrollY.setAccessible(true);
		float top = scrollY.getFloat(player.screen());
		for (int i = 0; i < 30; i++)
			player.frame();
		// Thirty frames make one second, and scrollY falls by 60 give or take 1, so the credits
		// move 60 units a second.
		assertEquals(top - 60, scrollY.getFloat(player.screen()), 1);
		player.back();
		assertTrue(player.screen() instanceof MainMenuScreen);
	}
}
