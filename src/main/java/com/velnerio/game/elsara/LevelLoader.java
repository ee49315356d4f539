package com.velnerio.game.elsara;

import com.elsara.game.framework.FileIO;
import com.elsara.game.framework.Game;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LevelLoader {
	FileIO fileHandle;
	Game game;
	public int laneMask = 0;
	public boolean[][] notes;
	public float timingScale;
	public int noteCount = 0;
	int levelNumber = 0;
	public boolean bonusFlag;
	
	public LevelLoader(Game game) {
		fileHandle = game.getStorage();
		this.game = game;
	}

	/**
	 * Returns the number of bits of the given integer set to 1.
	 */
	private static int countSetBits(int number) {
		int count = 0;
		String s = Integer.toBinaryString(number);
		for (int i = 0, end = s.length(); i < end; i++) {
			if (s.charAt(i) == '1') count++;
		}
		return count;
	}

	/** Loads a file with stream handle. */
	private void loadFromFile(String file) {
		try {
			InputStream streamHandle = fileHandle.open(file);
			DataInputStream in = new DataInputStream(streamHandle);
			
			// File layout: bonus flag, level number, lane mask, timing scale, lane length, then
			// each lane's notes packed as bits, most significant first.
			bonusFlag = in.readBoolean();
			levelNumber = in.readInt();
			laneMask = in.readInt();
			timingScale = in.readFloat();
			int noteTime = in.readInt();
			
			// Count total set bits in loaded laneMask
			int laneCount = countSetBits(laneMask);
			
			// Each lane takes ceil(noteTime/32) ints; e.g. noteTime 70 gives 3 ints, with 6 bits
			// used in the last.
			int intsPerLane = (int)Math.ceil(noteTime / 32.0f);
			int intsToLoad = laneCount * intsPerLane;
			// Number of bits to read from the last int 
			int bitsRead; 
			{
				// e.g. 70 % 32 = 6. An exact multiple of 32 uses the full 32 bits.
				int remainder = noteTime % 32; 
				bitsRead = remainder == 0 ? 32 : remainder; 
			}
			notes = new boolean[laneCount][noteTime];
			
			// Stores current time / position within level
			int time = 0;
			// Current lane index.
			int laneBits = 0;
			
			for (int i = 1; i <= intsToLoad; i++) {
				String intString;
				// Every intsPerLane-th int is a lane's last and is padded only to bitsRead.
				if ((i % intsPerLane) != 0) {
					intString = toPaddedBinary(in.readInt(), 32);
				} else {
					intString = toPaddedBinary(in.readInt(), bitsRead);
				}
				for (int j = 0, end = intString.length(); j < end; j++) {
					if (intString.charAt(j) == '0') {
						notes[laneBits][time] = false;
					} else {
						notes[laneBits][time] = true;
						// noteCount accumulates, so callers reset it before each load.
						noteCount++;
					}
					time++;
					// If reached end of lane
					if ((time % noteTime) == 0) {
						laneBits++;
						time = 0;
						break;
					}
				}
			}
			in.close();
			return;
		} catch (IOException e) {
			// I/O errors are only printed. Fields keep whatever was read before the failure.
			e.printStackTrace();
		}
	}

	/** 
	 * Returns a string representation of a set number of bits.
	 */
	private static String toPaddedBinary(int number, int bitCount) {
		StringBuilder s = new StringBuilder();
		String s2 = Integer.toBinaryString(number);
		
		// When the value already has bitCount digits or more, nothing is padded and nothing is
		// cut.
		int missing = bitCount - s2.length();
		
		for (int i = 0; i < missing; i++) {
			s.append('0');
		}
		s.append(s2);
		return s.toString();
		
	}
	
	/** Load the current level. */
	public final void loadCurrent() {			
		noteCount = 0;
		if (GameState.burnoutMode) {
			loadFromFile("Levels/Burnout/bw" + GameState.currentWorld + "l" + GameState.currentLevel + ".lvl");
		} else {
			loadFromFile("Levels/w" + GameState.currentWorld + "l" + GameState.currentLevel + ".lvl");
		}
		
		// The music file follows the level number stored in the file, not the world and level.
		Assets.get().musicPlayer = game.getAudio().newMusic("Music/level" + levelNumber + ".ogg");
	}

	/** Load an arbitrary level file. Used to calculate max scores. */
	public final void loadLevel(int world, int level) {
		noteCount = 0;
		// Always reads the regular level path, even in burnout mode.
		loadFromFile("Levels/w" + world + "l" + level + ".lvl");
	}
}
