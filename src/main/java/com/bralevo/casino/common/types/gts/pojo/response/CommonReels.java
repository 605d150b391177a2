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
 * JAXB binds the fields directly rather than the getters, so the lazy list creation in getReel
 * does not run during unmarshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "reel"
})
@XmlRootElement(name = "Reels")
public class CommonReels implements IData {

    // Required, yet an empty list is still possible: after unmarshalling with no Reel elements the
    // field stays null until getReel is called.
    @XmlElement(name = "Reel", required = true)
    protected List<CommonReel> reel;
    // Nothing here checks numReels against the size of the reel list; the two can disagree.
    @XmlAttribute(required = true)
    protected Long numReels;
    @XmlAttribute(required = true)
    protected Long reelset;

    /**
     * Gets the value of the reel property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot.
     * Therefore any modification you make to the returned list will be present
     * inside the JAXB object.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getReel().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link CommonReel}
     */
    public List<CommonReel> getReel() {
        // Lazy creation means getReel never returns null, though the field itself can be null.
        if (reel == null) {
            reel = new ArrayList<>();
        }
        return this.reel;
    }

    // Stores the caller's list by reference, so later changes by the caller show up here; passing
    // null brings back the lazy empty list on the next getReel.
    public void setReel(List<CommonReel> reel) {
        this.reel = reel;
    }

    /**
     * Gets the value of the numReels property.
     *
     * @return possible object is {@link Long }
     */
    public Long getNumReels() {
        return numReels;
    }

    /**
     * Sets the value of the numReels property.
     *
     * @param value allowed object is {@link Long }
     */
    public void setNumReels(Long value) {
        this.numReels = value;
    }

    /**
     * Gets the value of the reelset property.
     *
     * @return possible object is {@link Long }
     */
    public Long getReelset() {
        return reelset;
    }

    /**
     * Sets the value of the reelset property.
     *
     * @param value allowed object is {@link Long }
     */
    public void setReelset(Long value) {
        this.reelset = value;
    }

    @Override
    @GwtIncompatible
    public String toString() {
        // Reads the field, not getReel, so an untouched list prints as null rather than [].
        return "Reels [reel=" + reel + ", numReels=" + numReels + ", reelset=" + reelset + "]";
    }

}
