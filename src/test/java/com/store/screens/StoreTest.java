/*
 * Store flows on the real game: buying one item from each store tab at its price, skipping a level
 * with leftover sticks, reaching the stick-shop dialog once the sticks run out, and choosing a
 * bought sound for a level. Each test starts from Levels.start, so the wallet and the locks begin
 * fresh.
 */
package com.store.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.elsara.game.framework.Player;
import com.elsara.screens.GameScreen;
import com.elsara.screens.Levels;
import com.velnerio.game.elsara.Assets;
import com.velnerio.game.elsara.GameState;
import com.velnerio.game.elsara.PointsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
	/** Opens the selected tab, buys its centred item, and goes back to the store's next tab. */
	private static void buy(Player player, PointsManager wallet, int price) throws Exception {
		int before = wallet.getPoints();
		// The first tap opens the centred tab and the second buys that tab's centred item.
		player.tap(240, 160);
		player.tap(240, 160);
		assertEquals(before - price, wallet.getPoints());
		player.back();
		// Steps to the next tab, then allows a second for the row to settle.
		player.tap(465, 160);
		player.seconds(1);
	}

	@Test
	public void eachTabSellsAtItsPriceAndTheStickShopOpensWhenShort() throws Exception {
		Player player = Levels.start();
		PointsManager wallet = player.game.wallet;
		// 420 = 130 + 20 + 20 + 150 for the four tabs, plus 100 left over for exactly one skip.
		wallet.awardPoints(420);
		player.tap(140, 225);
		assertTrue(player.screen() instanceof StoreScreen);

		buy(player, wallet, 130);
		assertFalse(GameState.isLevelLockedAt(6, 1));
		buy(player, wallet, 20);
		assertFalse(GameState.backgroundLocked[6]);
		buy(player, wallet, 20);
		assertFalse(GameState.skinLocked[1]);
		buy(player, wallet, 150);
		assertFalse(GameState.soundLocked[1]);

		// The fifth tab is the skip-level screen; spending the last 100 brings the wallet to 0 and
		// opens level 1-2.
		player.tap(240, 160);
		assertTrue(player.screen() instanceof SkipLevelScreen);
		player.tap(240, 145);
		assertEquals(0, wallet.getPoints());
		assertFalse(GameState.isLevelLockedAt(1, 2));
		assertTrue(ShadowToast.showedToast("World 1 level 2 unlocked!"));

		// With 0 sticks, a second skip opens the stick shop instead, and level 1-3 stays locked.
		player.tap(240, 145);
		AlertDialog shop = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Short of drum sticks?", shadowOf(shop).getTitle());
		assertTrue(GameState.isLevelLockedAt(1, 3));
	}

	@Test
	public void boughtSoundChosenForALevelIsUsedByIt() throws Exception {
		Player player = Levels.start();
		// Sound 1 is unlocked. The pregame's (174, 200) opens the sound store, which steps right
		// to sound 1 and picks it.
		GameState.soundLocked[1] = false;
		Levels.firstLevel(player, false);
		player.tap(174, 200);
		assertTrue(player.screen() instanceof SoundStore);
		player.tap(420, 160);
		player.seconds(1);
		player.tap(240, 160);
		assertTrue(player.screen() instanceof GameScreen);
		assertEquals(1, GameState.levelStats[0][0].sound);
		// assertSame shows that the very sound object at that index is the one now used for bass.
		assertSame(Assets.get().drumSounds.get(7), Assets.get().bassSound);
	}
}
