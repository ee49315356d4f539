package com.velnerio.game.elsara;

import android.app.Activity;

import com.elsara.game.framework.Canvas;
import com.elsara.game.framework.Game;

/** A global static variable instance keeping track of the player's progress, sound settings.
 *  Also a list of levels for the level picker screen. */
public final class GameState {
	/**
	 * An ad request fires every adInterval calls to countdownAd. The first countdown starts from
	 * defaultAdInterval.
	 */
	public static int defaultAdInterval = 5;
	public static int adInterval = 5;
	public static int adCountdown = defaultAdInterval;	
	
    /** Keeps track of the music settings of the player. */
	public static boolean musicEnabled = true;
	public static boolean rocketInstalled = false;
	public static boolean zombieInstalled = false;
	public static boolean rocketCraze3dInstalled = false;
	/** Whether the open store came from a pregame menu: a level's, or free play's. */
	public static boolean storeFromPregame = false;	
	public static boolean fullVersion = false;
	/** Turns off all sound effects, music. */
	public static boolean sfxEnabled = true;
	/** Turns off ads if needed. */
 	public static boolean adsEnabled = true;
 	
 	/** Keeps track of the number of hits by rating. */
 	public static int perfectCount = 0;
 	public static int goodCount = 0;
 	public static int okCount = 0;
 	public static int badCount = 0;
 	public static int missCount = 0;
 	
 	public static boolean paused = false;
 	
    /** Number of levels in each world. */
    final public static int[] levelsPerWorld = {5, 5, 5, 5, 5, 11};
    
    /** Calculate current accuracy ratio based on total score and max score (300 per note). */
    public static float computeRatio(long score) {
    	float ratio = 0.0f;
    	
    	// Accuracy is measured against 300 points per note. e.g. 100 notes and a score of 24000
    	// give 0.8. Burnout mode or an invalid level gives 0.
    	if (isValidLevel(currentWorld, currentLevel) && !burnoutMode)
			ratio = score / (float)(levelStats[currentWorld-1][currentLevel-1].maxScore*300);
		
    	return ratio;
    }

    public static void unlockLevel(int world, int level) {
    	if (isValidLevel(world, level)) {
    		levelStats[world-1][level-1].locked = false;
    	}
    }

    /** Load all levels to calculate max score. */
	public static void loadAllLevels(Game game) {
		LevelLoader loader = new LevelLoader(game);

		// maxScore is written into levelStats, so the stats must exist first. initLevelData leaves
		// existing stats untouched.
		if (levelStats == null) {
			initLevelData();
		}
		
		for (int world = 0; world < 6; world++) {
			for (int level = 0; level < levelsPerWorld[world]; level++) {
				loader.loadLevel(world+1, level+1);
				// maxScore holds the note count, not points. Readers multiply by 300. noteCount is
				// reset by each loadLevel call.
				levelStats[world][level].maxScore = loader.noteCount;
			}
		}
	}

	public static void loadDrumSet(Canvas assets, int drumId) {
		// drumId is used as a folder name; e.g. 2 reads from Graphics/DrumSets/2/.
		final String drumPath = "Graphics/DrumSets/" + drumId + "/";
		// Drum images; crash and hi-hat always come from the default set
		Assets.get().bassNormal = assets.newTexture(drumPath + "BassDrumPixmap.png", Canvas.PixelFormat.ARGB4444);
		Assets.get().snareNormal = assets.newTexture(drumPath + "SnareDrumPixmap.png", Canvas.PixelFormat.ARGB4444);
		Assets.get().hiTomNormal = assets.newTexture(drumPath + "HiTomPixmap.png", Canvas.PixelFormat.ARGB4444);
		Assets.get().midTomNormal = assets.newTexture(drumPath + "MidTomPixmap.png", Canvas.PixelFormat.ARGB4444);
		Assets.get().floorTomNormal = assets.newTexture(drumPath + "FloorTomPixmap.png", Canvas.PixelFormat.ARGB4444);
		Assets.get().crashNormal = assets.newTexture("Graphics/DrumSets/0/" + "CrashPixmap.png", Canvas.PixelFormat.ARGB4444);
		Assets.get().hihatNormal = assets.newTexture("Graphics/DrumSets/0/" + "HiHatPixmap.png", Canvas.PixelFormat.ARGB4444);
	}

	public static void setLevelStats(LevelStats[][] update) {
		levelStats = update;
	}

