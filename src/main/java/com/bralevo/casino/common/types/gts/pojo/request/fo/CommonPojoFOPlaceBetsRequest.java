package com.bralevo.casino.common.types.gts.pojo.request.fo;

import com.bralevo.casino.common.types.gts.pojo.request.CommonBet;
import com.bralevo.core.common.types.api.IInfo;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * FOPlaceBetsRequest for pojo protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "FOPlaceBetsRequest")
public class CommonPojoFOPlaceBetsRequest implements IInfo {

    /**
     * Each bet is a repeated Bet child element; with no Bet elements the list may be null rather
     * than empty.
     */
    @XmlElement(name = "Bet", required = true)
    protected List<CommonBet> bet;

    /**
     * Game id, draw id and title are optional on this request, unlike its sibling requests, so any
     * of them may be null.
     */
    @XmlAttribute
    protected Long gameId;


    @XmlAttribute
    protected Long drawId;

    @XmlAttribute
    @XmlSchemaType(name = "NCName")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String gameTitle;

    /**
     * Gets the value of the bet property.
     *
     * @return
     * 		bet list
     */
    public List<CommonBet> getBet() {
        // Returns the live list, not a copy, so changes made by the caller change this request.
        return bet;
    }

    /**
     * Sets the value of the bet property.
     *
     * @param value
     *            bet list
     */
    public void setBet(List<CommonBet> value) {
        // Stores the given reference as is; later changes to that list show up here.
        this.bet = value;
    }

    /**
     * Gets the value of the gameId property.
     *
     * @return
     *     possible object is
     *     {@link Long }
     *
     */
    public Long getGameId() {
        return gameId;
    }

    /**
     * Sets the value of the gameId property.
     *
     * @param value
     *     allowed object is
     *     {@link Long }
     *
     */
    public void setGameId(Long value) {
        this.gameId = value;
    }

    public Long getDrawId() {
        return drawId;
    }

    public void setDrawId(Long drawId) {
        this.drawId = drawId;
    }

    /**
     * Gets the value of the gameTitle property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getGameTitle() {
        return gameTitle;
    }

    /**
     * Sets the value of the gameTitle property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setGameTitle(String value) {
        this.gameTitle = value;
    }

}
