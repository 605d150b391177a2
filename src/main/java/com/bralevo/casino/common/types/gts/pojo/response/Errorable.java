package com.bralevo.casino.common.types.gts.pojo.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * The field access type is set here so that subclasses inherit these attributes without getters
 * being bound as well.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public abstract class Errorable {

    /**
     * Optional, so a null error is how the code tells success apart; the adapter trims whitespace,
     * as an NCName has none.
     */
    @XmlAttribute
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String error;
    /**
     * Free-form text with no whitespace collapsing, unlike error.
     */
    @XmlAttribute
    @XmlSchemaType(name = "anySimpleType")
    protected String errorSource;
    @XmlAttribute
    @XmlSchemaType(name = "anySimpleType")
    protected String errorDebug;
    @XmlAttribute
    @XmlSchemaType(name = "anySimpleType")
    protected String errorText;

    /**
     * Gets the value of the error property.
     *
     * @return possible object is {@link String }
     */
    public String getError() {
        return error;
    }

    /**
     * Sets the value of the error property.
     *
     * @param value allowed object is {@link String }
     */
    public void setError(String value) {
        this.error = value;
    }

    /**
     * Gets the value of the errorSource property.
     *
     * @return possible object is {@link String }
     */
    public String getErrorSource() {
        return errorSource;
    }

    /**
     * Sets the value of the errorSource property.
     *
     * @param value allowed object is {@link String }
     */
    public void setErrorSource(String value) {
        this.errorSource = value;
    }

    /**
     * Gets the value of the errorDebug property.
     *
     * @return possible object is {@link String }
     */
    public String getErrorDebug() {
        return errorDebug;
    }

    /**
     * Sets the value of the errorDebug property.
     *
     * @param value allowed object is {@link String }
     */
    public void setErrorDebug(String value) {
        this.errorDebug = value;
    }

    /**
     * Gets the value of the errorText property.
     *
     * @return possible object is {@link String }
     */
    public String getErrorText() {
        return errorText;
    }

    /**
     * Sets the value of the errorText property.
     *
     * @param value allowed object is {@link String }
     */
    public void setErrorText(String value) {
        this.errorText = value;
    }

    @Override
    public String toString() {
        // Has no brackets or class name, because subclasses wrap it inside their own output.
        return "error=" + error + ", errorSource=" + errorSource + ", errorDebug=" + errorDebug + ", errorText=" + errorText;
    }

}
