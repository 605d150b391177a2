package com.bralevo.casino.common.types.gts.pojo.request;

import com.bralevo.core.common.types.api.IInfo;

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
 *       &lt;attribute name="gameTitle" use="required" type="{http://www.w3.org/2001/XMLSchema}NCName" />
 *       &lt;attribute name="play4fun" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "EEGOpenGameRequest")
public class CommonEEGOpenGameRequest implements IInfo {

    @XmlAttribute(required = true)
    @XmlSchemaType(name = "NCName")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String gameTitle;
    /**
     * The XML name is play4fun while the field is play4Fun, so the explicit name keeps the
     * attribute spelling. Being a primitive, a missing attribute reads as false.
     */
    @XmlAttribute(name = "play4fun", required = true)
    protected boolean play4Fun;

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
     * Gets the value of the play4Fun property.
     * 
     */
    public boolean isPlay4Fun() {
        return play4Fun;
    }

    /**
     * A second getter for the same field beside isPlay4Fun. Binding is field-based, so neither
     * getter affects the XML.
     */
    public boolean getPlay4Fun() {
        return play4Fun;
    }

    
    /**
     * Sets the value of the play4Fun property.
     * 
     */
    public void setPlay4Fun(boolean value) {
        // Cannot carry null, so there is no way to tell an unset flag from false.
        this.play4Fun = value;
    }

}
