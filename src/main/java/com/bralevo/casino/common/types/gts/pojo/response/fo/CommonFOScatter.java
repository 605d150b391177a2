package com.bralevo.casino.common.types.gts.pojo.response.fo;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * 		&lt;complexType>
 *   		&lt;complexContent>
 *     			&lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       			&lt;attribute name="length" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       			&lt;attribute name="offsets" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       			&lt;attribute name="payout" type="{http://www.w3.org/2001/XMLSchema}double" />
 *       			&lt;attribute name="spins" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       			&lt;attribute name="bonusDisplay" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     			&lt;/restriction>
 *   		&lt;/complexContent>
 * 		&lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Scatter")
public class CommonFOScatter implements IData {

    /**
     * All attributes are optional and boxed; an absent one reads back as null, not 0.
     */
    @XmlAttribute
    protected Integer length;
    /**
     * offsets is free text as in the schema above (anySimpleType), so its format is not checked
     * here.
     */
    @XmlAttribute
    protected String offsets;
    @XmlAttribute
    protected Double payout;
    /**
     * spins is an int in the schema while CommonFOFreeGames.spins is a Long, so values do not move
     * between them without a conversion.
     */
    @XmlAttribute
    protected Integer spins;
    /**
     * bonusDisplay is a plain string, so its whitespace is kept as written, with no collapsing
     * adapter.
     */
    @XmlAttribute
    protected String bonusDisplay;

    /**
     * Gets the value of the bonusDisplay property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBonusDisplay() {
        return bonusDisplay;
    }

    /**
     * Sets the value of the bonusDisplay property.
     * 
     * @param bonusDisplay
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBonusDisplay(String bonusDisplay) {
        this.bonusDisplay = bonusDisplay;
    }
    /**
     * Gets the value of the length property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getLength() {
        return length;
    }

    /**
     * Sets the value of the length property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setLength(Integer value) {
        this.length = value;
    }

    /**
     * Gets the value of the offsets property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOffsets() {
        return offsets;
    }

    /**
     * Sets the value of the offsets property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOffsets(String value) {
        this.offsets = value;
    }

    /**
     * Gets the value of the payout property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getPayout() {
        return payout;
    }

    /**
     * Sets the value of the payout property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setPayout(Double value) {
        this.payout = value;
    }

    /**
     * Gets the value of the spins property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getSpins() {
        return spins;
    }

    /**
     * Sets the value of the spins property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setSpins(Integer value) {
        this.spins = value;
    }

    /**
     * The fields are printed in a different order from their declaration; bonusDisplay comes
     * first.
     */
    @GwtIncompatible
    @Override
    public String toString() {
        return "Scatter [bonusDisplay=" + bonusDisplay + ", length=" + length + ", offsets=" + offsets + ", payout=" + payout + ", spins=" + spins + "]";
    }

}
