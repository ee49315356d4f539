/*
 * Keeps a local count of the player's currency points and keeps it in step with the TapjoyConnect
 * service. Spending and awarding change the local count at once and then send the request. Each
 * success callback then replaces the count with the total the service reports, while failures
 * leave the local value unchanged. Points earned elsewhere arrive through the earned-points
 * notifier, which the constructor registers and which adds to the count.
 */
package com.velnerio.game.elsara;

import com.tapjoy.TapjoyAwardPointsNotifier;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;

public final class PointsManager {
    
    private int points;

    TapjoyNotifier updatePointsNotifier = new TapjoyNotifier() {
        @Override
        public final void getUpdatePoints(String currencyName, int pointTotal) {
            points = pointTotal;
        }
        
        @Override
        public final void getUpdatePointsFailed(String error) {
        }
    };
    
    TapjoySpendPointsNotifier spendPointsNotifier = new TapjoySpendPointsNotifier() {
        @Override
        public final void getSpendPointsResponse(String currencyName, int pointTotal) {
            points = pointTotal;
        }
        
        @Override
        public final void getSpendPointsResponseFailed(String error) {
        }
    }; 
    
    TapjoyAwardPointsNotifier awardPointsNotifier = new TapjoyAwardPointsNotifier() {
        @Override
        public final void getAwardPointsResponse(String currencyName, int pointTotal) {
            points = pointTotal;
        }
        
        @Override
        public final void getAwardPointsResponseFailed(String error) {
        }
    };    
    
    TapjoyEarnedPointsNotifier earnedPointsNotifier = new TapjoyEarnedPointsNotifier() {
        @Override
        public final void earnedTapPoints(int pointsEarned) {
            points += pointsEarned;
        }
    };    
    
    public PointsManager() {
        TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(earnedPointsNotifier);
    }
    
    public final int getPoints() {
        return points;
    }
    
    public final void spendPoints(int pointsToSpend) {
        // Nothing is sent when the amount can't be afforded. The local total drops before the
        // request goes out, so canAfford sees the lower figure at once, and the service's reply
        // later overwrites it.
        if(canAfford(pointsToSpend)) {
            points -= pointsToSpend;
            TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(pointsToSpend, spendPointsNotifier);
        }        
    };
    
    public final void awardPoints(int pointsToAdd) {
        
        points += pointsToAdd;
        TapjoyConnect.getTapjoyConnectInstance().awardTapPoints(pointsToAdd, awardPointsNotifier);
    }
    
            
    public final boolean canAfford(int amount) {
        // Checks the local count only, which already includes spends and awards still awaiting a
        // reply.
        return amount <= points;
    }
}
