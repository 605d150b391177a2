/*
 * Groups a draw's odds table: a required payTableSet attribute, a list of Prize child elements and
 * one BetOdds child. propOrder makes Prize elements come before BetOdds in the XML, whatever order
 * the fields are declared in.
 */
package com.bralevo.casino.common.types.gts.pojo.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IData;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Use game common specification.
 * 
 *
 */
@XmlRootElement(name = "DrawOdds")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder =
{ "prize", "betOdds" })
public class CommonDrawOdds implements IData
{
    // Holds the single nested element; a missing BetOdds element leaves this null.
    @XmlElement(name = "BetOdds", required = true)
    protected CommonBetOdds betOdds;
    @XmlAttribute(required = true)
    protected Long payTableSet;
    @XmlElement(name = "Prize", required = true)
    protected List<CommonPrize> prize;
    
    // Creates the list on first access, so callers get an empty list instead of null and may add
    // to it in place. The returned list is the live field, not a copy.
    public List<CommonPrize> getPrize()
    {
        if (prize == null) {
            prize = new ArrayList<CommonPrize>();
        }
        return this.prize;
    }
    
    public void setPrize(List<CommonPrize> prize)
    {
    	this.prize = prize;
    }    

    public CommonBetOdds getBetOdds()
    {
        return betOdds;
    }

    public void setBetOdds(CommonBetOdds betOdds)
    {
        this.betOdds = betOdds;
    }

    public Long getPayTableSet()
    {
        return payTableSet;
    }

    public void setPayTableSet(Long payTableSet)
    {
        this.payTableSet = payTableSet;
    }

    @Override 
    @GwtIncompatible public String toString()
    {
        // Reads the field directly, so a prize list that was never fetched or set prints as null.
        return "DrawOdds [prize=" + prize + ", betOdds=" + betOdds
            + ", payTableSet=" + payTableSet + "]";
    }
}
