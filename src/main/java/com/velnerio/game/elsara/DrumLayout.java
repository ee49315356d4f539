package com.velnerio.game.elsara;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a 7-bit drum mask into pieces and lanes. laneIndex[lane] holds the position in pieces, or
 * -1 for an empty lane.
 */
public final class DrumLayout {
	public List pieces;
	public int[] laneIndex;
	int mask = 0;
	
	/**
	 * Create a new DrumLayout based on a given bitmask of piece IDs.
	 * @param inputMask Drum piece IDs.
	 */
	public DrumLayout(int inputMask) {
		pieces = new ArrayList();
		laneIndex = new int[7];
		// No drum pieces - initialize as -1.
		for (int i = 0; i < laneIndex.length; i++)
			laneIndex[i] = -1;
		// Save drum piece mask, remove extra bits.
		mask = inputMask & 0x7f;
		
		// Needs the trimmed mask and the -1 filled laneIndex set first.
		buildPieces();
	}
	
	/* ============= Initialization methods ========== */
	private void buildPieces() {
		// For each piece check if the bit is set in the mask
		if ((mask & 1) != 0) {
			DrumPiece drum = new DrumPiece(1);
			drum.lane = 5;
			pieces.add(drum);
		}
		if ((mask & 2) != 0) {
			DrumPiece drum = new DrumPiece(2);
			drum.lane = 4;
			pieces.add(drum);
		}
		if ((mask & 4) != 0) {
			DrumPiece drum = new DrumPiece(4);
			// Hi-hat sits in lane 3 next to the snare, or takes the snare's lane 4 when there is
			// no snare.
			if ((mask & 2) != 0) {
				drum.lane = 3;
			} else {
				drum.lane = 4;
			}
			pieces.add(drum);
		}
		if ((mask & 8) != 0) {
			DrumPiece drum = new DrumPiece(8);
			drum.lane = 1;
			pieces.add(drum);
		}
		if ((mask & 16) != 0) {
			DrumPiece drum = new DrumPiece(16);
			drum.lane = 2;
			pieces.add(drum);
		}
		if ((mask & 32) != 0) {
			DrumPiece drum = new DrumPiece(32);
			drum.lane = 6;
			pieces.add(drum);
		}
		if ((mask & 64) != 0) {
			DrumPiece drum = new DrumPiece(64);
			// Crash goes to lane 0 when hi tom or snare is present, otherwise to lane 1. e.g. mask
			// 0x41 (bass and crash) puts crash in lane 1.
			if ((mask & 8) != 0) {
				drum.lane = 0;
			} else if ((mask & 2) != 0) {
				drum.lane = 0;
			} else {
				drum.lane = 1;
			}
			pieces.add(drum);
		}
		
		// Built after all pieces are added, so the stored indices match list positions.
		for (int i = 0, end = pieces.size(); i < end; i++) {
			int lane = ((DrumPiece)pieces.get(i)).lane;
			if (lane >= 0 && lane < laneIndex.length)
				laneIndex[lane] = i;
		}
	}
		
	public final void strike(int lane) {
		// Out-of-range lanes and empty lanes are ignored.
		if (lane < 0 || lane >= laneIndex.length)
			return;
		
		int index = laneIndex[lane];
		if (index >= 0)
			((DrumPiece)pieces.get(index)).playSound();
	}
}
