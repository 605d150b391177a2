package com.bralevo.casino.common.types.gts.pojo.request;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Class for UMS pojo authenticate request.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "UMSAuthenticateRequest")
@XmlType(name = "")
public class UMSAuthenticateRequest {
    /**
     * JAXB fills fields directly because of FIELD access, so setters are never called during
     * unmarshalling and any logic added to them would be skipped.
     */
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String buExclude;
    /**
     * The collapsed-string adapter trims the value and folds inner whitespace runs to one space
     * when reading, so a value padded with spaces still matches after parsing.
     */
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "NCName")

    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String clientPlatform;
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "NCName")

    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String clientType;
    @XmlAttribute(required = true)
    protected String clientVersion;
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "NCName")

    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String domain;
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "NCName")

    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String gameTitle;
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String hardSerial;
    /**
     * A primitive boolean cannot tell an absent attribute from false; if the attribute is missing,
     * the field stays false.
     */
    @XmlAttribute(required = true)
    protected boolean legacy;
    /**
     * Boxed Long lets a missing attribute stay null, so callers that unbox it must check for null
     * first.
     */
    @XmlAttribute(required = true)
    protected Long maxStake;
    @XmlAttribute(required = true)
    protected Long maxWinnings;
    @XmlAttribute(required = true)
    protected Long minStake;
    /**
     * Password and username are the only optional string attributes besides vssession; either may
     * be null after unmarshalling.
     */
    @XmlAttribute
    @XmlSchemaType(name = "NCName")

    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String password;
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "NCName")

    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String play4;
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "NCName")

    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String softSerial;
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "NCName")

    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String type;
    @XmlAttribute
    @XmlSchemaType(name = "NCName")

    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String username;
    /**
     * No adapter here, so surrounding whitespace in the session value is kept exactly as received.
     */
    @XmlAttribute
    @XmlSchemaType(name = "anySimpleType")
    protected String vssession;

    /**
     * Gets the value of the buExclude property.
     *
     * @return possible object is {@link String }
     */
    public String getBuExclude() {
        return buExclude;
    }

    /**
     * Sets the value of the buExclude property.
     *
     * @param value
     *            allowed object is {@link String }
     */
    public void setBuExclude(String value) {
        this.buExclude = value;
    }

    /**
     * Gets the value of the clientPlatform property.
     *
     * @return possible object is {@link String }
     */
    public String getClientPlatform() {
        return clientPlatform;
    }

    /**
     * Sets the value of the clientPlatform property.
     *
     * @param value
     *            allowed object is {@link String }
     */
    public void setClientPlatform(String value) {
        this.clientPlatform = value;
    }

    /**
     * Gets the value of the clientType property.
     *
     * @return possible object is {@link String }
     */
    public String getClientType() {
        return clientType;
    }

    /**
     * Sets the value of the clientType property.
     *
     * @param value
     *            allowed object is {@link String }
     */
    public void setClientType(String value) {
        this.clientType = value;
    }

    /**
     * Gets the value of the clientVersion property.
     *
     * @return possible object is {@link String }
     */
    public String getClientVersion() {
        return clientVersion;
    }

    /**
     * Sets the value of the clientVersion property.
     *
     * @param value
     *            allowed object is {@link String }
     */
    public void setClientVersion(String value) {
        this.clientVersion = value;
    }

    /**
     * Gets the value of the domain property.
     *
     * @return possible object is {@link String }
     */
    public String getDomain() {
        return domain;
    }

    /**
     * Sets the value of the domain property.
     *
     * @param value
     *            allowed object is {@link String }
     */
    public void setDomain(String value) {
        this.domain = value;
    }

    /**
     * Gets the value of the gameTitle property.
     *
     * @return possible object is {@link String }
     */
    public String getGameTitle() {
        return gameTitle;
    }

    /**
     * Sets the value of the gameTitle property.
     *
     * @param value
     *            allowed object is {@link String }
     */
    public void setGameTitle(String value) {
        this.gameTitle = value;
    }

    /**
     * Gets the value of the hardSerial property.
     *
     * @return possible object is {@link String }
     */
    public String getHardSerial() {
        return hardSerial;
    }

    /**
     * Sets the value of the hardSerial property.
     *
     * @param value
     *            allowed object is {@link String }
     */
    public void setHardSerial(String value) {
        this.hardSerial = value;
    }

    /**
     * Gets the value of the legacy property.
     *
     */
    public boolean isLegacy() {
        return legacy;
    }

    /**
     * Sets the value of the legacy property.
     *
     */
    public void setLegacy(boolean value) {
        this.legacy = value;
    }

    /**
     * Gets the value of the maxStake property.
     *
     * @return possible object is {@link Long }
     */
    public Long getMaxStake() {
        return maxStake;
    }

    /**
     * Sets the value of the maxStake property.
     *
     * @param value
     *            allowed object is {@link Long }
     */
    public void setMaxStake(Long value) {
        this.maxStake = value;
    }

    /**
     * Gets the value of the maxWinnings property.
     *
     * @return possible object is {@link Long }
     */
    public Long getMaxWinnings() {
        return maxWinnings;
    }

    /**
     * Sets the value of the maxWinnings property.
     *
     * @param value
     *            allowed object is {@link Long }
     */
    public void setMaxWinnings(Long value) {
        this.maxWinnings = value;
    }

    /**
     * Gets the value of the minStake property.
     *
     * @return possible object is {@link Long }
     */
    public Long getMinStake() {
        return minStake;
    }

    /**
     * Sets the value of the minStake property.
     *
     * @param value
     *            allowed object is {@link Long }
     */
    public void setMinStake(Long value) {
        this.minStake = value;
    }

    /**
     * Gets the value of the password property.
     *
     * @return possible object is {@link String }
     */
    public String getPassword() {
        return password;
    }

    /**
     * Sets the value of the password property.
     *
     * @param value
     *            allowed object is {@link String }
     */
    public void setPassword(String value) {
        this.password = value;
    }

    /**
     * Gets the value of the play4 property.
     *
     * @return possible object is {@link String }
     */
    public String getPlay4() {
        return play4;
    }

    /**
     * Sets the value of the play4 property.
     *
     * @param value
     *            allowed object is {@link String }
     */
    public void setPlay4(String value) {
        this.play4 = value;
    }

    /**
     * Gets the value of the softSerial property.
     *
     * @return possible object is {@link String }
     */
    public String getSoftSerial() {
        return softSerial;
    }

    /**
     * Sets the value of the softSerial property.
     *
     * @param value
     *            allowed object is {@link String }
     */
    public void setSoftSerial(String value) {
        this.softSerial = value;
    }

    /**
     * Gets the value of the type property.
     *
     * @return possible object is {@link String }
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     *
     * @param value
     *            allowed object is {@link String }
     */
    public void setType(String value) {
        this.type = value;
    }

    /**
     * Gets the value of the username property.
     *
     * @return possible object is {@link String }
     */
    public String getUsername() {
        return username;
    }

    /**
     * Sets the value of the username property.
     *
     * @param value
     *            allowed object is {@link String }
     */
    public void setUsername(String value) {
        this.username = value;
    }

    /**
     * Gets the value of the vssession property.
     *
     * @return possible object is {@link String }
     */
    public String getVssession() {
        return vssession;
    }

    /**
     * Sets the value of the vssession property.
     *
     * @param value
     *            allowed object is {@link String }
     */
    public void setVssession(String value) {
        this.vssession = value;
    }

    /**
     * The password and vssession values are masked in the output, so they do not appear when this
     * request is logged.
     */
    @Override
    public String toString() {
        // Null fields print as the word null; the legacy flag always prints true or false.
        return "UMSAuthenticateRequest [buExclude=" + buExclude + ", clientPlatform=" + clientPlatform + ", clientType=" + clientType + ", clientVersion=" + clientVersion + ", domain=" + domain + ", gameTitle=" + gameTitle + ", hardSerial=" + hardSerial + ", legacy=" + legacy + ", maxStake=" + maxStake + ", maxWinnings=" + maxWinnings + ", minStake=" + minStake + ", password=" + (password == null ? null : "****") + ", play4=" + play4 + ", softSerial=" + softSerial + ", type=" + type + ", username=" + username + ", vssession=" + (vssession == null ? null : "****") + "]";
    }

}
