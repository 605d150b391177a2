package com.bralevo.casino.common.types.gts.pojo.response;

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
 * Every attribute is marked required, but that only shapes the generated schema; unmarshalling
 * leaves a missing one null, so callers must check.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "Scatter")
public class CommonScatter implements IData {

    /**
     * A boxed Long, so unboxing a missing length throws NullPointerException.
     */
    @XmlAttribute(required = true)
    protected Long length;
    /**
     * Offsets stay one raw string; any splitting or parsing is left to the caller.
     */
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String offsets;
    @XmlAttribute(required = true)
    protected Double payout;
    /**
     * The collapsed-string adapter trims and squeezes whitespace when reading, so the stored prize
     * is a single NMTOKEN-style token.
     */
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NMTOKEN")
    protected String prize;
    /**
     * A boxed Long; auto-unboxing a null value throws NullPointerException.
     */
    @XmlAttribute(required = true)
    protected Long spins;

    /**
     * Gets the value of the length property.
     *
     * @return possible object is {@link Long }
     */
    public Long getLength() {
        return length;
    }

    /**
     * Sets the value of the length property.
     *
     * @param value allowed object is {@link Long }
     */
    public void setLength(Long value) {
        this.length = value;
    }

    /**
     * Gets the value of the offsets property.
     *
     * @return possible object is {@link String }
     */
    public String getOffsets() {
        return offsets;
    }

    /**
     * Sets the value of the offsets property.
     *
     * @param value allowed object is {@link String }
     */
    public void setOffsets(String value) {
        this.offsets = value;
    }

    /**
     * Gets the value of the payout property.
     *
     * @return possible object is {@link Double }
     */
    public Double getPayout() {
        return payout;
    }

    /**
     * Sets the value of the payout property.
     *
     * @param value allowed object is {@link Double }
     */
    public void setPayout(Double value) {
        this.payout = value;
    }

    /**
     * Gets the value of the prize property.
     *
     * @return possible object is {@link String }
     */
    public String getPrize() {
        return prize;
    }

    /**
     * Sets the value of the prize property.
     *
     * @param value allowed object is {@link String }
     */
    public void setPrize(String value) {
        this.prize = value;
    }

    /**
     * Gets the value of the spins property.
     *
     * @return possible object is {@link Long }
     */
    public Long getSpins() {
        return spins;
    }

    /**
     * Sets the value of the spins property.
     *
     * @param value allowed object is {@link Long }
     */
    public void setSpins(Long value) {
        this.spins = value;
    }

    @Override
    @GwtIncompatible
    public String toString() {
        // Prints every field, including nulls, with no trimming or formatting.
        return "Scatter [length=" + length + ", offsets=" + offsets + ", payout=" + payout + ", prize=" + prize + ", spins=" + spins + "]";
    }

}
