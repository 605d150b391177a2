/*
 * Returns stake configuration: default, minimum and maximum stake plus maximum win as optional
 * attributes, and any number of Option child elements, each holding a stake increment and its
 * period. Only option appears in propOrder because the other properties are attributes, which
 * propOrder does not order.
 */
package com.bralevo.casino.common.types.gts.pojo.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IInfo;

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
 */
@XmlRootElement(name = "EEGConfigResponse")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "option" })
public class CommonEEGConfigResponse extends Errorable implements IInfo
{
	// Each Option element becomes one list entry, in document order. With no Option elements the
	// field stays null until getOption is called.
	@XmlElement(name = "Option")
	protected List<CommonOption> option;
	// All four limits are optional; a missing attribute leaves its field null, not zero.
	@XmlAttribute
	protected Double defaultStake;
	@XmlAttribute
	protected Double maxStake;
	@XmlAttribute
	protected Double maxWin;
	@XmlAttribute
	protected Double minStake;
	
    // Replaces null with an empty list so callers can append directly. After setOption(null), the
    // next call creates a fresh list.
    public List<CommonOption> getOption()
    {
        if (option == null) {
            option = new ArrayList<CommonOption>();
        }
        return this.option;
    }
	
    public void setOption(List<CommonOption> option)
    {
    	this.option = option;
    }    

    public Double getDefaultStake()
    {
        return defaultStake;
    }

    public void setDefaultStake(Double defaultStake)
    {
        this.defaultStake = defaultStake;
    }
    
    public Double getMaxStake()
    {
        return maxStake;
    }

    public void setMaxStake(Double maxStake)
    {
        this.maxStake = maxStake;
    }

    public Double getMaxWin()
    {
        return maxWin;
    }

    public void setMaxWin(Double maxWin)
    {
        this.maxWin = maxWin;
    }    

	public Double getMinStake()
	{
		return minStake;
	}
	
	public void setMinStake(Double minStake)
	{
		this.minStake = minStake;
	}
	
    @Override 
    @GwtIncompatible public String toString()
    {
        return "EEGConfigResponse [option=" + option + ", defaultStake=" + defaultStake
				+ ", maxStake=" + maxStake + ", maxWin=" + maxWin + ", minStake=" + minStake
				+ ", " + super.toString() + "]";
    }
}
