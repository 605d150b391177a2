package com.bralevo.casino.common.types.gts.pojo.request;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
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
 *       &lt;attribute name="gameTitle" use="required" type="{http://www.w3.org/2001/XMLSchema}NCName" />
 *       &lt;attribute name="gameId" use="required" type="{http://www.w3.org/2001/XMLSchema}long" />
 *       &lt;attribute name="drawId" type="{http://www.w3.org/2001/XMLSchema}long" />
 *       &lt;attribute name="index" type="{http://www.w3.org/2001/XMLSchema}int" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "EEGLoadResultsRequest")
public class CommonEEGLoadResultsRequest implements IInfo {

    /**
     * No XmlType annotation here, unlike the sibling requests, so JAXB gives this class its
     * default type name instead of an anonymous type.
     */
    @XmlAttribute(required = true)
    protected Long gameId;
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "NCName")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String gameTitle;
    /**
     * Optional, so null means the request carried no draw.
     */
    @XmlAttribute(required = false)
    protected Long drawId;
    /**
     * Optional boxed Integer, so an absent index reads as null rather than 0.
     */
    @XmlAttribute
    protected Integer index;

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

    /**
     * @return the drawId
     */
    public Long getDrawId() {
        // Null is an expected value here, not only the result of an error.
        return drawId;
    }

    /**
     * @param drawId the drawId to set
     */
    public void setDrawId(Long drawId) {
        this.drawId = drawId;
    }

    /**
     * @return the index
     */
    public Integer getIndex() {
        // May be null, and unboxing it to int without a check throws.
        return index;
    }

    /**
     * @param index the index to set
     */
    public void setIndex(Integer index) {
        this.index = index;
    }

    /**
     * Excluded from GWT builds. Null optional fields print as the word null.
     */
    @Override
    @GwtIncompatible
    public String toString() {
        return "CommonEEGLoadResultsRequest [gameId=" + gameId + ", gameTitle=" + gameTitle + ", drawId=" + drawId
                + ", index=" + index + "]";
    }
    
    
}
