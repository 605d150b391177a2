package com.bralevo.casino.common.types.gts.pojo.request;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="winlines" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="type" use="required" type="{http://www.w3.org/2001/XMLSchema}NCName" />
 *       &lt;attribute name="pick" use="required" type="{http://www.w3.org/2001/XMLSchema}NCName" />
 *       &lt;attribute name="stake" use="required" type="{http://www.w3.org/2001/XMLSchema}double" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "Bet")
public class CommonBet implements IData {

	/**
	 * Optional attribute, so null is normal here and is simply left out when marshalling. It is
	 * collapsed like pick and type.
	 */
	@XmlAttribute
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String winlines;
	
	/**
	 * Declared as NCName in the schema, but the Java side only collapses whitespace, so values
	 * with spaces or colons still bind.
	 */
	@XmlAttribute(required = true)
    @XmlSchemaType(name = "NCName")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String pick;
    /**
     * A boxed Double, so a missing stake reads as null rather than 0.0. Callers that unbox it must
     * check for null first. A value that is not a number makes unmarshalling fail or report an
     * event, depending on the handler.
     */
    @XmlAttribute(required = true)
    protected Double stake;
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "NCName")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String type;

    /**
     * @return the winlines
     */
    public String getWinlines() {
		// Null when the Bet element carried no winlines attribute.
		return winlines;
	}

	/**
	 * @param winlines the winlines to set
	 */
	public void setWinlines(String winlines) {
		this.winlines = winlines;
	}

	/**
     * Gets the value of the pick property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPick() {
        return pick;
    }

    /**
     * Sets the value of the pick property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPick(String value) {
        this.pick = value;
    }

    /**
     * Gets the value of the stake property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getStake() {
        // Null when the attribute was absent. Unboxing this result without a check throws
        // NullPointerException.
        return stake;
    }

    /**
     * Sets the value of the stake property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setStake(Double value) {
        this.stake = value;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setType(String value) {
        this.type = value;
    }

	/**
	 * Marked GwtIncompatible so this method is left out of GWT client code. Null fields print as
	 * the word null.
	 */
	@Override
	@GwtIncompatible
	public String toString() {
		return "CommonBet [winlines=" + winlines + ", pick=" + pick
				+ ", stake=" + stake + ", type=" + type + "]";
	}

}
