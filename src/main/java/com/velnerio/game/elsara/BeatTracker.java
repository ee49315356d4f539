/*
 * Tracks rhythm beats as pooled Hit objects and tallies how well the player's taps line up with
 * them. Each beat counts down the steps left until it should be hit. spawnBeat adds a beat eight
 * steps away, and updateBeats moves every beat one step closer each time it is called, recycling
 * beats that have passed. registerHit rates a tap against the nearest unrated beat. Ratings run
 * from 3 (closest) down to 0, each value has its own counter, and every new rating sets a
 * two-frame flash.
 */
package com.velnerio.game.elsara;

import java.util.ArrayList;
import java.util.List;

import com.elsara.game.framework.Pool;

public final class BeatTracker {

    public List beats = new ArrayList();
    /**
     * Starts at 4, a value registerHit never produces.
     */
    public int lastRating = 4;
    public int ratingFlashFrames = 0;
    public int rating1Count = 0;
    public int rating2Count = 0;
    public int rating3Count = 0;
    public int rating0Count = 0;
    
    Pool beatPool;
    
    public BeatTracker () {
        Pool.Factory beatFactory = new Pool.Factory() {
            @Override
            public final Object create() {
                return new Hit();
            }
        };
        
        beatPool = new Pool(beatFactory, 10);
    
    }   
    
    public final void spawnBeat() {
        Hit b = (Hit)beatPool.obtain();
        // lastIndex must be reset to 0 (unrated), because a beat that was rated and then freed
        // comes back from the pool with -1.
        b.count =  8;
        b.lastIndex = 0;
                
        beats.add(b);
    }
    
    public final void recordRating(int rating) {
        lastRating = rating;
        ratingFlashFrames = 2;
        
        if (rating == 1) {
            rating1Count = rating1Count + 1;
        }
        else if (rating == 2) {
            rating2Count = rating2Count + 1;
        }
        else if (rating == 3) {
            rating3Count = rating3Count + 1;
        }
        else if (rating == 0) {
            rating0Count = rating0Count + 1;
        }               
    }
    
    /**
     * Rates the unrated beat nearest the line, if one is within a step of it. offset is the part
     * of the current step that has passed, in hundredths, so a beat at count c is 100 * c - offset
     * from the moment it is hit best. A rated beat is marked with lastIndex -1.
     */
    public final void registerHit(int offset) {
        Hit nearest = null;
        // Only beats within one step (100 hundredths) qualify, and the <= test means a later beat
        // in the list wins a tie.
        int distance = 100;
        synchronized(this) {
            for (int i = 0; i < beats.size(); i++) {
                Hit b = (Hit)beats.get(i);
                int d = Math.abs(b.count * 100 - offset);
                if (b.lastIndex == 0 && d <= distance) {
                    nearest = b;
                    distance = d;
                }
            }
        }
        if (nearest != null) {
            nearest.lastIndex = -1;
            // Example: a beat at count 0 with offset 30 gives distance 30 and rating 2, while a
            // beat at count 1 with the same offset gives 70, which would rate 1.
            recordRating(distance <= 25 ? 3 : distance <= 50 ? 2 : distance <= 75 ? 1 : 0);
        }
    }
    
    public final boolean updateBeats() {
        boolean startedMiss = false;
        synchronized(this) {
            for (int i = 0; i < beats.size(); i++) {
                Hit b = (Hit)beats.get(i);
                b.count--;
                    
                // Reports true for any beat reaching 0, whether or not it was already rated; that
                // beat is removed on the next call, when its count drops below 0.
                if (b.count == 0) {
                   startedMiss = true;
                } 
                else if (b.count < 0) {
                   beatPool.free(b);
                   beats.remove(i);
                   // Steps back so the element shifted into slot i is still checked.
                   i--;
                }
            }
        }
        return startedMiss;
    };
    
}