	/** Returns true if the world is locked, i.e. its first level is still locked. **/
    public static boolean isWorldLocked(int world) {
    	// World 6 is never locked. Other worlds count as locked while their first level is locked,
    	// and out-of-range worlds count as locked.
    	if (world == 6) {
    		return false;
    	} else if (world <= 0 || world > 6 || levelStats[world-1][0].locked) {
    		return true;
    	} else {
    		return false;
    	}
    }

	public static LevelStats[][] getLevelStats() {
		return levelStats;
	}
	
	public static void countdownAd() {
    	adCountdown--;
    	if (adCountdown == 0) {
    		Activity host = SoundSettings.host;
    		if (adsEnabled) {
    			host.runOnUiThread(new AdRunnable());
    		}
    		
    		// The countdown resets even when ads are disabled, so the cycle keeps running.
    		adCountdown = adInterval;
    	}    	
    }

	public static void recordScore(long score) {
		// Keeps the higher of the stored and new score. Burnout and regular scores are kept in
		// separate fields. An invalid current level is ignored.
		int world = currentWorld, level = currentLevel;
		if (burnoutMode) {
			if (isValidLevel(world, level) && score > levelStats[world-1][level-1].bestBurnoutScore) 
				levelStats[world-1][level-1].bestBurnoutScore = score;
		} else {
			if (isValidLevel(world, level) && score > levelStats[world-1][level-1].bestScore) 
				levelStats[world-1][level-1].bestScore = score;
		}
	}

	/** True if the given level of the current world is locked. */
	public static boolean isLevelLocked(int level) {
		return isLevelLockedAt(currentWorld, level);
	}
	
	/** Checks if the given level is locked. */
	public static boolean isLevelLockedAt(int world, int level) {
		if (!isValidLevel(world, level)) 
			return true;
		
		return levelStats[world-1][level-1].locked;
	}

	/** Ratio of the summed best scores of a world to its maximum score. */
	public static float worldProgress(int world) {
		float progress = 0;
		long score = 0, max = 0;
		// Sums the best scores of the world's levels against notes*300. e.g. 5 levels of 100 notes
		// give a maximum of 150000.
		if (world - 1 >= 0 && world - 1 < 6) {
			for (int i = 0; i < levelsPerWorld[world-1]; i++) {
				if (burnoutMode) {
					score += levelStats[world-1][i].bestBurnoutScore;
				} else {
					score += levelStats[world-1][i].bestScore;
				}
				
				max += levelStats[world-1][i].maxScore;
			}
			// If every level has maxScore 0, the float division gives NaN or Infinity.
			progress = (float)score / (max*300L);
			return progress;
		} else {
			return 0;
		}
	}

	public static float levelProgress(int world, int level) {
		if (!isValidLevel(world, level)) return 0;
		// Burnout mode always reports full progress.
		if (burnoutMode) return 1;
		
		return levelStats[world-1][level-1].bestScore / (float)(levelStats[world-1][level-1].maxScore*300);
	}

	public static void initLevelData() {
		// Allocate level stats
		if (levelStats == null) {
			levelStats = new LevelStats[6][];
			// allocate levels in each world
			for (int world = 0; world < 6; world++) {
				
				levelStats[world] = new LevelStats[levelsPerWorld[world]];
				
				for (int level = 0; level < levelsPerWorld[world]; level++) {
					levelStats[world][level] = new LevelStats();
					// All levels of the last world are bonus levels
					if (world == 5) levelStats[world][level].bonus = true;
					
					levelStats[world][level].skin = 0;
					levelStats[world][level].sound = 0;
					levelStats[world][level].background = world;
				}
			}
			// Unlock first level
			levelStats[0][0].locked = false;
			
			// Entries 0–5 start unlocked and 6–14 start locked.
			backgroundLocked = new boolean[15];
			for (int i = 0; i <= 5; i++) {
				backgroundLocked[i] = false;
			}
			
			for (int j = 6; j <= 14; j++) {
				backgroundLocked[j] = true;
			}
			
			skinLocked = new boolean[13];
			skinLocked[0] = false;
			
			for (int k = 1; k < 13; k++) {
				skinLocked[k] = true;
			}

			soundLocked = new boolean[3];
			soundLocked[0] = false;
			soundLocked[1] = true;
			soundLocked[2] = true;
			
			// Free play starts with the default background and skin
			freePlayBackground = 0;
			freePlaySkin = 0;
			freePlay = false;
		}
	}

