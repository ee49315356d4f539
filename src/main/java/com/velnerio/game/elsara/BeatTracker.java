package com.velnerio.game.elsara;

import java.util.ArrayList;
import java.util.List;

import com.gamelib.framework.core.Pool;

public final class BeatTracker {

    public List beats = new ArrayList();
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
    
    public final boolean updateBeats() {
        boolean startedMiss = false;
        synchronized(this) {
            for (int i = 0; i < beats.size(); i++) {
                Hit b = (Hit)beats.get(i);
                b.count--;
                    
                if (b.count == 0) {
                   startedMiss = true;
                } 
                else if (b.count < 0) {
                   beatPool.free(b);
                   beats.remove(i);
                   i--;
                }
            }
        }
        return startedMiss;
    };
    
}
