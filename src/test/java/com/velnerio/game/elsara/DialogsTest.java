/*
 * Dialog and link flows: the stick shop's list of partner rows and purchases, rewards for partner
 * apps already installed, the main menu's links, and the ad-free purchase. Started activities are
 * read from the activity's shadow, and BillingService.answerPaid decides whether a purchase goes
 * through.
 */
package com.velnerio.game.elsara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.android.vending.billing.BillingService;
import com.elsara.game.framework.Player;
import com.elsara.screens.Levels;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
	private static String started(Player player) {
		// Each call takes the next started activity off the queue, so each check sees only the
		// most recent link.
		return shadowOf(player.game).getNextStartedActivity().getDataString();
	}

	@Test
	public void stickShopOffersPartnerAppsAndBuysSticksOnlyWhenPaid() throws Exception {
		Player player = Levels.start();
		// These taps open the store, its first tab, then at (420, 20) the stick shop's list of
		// five rows.
		player.tap(140, 225);
		player.tap(240, 160);
		player.tap(420, 20);
		assertEquals(Arrays.asList("Get free drum sticks", "Install Rocket Craze and get 100 drum sticks",
				"Install Zombie Kitchen and get 100 drum sticks", "Install Rocket Craze 3d and get 300 drum sticks",
				"Buy more drum sticks"), Arrays.asList(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));
		// Each partner row opens its store page; the list has to be reopened before every press.
		player.press("Install Rocket Craze and get 100 drum sticks");
		assertEquals("market://details?id=com.rixment.game.rocketcraze", started(player));
		player.tap(420, 20);
		player.press("Install Zombie Kitchen and get 100 drum sticks");
		assertEquals("market://details?id=com.velnerio.game.zombiekitchenfree", started(player));
		player.tap(420, 20);
		player.press("Install Rocket Craze 3d and get 300 drum sticks");
		assertEquals("market://details?id=com.rixment.rocketcraze3d", started(player));

		player.tap(420, 20);
		// With billing unpaid the wallet stays at 0; once billing answers paid, the same row adds
		// 2000.
		player.press("Buy more drum sticks");
		assertEquals(0, player.game.wallet.getPoints());
		BillingService.answerPaid(true);
		player.tap(420, 20);
		player.press("Buy more drum sticks");
		assertEquals(2000, player.game.wallet.getPoints());
	}

	@Test
	public void mainMenuRewardsPartnerAppsOnceAndOpensItsLinks() throws Exception {
		PackageInfo rocketCraze = new PackageInfo();
		rocketCraze.packageName = "com.rixment.game.rocketcraze";
		// The package is installed before the game starts, so the main menu finds it on arrival
		// and awards 100 sticks.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(rocketCraze);
		Player player = Levels.start();
		assertEquals(100, player.game.wallet.getPoints());
		assertTrue(ShadowToast.showedToast("You were awarded 100 drum sticks for installing Rocket Craze!"));
		player.tap(90, 75);
		// Coming back to the main menu does not award the sticks a second time.
		player.back();
		assertEquals(100, player.game.wallet.getPoints());

		// (60, 292) opens a list dialog whose rows open links; (384, 275) and (333, 278) open
		// links directly.
		player.tap(60, 292);
		player.press("Play Rocket Craze");
		assertEquals("market://details?id=com.rixment.game.rocketcraze", started(player));
		player.tap(60, 292);
		player.press("Mira Lane Portfolio");
		assertEquals("http://www.portfolio.example/MiraLane", started(player));
		player.tap(384, 275);
		assertEquals("http://www.facebook.com/SampleStudio", started(player));
		player.tap(333, 278);
		assertEquals("market://details?id=com.velnerio.game.htdxmas", started(player));
	}

	@Test
	public void adFreeVersionStaysUnpaidUntilTheBillingAnswersPaid() throws Exception {
		Player player = Levels.start();
		player.tap(405, 185);
		player.press("Buy");
		// With billing unpaid, Buy leaves ads on.
		assertTrue(GameState.adsEnabled);

		BillingService.answerPaid(true);
		player.tap(405, 185);
		player.press("Buy");
		assertFalse(GameState.adsEnabled);
		// Setting adsEnabled to true before reloading shows that the load from storage, not
		// memory, turns ads off.
		GameState.adsEnabled = true;
		SaveManager.load(player.game.getStorage());
		assertFalse(GameState.adsEnabled);
	}
}
