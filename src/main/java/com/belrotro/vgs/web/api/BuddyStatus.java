/*
 * Maps buddy states to integer codes and back.
 */
package com.belrotro.vgs.web.api;

import com.belrotro.vgs.common.api.GameRTException;

public enum BuddyStatus 
{
    REQUEST(0),
    SENT(1), 
    FRIEND(2);
    
    private int intValue;
    
    private BuddyStatus(int intValue){
        this.intValue = intValue;
    }
    
    /**
     * Scans every constant for a matching current code, so 2 gives FRIEND while 7 throws
     * GameRTException.
     */
    public static BuddyStatus fromIntValue(int intValue){
        for(BuddyStatus buddyType : BuddyStatus.values()){
            if(buddyType.intValue == intValue)
                return buddyType;
        }
        throw new GameRTException("Unknown URL Value: " + intValue);
    }

    public int getIntValue() {
        return intValue;
    }

    public void setIntValue(int intValue) {
        this.intValue = intValue;
    }
}