	/**
	 * Unlock next world
	 */
	public static void unlockNextWorld() {
		int nextWorld = currentWorld + 1;
		
		// Unlocks the first level of the next world. In world 6 nothing happens.
		if (nextWorld <= 6) {
			levelStats[nextWorld-1][0].locked = false;
		}		
	}

	/** Checks if current world-level pair is valid.
	 * @param world Current world.
	 * @param level Current level.
	 * @return True if world-level pair is valid. */
	private static boolean isValidLevel(int world, int level) {
		boolean valid = true;
		// levelStats must be allocated before any check, or this dereferences null.
		if (world - 1 < 0 || world - 1 >= levelStats.length) valid = false;
		else if (level - 1 < 0 || level - 1 >= levelStats[world-1].length) valid = false;
		
		return valid;
	}

	/**
	 * Unlock the next level of the current world.
	 */
	public static void unlockNextLevel() {
		unlockLevel(currentWorld, currentLevel+1);
	}

	/**
	 * Return true the first time the last level of the last regular world is reached;
	 * false once the game has already been marked as won.
	 */
	public static boolean isGameWon() {
		// Returns true only on the call that first reaches the last level of world 5 outside bonus
		// levels. Every later call returns false.
		boolean won = false;
		if (!gameWon) {
			boolean isBonus = false;
			if (isValidLevel(currentWorld, currentLevel)) {
				isBonus = levelStats[currentWorld-1][currentLevel-1].bonus;
			}
			
			if (!isBonus && currentWorld == 5 && currentLevel == 5) {
				gameWon = true;
			}
			
			won = gameWon;
		}
		
		return won;
		
	}

	/**
	 * Return true if locked world boss is reached directly by clicking in LevelDetailScreen.
	 */
	public static boolean isWorldBossLocked() {
		// levelStats[currentWorld] is the next world, since the array is 0-based. Level 5
		// therefore counts as locked while the next world's first level is locked.
		if (currentWorld != 6 && currentWorld != 5) {
			// Regular worlds
			if (currentLevel == 5 
					&& levelStats[currentWorld][0].locked == true) {
				return true;
			}
		}
		
		return false;
	}

	public static boolean canUnlockNextLevel() {
		// currentLevel serves as the 0-based index of the following level. The result is true only
		// when that level exists, is locked and is not a bonus level.
		if (currentLevel < levelsPerWorld[currentWorld-1] && levelStats[currentWorld-1][currentLevel].locked
				&& levelStats[currentWorld-1][currentLevel].bonus == false) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Return true if the level after the current one is unlocked
	 */
	public static boolean isCurrentLevelUnlocked() {
		// Looks at the following level, index currentLevel, and is false when the current level is
		// the last of its world.
		if (isValidLevel(currentWorld, currentLevel) && levelStats[currentWorld-1].length > currentLevel) {
			return !levelStats[currentWorld-1][currentLevel].locked;
		}
		return false;
	}

	public static float getCurrentLevelProgress() {
		return levelProgress(currentWorld, currentLevel);
	}

	public static long getCurrentBestScore() {
		long score = 0;
		if (isValidLevel(currentWorld, currentLevel)) { 
			score = levelStats[currentWorld-1][currentLevel-1].bestScore;
		}
		
		return score;
	}
	
	public static long getCurrentBestStreak() {
		long streak = 0;
		if (isValidLevel(currentWorld, currentLevel)) { 
			// Reads the best burnout score.
			streak = levelStats[currentWorld-1][currentLevel-1].bestBurnoutScore;
		}
		
		return streak;
	}
    
	public static boolean[] backgroundLocked;
	public static boolean[] skinLocked;
	public static boolean[] soundLocked;
	public static int freePlaySound = 0;
	/** Holds the last played world. */
    public static int currentWorld = 1;
    /** Holds the last played level. */
    public static int currentLevel = 1;
    /** True if loaded level is a burnout level. */
	public static boolean burnoutMode = false;
	/** True in free play (TitleScreen), false in a level (GameScreen). */
	public static boolean freePlay = false;
	public static int freePlayBackground = 0;
	public static int freePlaySkin = 0;
	/**
	 * Null until initLevelData or setLevelStats runs. Most lookups here dereference it.
	 */
	public static LevelStats[][] levelStats = null;
	public static boolean gameWon = false;
	
}
