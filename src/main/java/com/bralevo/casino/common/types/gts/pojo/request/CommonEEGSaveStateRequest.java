package com.bralevo.casino.common.types.gts.pojo.request;

import com.bralevo.core.common.types.api.IInfo;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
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
 *       &lt;sequence>
 *         &lt;element ref="{}SavedState"/>
 *       &lt;/sequence>
 *       &lt;attribute name="gameTitle" use="required" type="{http://www.w3.org/2001/XMLSchema}NCName" />
 *       &lt;attribute name="ver" type="{http://www.w3.org/2001/XMLSchema}long" />
 *       &lt;attribute name="gameId" use="required" type="{http://www.w3.org/2001/XMLSchema}long" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "savedStates"
})
@XmlRootElement(name = "EEGSaveStateRequest")
public class CommonEEGSaveStateRequest implements IInfo {

    // Each SavedState child element becomes one list entry, in document order. With no such
    // elements, JAXB leaves the field null rather than using an empty list.
    @XmlElement(name = "SavedState", required = true)
    protected List<CommonSavedState> savedStates;
    @XmlAttribute(required = true)
    protected Long gameId;
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "NCName")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String gameTitle;
    // Optional, so null means no version was sent.
    @XmlAttribute
    protected Long ver;

    /**
     * Gets the value of the savedStates property.
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CommonSavedState }
     * 
     * 
     */
    public List<CommonSavedState> getSavedStates() {
        // May return null, unlike the usual generated list getters, because it never creates a
        // list. Callers must check for null before iterating or adding.
        return this.savedStates;
    }
    
    // Stores the given list itself, so later changes by the caller show up here. Passing null
    // removes all SavedState elements from the output.
    public void setSavedStates(List<CommonSavedState> value) {
        this.savedStates = value;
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
     * Gets the value of the ver property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getVer() {
        // Null when the ver attribute was absent.
        return ver;
    }

    /**
     * Sets the value of the ver property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setVer(Long value) {
        this.ver = value;
    }

}
