/*
 * Saves and restores game progress and settings in one file encrypted through a shared
 * StreamCipher. load builds default level stats, reads a version number and hands the stream to
 * the matching reader. Each reader for version 3 and up reads its own leading fields and then
 * calls the reader one version older, so version 6 reads a flag, then the version 5, 4 and 3
 * fields, and finally the version 2 layout. save always writes version 6 in that exact order.
 * Readers install the level stats with GameState.setLevelStats, and read or format errors fall
 * back to GameState.initLevelData.
 */
package com.velnerio.game.elsara;

import com.elsara.game.framework.FileIO;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** The SaveManager is responsible for saving and loading the objects related to
 * the configuration of the game.
 * 
 */
public final class SaveManager {
	private static final char[] keyChars = {'p', 'l', 'a', 'c', 'e', 'h', 'o', 'l', 'd', 'e', 'r', '!'};
	/**
	 * One cipher instance serves both the decrypt stream in load and the encrypt stream in save.
	 */
	private static StreamCipher cipher = new StreamCipher(keyChars);

	/** Loads the configuration **/
	public static void load(FileIO files) {
		GameState.initLevelData();

		// If the config exists, read it, otherwise construct default
		DataInputStream in = null;
		// Defaults: every level has the default skin and sound, and world 5 is marked bonus; only the
		// first level is explicitly unlocked.
		LevelStats[][] data = new LevelStats[6][];

		// These defaults reach GameState only through a reader: formats 1 and 2 rebuild every row,
		// while format 0 overwrites only the entries it reads.
		for(int i = 0; i < 6; i++) {
			data[i] = new LevelStats[GameState.levelsPerWorld[i]];
			
			for(int j = 0; j < GameState.levelsPerWorld[i]; j++) {
				data[i][j] = new LevelStats();
				if(i == 5)
					data[i][j].bonus = true;

				data[i][j].skin = 0;
				data[i][j].sound = 0;
				data[i][j].background = i;
			}
		}
	
		data[0][0].locked = false;		
		
		try {
			InputStream input = files.readFile(".elsaRa");
			in = new DataInputStream(cipher.openDecryptStream(input));

			// A file shorter than the version int ends in an EOFException, which is an IOException
			// and is caught below.
			int version = in.readInt();
			
			// Each newer format prepends its fields to the previous one
			switch(version) {
				case 0:
					readFormat0(in, data);
					break;
				case 1:
					readFormat1(in, data);
					break;
				case 2:
					readFormat2(in, data);
					break;
				case 3:
					readFormat3(in, data);
					break;
				case 4:
					readFormat4(in, data);
					break;
				case 5:
					readFormat5(in, data);
					break;
				case 6:
					// Version 6 is the version 5 layout with one extra boolean in front.
					GameState.rocketCraze3dInstalled = in.readBoolean();
					readFormat5(in, data);
					break;
				// An unknown version reads nothing further, and the defaults built above are never
				// installed.
				default:
					// Unknown version
					GameState.initLevelData();
					break;
			}
		} catch(IOException e) {
			// We can't access storage, init level data
			GameState.initLevelData();
		} catch(NumberFormatException e) {
			GameState.initLevelData();
		} finally {
			// The stream is closed whether or not reading failed, and a failing close is ignored.
			try {
				if(in != null)
					in.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Same layout as format 2, except that it holds 11 background and 6 skin unlock flags instead
	 * of 15 and 13; flags it does not read keep their current values.
	 */
	private static void readFormat1(DataInputStream in, LevelStats[][] data) throws IOException {
		int[] levelsPerWorld = GameState.levelsPerWorld;
		GameState.musicEnabled = in.readBoolean();
		GameState.gameWon = in.readBoolean();
		GameState.rocketInstalled = in.readBoolean();
		
		for(int i = 0; i < 6; i++) {
			data[i] = new LevelStats[levelsPerWorld[i]];
			
			for(int j = 0; j < levelsPerWorld[i]; j++) {
				data[i][j] = new LevelStats();
				data[i][j].bestScore = in.readLong();
				data[i][j].bestBurnoutScore = in.readLong();
				data[i][j].locked = in.readBoolean();
				data[i][j].bonus = in.readBoolean();
				data[i][j].background = in.readInt();
				data[i][j].skin = in.readInt();
				data[i][j].sound = in.readInt();
			}
		}

		GameState.freePlayBackground = in.readInt();
		GameState.freePlaySkin = in.readInt();
		GameState.freePlaySound = in.readInt();
		
		// Level stats are installed before the unlock flags are read, so a file that ends inside
		// the flags has already set the new stats before initLevelData runs in load's catch.
		GameState.setLevelStats(data);
		
		for(int i = 0; i < 11; i++)
			GameState.backgroundLocked[i] = in.readBoolean();

		for(int i = 0; i < 6; i++)
			GameState.skinLocked[i] = in.readBoolean();
		
		for(int i = 0; i < 3; i++)
			GameState.soundLocked[i] = in.readBoolean();
	}

	/**
	 * Format 0 holds four worlds of six levels and no skins, sounds, counters or unlock flags;
	 * entries it does not read keep their defaults.
	 */
	private static void readFormat0(DataInputStream in, LevelStats[][] data) throws IOException {
		GameState.musicEnabled = in.readBoolean();
		GameState.gameWon = in.readBoolean();
		
		// A won game in this format unlocks the first level of world 4 and clears the flag.
		if(GameState.gameWon)
		{
			data[4][0].locked = false;
			GameState.gameWon = false;
		}
		
		for(int i = 0; i < 4; i++) {
			for(int j = 0; j < 6; j++) {
				int i2 = i;
				int j2 = j;
				
				// The sixth level of each world goes to the bonus world
				if(j == 5) {
					// Example: world 2's sixth level (i 2, j 5) lands at data[5][2], with
					// background 5.
					i2 = 5;
					j2 = i;
				}
				
				data[i2][j2] = new LevelStats();
				data[i2][j2].bestScore = in.readLong();
				data[i2][j2].bestBurnoutScore = in.readLong();
				data[i2][j2].locked = in.readBoolean();
				data[i2][j2].bonus = in.readBoolean();
				data[i2][j2].skin = 0;
				data[i2][j2].sound = 0;
				
				if(j == 5)
					data[i2][j2].background = 5;
				else
					data[i2][j2].background = i;
			}
		}
		
		GameState.setLevelStats(data);
	}

	private static void readFormat2(DataInputStream in, LevelStats[][] data) throws IOException {
		int[] levelsPerWorld = GameState.levelsPerWorld;
		GameState.musicEnabled = in.readBoolean();
		GameState.gameWon = in.readBoolean();
		GameState.rocketInstalled = in.readBoolean();
		
		for(int i = 0; i < 6; i++) {
			data[i] = new LevelStats[levelsPerWorld[i]];
			
			for(int j = 0; j < levelsPerWorld[i]; j++) {
				data[i][j] = new LevelStats();
				data[i][j].bestScore = in.readLong();
				data[i][j].bestBurnoutScore = in.readLong();
				data[i][j].locked = in.readBoolean();
				data[i][j].bonus = in.readBoolean();
				data[i][j].background = in.readInt();
				data[i][j].skin = in.readInt();
				data[i][j].sound = in.readInt();
			}
		}

		GameState.freePlayBackground = in.readInt();
		GameState.freePlaySkin = in.readInt();
		GameState.freePlaySound = in.readInt();
		
		GameState.setLevelStats(data);
		
		// 15 background, 13 skin and 3 sound flags, the same counts that save writes.
		for(int i = 0; i < 15; i++)
			GameState.backgroundLocked[i] = in.readBoolean();

		for(int i = 0; i < 13; i++)
			GameState.skinLocked[i] = in.readBoolean();
		
		for(int i = 0; i < 3; i++)
			GameState.soundLocked[i] = in.readBoolean();
	}

	private static void readFormat3(DataInputStream in, LevelStats[][] data) throws IOException {
		// The settings and the five rating counters come before the format 2 body.
		GameState.fullVersion = in.readBoolean();
		GameState.sfxEnabled = in.readBoolean();
		GameState.perfectCount = in.readInt();
		GameState.goodCount = in.readInt();
		GameState.okCount = in.readInt();
		GameState.badCount = in.readInt();
		GameState.missCount = in.readInt();
		
		readFormat2(in, data);
	}
	
	private static void readFormat4(DataInputStream in, LevelStats[][] data) throws IOException {
		GameState.zombieInstalled = in.readBoolean();
		
		readFormat3(in, data);
	}
	
	private static void readFormat5(DataInputStream in, LevelStats[][] data) throws IOException {
		GameState.adsEnabled = in.readBoolean();
		readFormat4(in, data);
	}

	/** Stores the configuration **/
	public static void save(FileIO files) {
		// Nothing is written, and writeFile is never called, while GameState holds no level stats.
		LevelStats[][] data = GameState.getLevelStats();

		if(data != null) {
			int[] levelsPerWorld = GameState.levelsPerWorld;
			
			DataOutputStream out = null;
			try {
				OutputStream output = files.writeFile(".elsaRa");
				out = new DataOutputStream(cipher.openEncryptStream(output));
				// The field order must match the version 6 reader chain, since readFormat5 and its
				// callees consume these values top to bottom; any reordering or new field needs a
				// new version number and reader.
				out.writeInt(6);
				out.writeBoolean(GameState.rocketCraze3dInstalled);
				out.writeBoolean(GameState.adsEnabled);
				out.writeBoolean(GameState.zombieInstalled);
				out.writeBoolean(GameState.fullVersion);
				out.writeBoolean(GameState.sfxEnabled);
				out.writeInt(GameState.perfectCount);
				out.writeInt(GameState.goodCount);
				out.writeInt(GameState.okCount);
				out.writeInt(GameState.badCount);
				out.writeInt(GameState.missCount);
				out.writeBoolean(GameState.musicEnabled);
				out.writeBoolean(GameState.gameWon);
				out.writeBoolean(GameState.rocketInstalled);

				for(int i = 0; i < 6; i++) {
					// Each world's row must hold at least levelsPerWorld[i] entries.
					for(int j = 0; j < levelsPerWorld[i]; j++) {
						out.writeLong(data[i][j].bestScore);
						out.writeLong(data[i][j].bestBurnoutScore);
						out.writeBoolean(data[i][j].locked);
						out.writeBoolean(data[i][j].bonus);
						out.writeInt(data[i][j].background);
						out.writeInt(data[i][j].skin);
						out.writeInt(data[i][j].sound);
					}
				}
				
				out.writeInt(GameState.freePlayBackground);
				out.writeInt(GameState.freePlaySkin);
				out.writeInt(GameState.freePlaySound);
				
				for(int i = 0; i < 15; i++)
					out.writeBoolean(GameState.backgroundLocked[i]);

				for(int i = 0; i < 13; i++)
					out.writeBoolean(GameState.skinLocked[i]);
				
				for(int i = 0; i < 3; i++)
					out.writeBoolean(GameState.soundLocked[i]);
				
			} catch (IOException e) {
			} finally {
				// Write errors above are ignored; the stream is still closed here.
				try {
					if(out != null)
						out.close();
				} catch(IOException e) {
					
				}
			}
		}
	}
}
