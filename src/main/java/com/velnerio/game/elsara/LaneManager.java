/*
 * Holds one BeatTracker per row of the loaded note grid and resets them for a new run.
 * Construction with a non-empty grid and restart both switch to a playing state with full music
 * volume, and sound is off in burnout mode. restart also returns every pooled Hit, zeroes each
 * lane's rating counts and then starts the music. onHit routes a hit offset to a lane through
 * layout.laneIndex.
 */
package com.velnerio.game.elsara;

import java.util.ArrayList;
import java.util.List;

public final class LaneManager {	
	int step = -1;
	int timer = 0;
	int comboCount = 0;
	public boolean idle = true;
	boolean soundEnabled = false;
	boolean paused = false;
	
	public List lanes = new ArrayList();
	boolean[][] grid = null;
	
	DrumLayout layout = null;
	
	public LaneManager(LevelLoader loader, DrumLayout layout) {
		this.grid = loader.notes;

		this.layout = layout;
		
		this.initLanes();
	}

	private void initLanes() {
		int size = this.grid.length;
		for(int i = 0; i < size; i++) {
			this.lanes.add(new BeatTracker());
		}
		
		// With an empty grid, step stays -1 and idle stays true.
		if(this.grid.length > 0 && this.grid[0].length > 0) {
			this.idle = false;
			this.paused = false;
			Assets.get().musicPlayer.setVolume(1.0f);
			
			// Reset sound enabled flag
			this.soundEnabled = !GameState.burnoutMode;
			this.step = 0;
		}
	}

	public final void restart() {
		this.step = 0;
		this.idle = false;
		this.paused = false;
		
		Assets.get().musicPlayer.setVolume(1.0f);

		// Reset sound enabled flag
		this.soundEnabled = !GameState.burnoutMode;
		this.timer = 8;
		
		int size = this.lanes.size();
		for(int i = 0; i < size; i++) {
			BeatTracker lane = (BeatTracker) this.lanes.get(i);
			// Walks backwards so that remove(j) never shifts an entry that is still to be visited.
			for(int j = lane.beats.size() - 1; j >= 0; j--) {
				Hit beat = (Hit) lane.beats.get(j);
				lane.beatPool.free(beat);
				lane.beats.remove(j);
			}
			lane.rating1Count = 0;
			lane.rating2Count = 0;
			lane.rating3Count = 0;
			lane.rating0Count = 0;
			lane.lastRating = 4;
		}
		
		Assets.get().musicPlayer.play();
	}

	public final void onHit(int id, int offset) {
		// Ids outside 0 to 6, and mapped indices outside the lane list, are ignored.
		if(id >= 0 && id < 7) {
			int index = layout.laneIndex[id];
			
			if(index >= 0 && index < lanes.size())
				((BeatTracker)this.lanes.get(index)).registerHit(offset);
		}
	}
}
