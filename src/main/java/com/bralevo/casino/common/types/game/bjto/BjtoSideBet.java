/*
 * Holds one bjto side bet for sending: a side bet amount and a plus three amount, each with its
 * own optional golden chips request data. BjtoMarshaller reads all four fields. It writes the plus
 * three part only when plusThree is non-null, and a chip list only when the matching golden chips
 * data holds chips. All fields start as null.
 */
package com.bralevo.casino.common.types.game.bjto;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.requests.tablegames.GoldenChipsRequestData;
import com.bralevo.core.common.types.api.IInfo;

public class BjtoSideBet implements IInfo {
    
    private Long sideBet;
    
    private GoldenChipsRequestData sideBetGC; // golden chips data
    
    private Long plusThree;
    
    /**
     * Golden chips for plusThree; the marshaller ignores it whenever plusThree itself is null.
     */
    private GoldenChipsRequestData plusThreeGC;
    
    public BjtoSideBet(){
        
    }
    
    public Long getSideBet() {
        return sideBet;
    }

    public void setSideBet(Long sideBet) {
        this.sideBet = sideBet;
    }

    public GoldenChipsRequestData getSideBetGC() {
        return sideBetGC;
    }

    public void setSideBetGC(GoldenChipsRequestData sideBetGC) {
        this.sideBetGC = sideBetGC;
    }

    public Long getPlusThree() {
        return plusThree;
    }

    public void setPlusThree(Long plusThree) {
        this.plusThree = plusThree;
    }

    public GoldenChipsRequestData getPlusThreeGC() {
        return plusThreeGC;
    }

    public void setPlusThreeGC(GoldenChipsRequestData plusThreeGC) {
        this.plusThreeGC = plusThreeGC;
    }

    /**
     * Excluded from GWT builds; it prints all four fields, including nulls, using the golden chips
     * objects' own toString.
     */
    @GwtIncompatible
    @Override
    public String toString() {
        return "BjtoSideBet [sideBet=" + this.sideBet
                + ", sideBetGC=" + this.sideBetGC
                + ", plusThree=" + this.plusThree
                + ", plusThreeGC=" + this.plusThreeGC + "]";
    }

}
