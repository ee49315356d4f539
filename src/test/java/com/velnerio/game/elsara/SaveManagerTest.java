/*
 * Checks that SaveManager reads back what it saved, and reads older format files correctly. Each
 * test stores either live GameState or hand-built bytes through the same cipher as the save file,
 * then reloads and checks the static GameState fields. Because GameState is static and shared,
 * every load goes through reload, so values left over from an earlier save or test cannot make a
 * check pass.
 */
package com.velnerio.game.elsara;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elsara.game.framework.FileIO;
import com.elsara.game.framework.Player;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SaveManagerTest {
	/**
	 * Hand-built files here are encrypted with this cipher, so they load only if SaveManager
	 * decrypts with a matching key.
	 */
	private static final StreamCipher cipher = new StreamCipher("placeholder!".toCharArray());

	private static void write(FileIO files, byte[] plain) throws Exception {
		try (OutputStream out = cipher.openEncryptStream(files.writeFile(".elsaRa"))) {
			out.write(plain);
		}
	}

	private static byte[] read(FileIO files) throws Exception {
		try (InputStream in = cipher.openDecryptStream(files.readFile(".elsaRa"))) {
			return in.readAllBytes();
		}
	}

	private static void reload(FileIO files) throws Exception {
		Player.resetState();
		SaveManager.load(files);
	}

	@Test
	public void savedStateIsReadBackAndFormatFiveReadsItsFields() throws Exception {
		FileIO files = new Player(false).game.getStorage();
		GameState.initLevelData();
		LevelStats stats = GameState.levelStats[2][3];
		stats.bestScore = 1234;
		stats.bestBurnoutScore = 17;
		stats.locked = false;
		stats.background = 8;
		stats.skin = 5;
		stats.sound = 2;
		GameState.fullVersion = GameState.rocketCraze3dInstalled = true;
		GameState.adsEnabled = false;
		GameState.perfectCount = 7;
		GameState.freePlayBackground = 9;
		GameState.backgroundLocked[7] = GameState.skinLocked[3] = GameState.soundLocked[2] = false;
		SaveManager.save(files);

		reload(files);
		stats = GameState.levelStats[2][3];
		assertEquals(1234, stats.bestScore);
		assertEquals(17, stats.bestBurnoutScore);
		assertFalse(stats.locked);
		assertArrayEquals(new int[] {8, 5, 2}, new int[] {stats.background, stats.skin, stats.sound});
		assertTrue(GameState.fullVersion && GameState.rocketCraze3dInstalled);
		assertFalse(GameState.adsEnabled);
		assertEquals(7, GameState.perfectCount);
		assertEquals(9, GameState.freePlayBackground);
		assertFalse(GameState.backgroundLocked[7] || GameState.skinLocked[3] || GameState.soundLocked[2]);

		// format 5 is format 6 without its first flag
		byte[] six = read(files);
		// The header is a 4-byte int, so skipping 5 bytes drops it and the first flag; for
		// example, a 40-byte format 6 file becomes the int 5 plus its last 35 bytes.
		ByteArrayOutputStream five = new ByteArrayOutputStream();
		new DataOutputStream(five).writeInt(5);
		five.write(six, 5, six.length - 5);
		write(files, five.toByteArray());
		reload(files);
		// This flag was saved true, so false here shows that format 5 does not read it. The checks
		// below show that the remaining fields still line up.
		assertFalse(GameState.rocketCraze3dInstalled);
		assertFalse(GameState.adsEnabled);
		assertEquals(1234, GameState.levelStats[2][3].bestScore);
		assertEquals(9, GameState.freePlayBackground);
	}

	@Test
	public void formatZeroMovesEachWorldsSixthLevelToTheBonusWorld() throws Exception {
		FileIO files = new Player(false).game.getStorage();
		ByteArrayOutputStream plain = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(plain);
		// A format 0 file holds the int 0 and two flags, then 4 worlds of 6 level records; each
		// record is two longs and two flags.
		out.writeInt(0);
		out.writeBoolean(false);
		out.writeBoolean(true);
		for (int world = 0; world < 4; world++) {
			for (int level = 0; level < 6; level++) {
				// The score encodes each record's position, so world 2 level 1 writes 21 and world
				// 2 level 5 writes 25. Levels above 1 are written locked.
				out.writeLong(world * 10 + level);
				out.writeLong(0);
				out.writeBoolean(level > 1);
				out.writeBoolean(false);
			}
		}
		write(files, plain.toByteArray());
		reload(files);
		assertFalse(GameState.musicEnabled);
		assertFalse(GameState.gameWon);
		assertFalse(GameState.levelStats[4][0].locked);
		assertEquals(21, GameState.levelStats[2][1].bestScore);
		// Score 25 expected at [5][2] shows the sixth level of world w moves to levelStats[5][w],
		// keeping its locked flag.
		assertEquals(25, GameState.levelStats[5][2].bestScore);
		assertEquals(5, GameState.levelStats[5][2].background);
		assertTrue(GameState.levelStats[5][2].locked);
	}

	@Test
	public void missingUnreadableOrUnknownFileGivesFreshData() throws Exception {
		FileIO files = new Player(false).game.getStorage();
		// The cases are no file in fresh storage, 7 raw bytes written without the cipher, and an
		// encrypted file whose header int is 99. Null must come first, since each later case
		// leaves a file behind.
		byte[][] contents = {null, {1, 2, 3, 4, 5, 6, 7}, {0, 0, 0, 99, 1, 1}};
		for (byte[] content : contents) {
			if (content != null && content.length == 7) {
				try (OutputStream out = files.writeFile(".elsaRa")) {
					out.write(content);
				}
			} else if (content != null) {
				write(files, content);
			}
			reload(files);
			assertFalse(GameState.levelStats[0][0].locked);
			assertTrue(GameState.levelStats[0][1].locked);
			assertTrue(GameState.levelStats[5][0].bonus);
			assertTrue(GameState.musicEnabled);
		}
	}
}
