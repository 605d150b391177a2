/*
 * Binds a Prizes XML element that wraps a flat list of Prize children, used as the prizes part of
 * CommonFOGameConfig.
 */
package com.bralevo.casino.common.types.gts.pojo.response.fo;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IData;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Prizes")
public class CommonFOPrizes implements IData {

    @XmlElement(name = "Prize")
    protected List<CommonFOPrize> prize;

    /**
     * Creates the list on first read, so callers always get a live, non-null list to read or
     * append to, even when no Prize element was present.
     */
    public List<CommonFOPrize> getPrize() {
        if (prize == null) {
            prize = new ArrayList<>();
        }
        return prize;
    }

    public void setPrize(List<CommonFOPrize> prize) {
        this.prize = prize;
    }

    @GwtIncompatible
    @Override
    public String toString() {
        return "Prizes [prize=" + prize + "]";
    }

}
