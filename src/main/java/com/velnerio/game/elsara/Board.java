/*
 * advance() turns frame time into whole steps. Each step() moves every lane's BeatTracker on,
 * rates beats left at the line, spawns that step's notes and tallies. Hits come through onHit(),
 * which is rated against progress. tally() rebuilds counts, combo and score from the trackers' own
 * totals, so calling it again with nothing new changes nothing. start, pause and reset move the
 * music together with the LaneManager's paused and idle flags.
 */
package com.velnerio.game.elsara;

/**
 * Plays a loaded level. Every step (the level's timingScale, in seconds) the beats of each lane
 * come one count closer to the line and the notes of the next step are spawned 8 counts above it,
 * so a note is hit best at the moment its beat's count goes from 1 to 0. Hits are rated 3 (nearest
 * that moment) to 0 (far off), and so is a beat let past the line unhit.
 */
public final class Board {
	public DrumLayout drumLayout;
	public LaneManager laneManager;
	public TouchLayout touchLayout;

	/** The part of the current step that has passed, 0 to 1. */
	public float progress = 0;
	/** This run's ratings: 3, 2, 1 and 0. */
	public int perfects = 0, goods = 0, oks = 0, bads = 0;
	/** 300 points for a rating of 3, 200 for 2, 100 for 1; in burnout the longest streak. */
	public long score = 0;
	/** Set once the last note has passed the line. */
	public boolean finished = false;
	/** More than half the notes rated 0. */
	public boolean failed = false;
	/** Burnout: each tenth hit in a row earns the lightning, shown with this frame interval. */
	public boolean lightningReady = false;
	public float lightningInterval = 0.1f;

	private final boolean[][] notes;
	private final float stepTime;
	private final int noteCount;
	private float elapsed = 0;
	private int bestStreak = 0;
	/** Beats let past the line unhit, not yet added to GameState.missCount. */
	private int misses = 0;

	public Board(LevelLoader loader) {
		drumLayout = new DrumLayout(loader.laneMask);
		laneManager = new LaneManager(loader, drumLayout);
		touchLayout = new TouchLayout();
		notes = loader.notes;
		stepTime = loader.timingScale;
		noteCount = loader.noteCount;
	}

	/** Plays from the beginning, or on from where pause() stopped. */
	public final void start() {
		// Only a pause with a level under way resumes the music; from idle, or when not paused,
		// the level is begun again.
		if (laneManager.paused && !laneManager.idle) {
			laneManager.paused = false;
			Assets.get().musicPlayer.play();
		} else {
			begin();
		}
	}

	public final void pause() {
		laneManager.paused = true;
		Assets.get().musicPlayer.pause();
	}

	/** Goes back to the level's start; the next start() plays from there. */
	public final void reset() {
		begin();
		pause();
		// idle stops advance() and makes the next start() take the begin() path.
		laneManager.idle = true;
	}

	private void begin() {
		Assets.get().musicPlayer.rewind();
		laneManager.restart();
		laneManager.comboCount = 0;
		elapsed = 0;
		progress = 0;
		bestStreak = 0;
		misses = 0;
		finished = false;
		failed = false;
		lightningReady = false;
		perfects = goods = oks = bads = 0;
		score = 0;
	}

	public final void update(float deltaTime) {
		advance(deltaTime, false);
	}

	/** Plays the level with no input: each beat strikes its drum as it reaches the line. */
	public final void updatePreview(float deltaTime) {
		advance(deltaTime, true);
	}

	private void advance(float deltaTime, boolean preview) {
		if (laneManager.idle || laneManager.paused || finished)
			return;
		elapsed += deltaTime;
		// Catches up over slow frames: with a stepTime of 0.5 s and 1.2 s elapsed, two steps run
		// and progress becomes 0.2 / 0.5 = 0.4.
		while (elapsed >= stepTime && !finished) {
			elapsed -= stepTime;
			step(preview);
		}
		progress = elapsed / stepTime;
	}

	private void step(boolean preview) {
		boolean empty = true;
		for (int lane = 0; lane < laneManager.lanes.size(); lane++) {
			BeatTracker tracker = (BeatTracker) laneManager.lanes.get(lane);
			// Flash time is counted in steps, not drawn frames.
			if (tracker.ratingFlashFrames > 0 && --tracker.ratingFlashFrames == 0)
				tracker.lastRating = 4;
			// a beat still at the line now passes it
			for (int i = 0; i < tracker.beats.size(); i++) {
				Hit beat = (Hit) tracker.beats.get(i);
				// Only real play counts these as misses; a preview lets them pass unrated.
				if (beat.count == 0 && beat.lastIndex == 0 && !preview) {
					tracker.recordRating(0);
					misses++;
				}
			}
			if (tracker.updateBeats() && preview)
				((DrumPiece) drumLayout.pieces.get(lane)).playSound();
			// Lanes shorter than the level spawn nothing past their end.
			if (laneManager.step < notes[lane].length && notes[lane][laneManager.step])
				tracker.spawnBeat();
			empty &= tracker.beats.isEmpty();
		}
		laneManager.step++;
		tally();
		// The level ends once every lane is empty and the step index has passed lane 0's notes.
		// Failing needs more than half of them rated 0, for example 6 of 10 notes.
		if (empty && laneManager.step >= notes[0].length) {
			finished = true;
			failed = bads * 2 > noteCount;
		}
	}

	/** Strikes the drum of a TouchLayout hitbox (-1 for none) and rates its lane's nearest beat. */
	public final void onHit(int hitbox) {
		drumLayout.strike(hitbox);
		// The rating takes progress as a percentage, so 0.4 gives 40.
		laneManager.onHit(hitbox, (int) (progress * 100));
		tally();
	}

	/** Sums the lanes' ratings and follows the streak of hits they make. */
	private void tally() {
		int p = 0, g = 0, o = 0, b = 0;
		for (int lane = 0; lane < laneManager.lanes.size(); lane++) {
			BeatTracker tracker = (BeatTracker) laneManager.lanes.get(lane);
			p += tracker.rating3Count;
			g += tracker.rating2Count;
			o += tracker.rating1Count;
			b += tracker.rating0Count;
		}
		// These are the ratings 1 to 3 added since the last tally. Any new 0 first resets the
		// combo, so a miss and a hit in one step leave a combo of 1.
		int hits = p + g + o - perfects - goods - oks;
		if (b > bads)
			laneManager.comboCount = 0;
		laneManager.comboCount += hits;
		bestStreak = Math.max(bestStreak, laneManager.comboCount);
		// With a combo of 9, one more hit makes 10 and earns the lightning in burnout.
		if (GameState.burnoutMode && hits > 0 && laneManager.comboCount % 10 == 0)
			lightningReady = true;
		perfects = p;
		goods = g;
		oks = o;
		bads = b;
		// Two 3s and one 2 score 300 * 2 + 200 = 800.
		score = GameState.burnoutMode ? bestStreak : 300L * p + 200L * g + 100L * o;
	}

	/** Called once a finished run is saved: adds its unhit notes to GameState.missCount. */
	public final void saveProgress() {
		GameState.missCount += misses;
		// Zeroed so that a second call adds nothing.
		misses = 0;
	}
}
