package com.bralevo.casino.common.types.gts.pojo.response;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Extends Errorable, so the whole composite can carry an error even when it holds no
 * sub-responses.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "CompositeResponse")
public class GtsCommonCompositeResponse extends Errorable {

    /**
     * JAXB picks the Java type from the element name; a child element not listed here is not bound
     * into responses, and a type not listed cannot be marshalled.
     */
    @XmlElements({
        @XmlElement(name = "CustomerBalanceResponse", type = CustomerBalanceInfo.class),
        @XmlElement(name = "CustomerFunBalanceResponse", type = CustomerFunBalanceInfo.class),
        @XmlElement(name = "CustomerAuthenticateResponse", type = CustomerAuthenticateInfo.class),
        @XmlElement(name = "UMSAuthenticateResponse", type = UMSAuthenticateResponse.class),
        @XmlElement(name = "KeepAliveResponse", type = KeepAliveResponse.class),
        @XmlElement(name = "BOLoginResponse", type = BOLoginResponse.class),
        @XmlElement(name = "BOSetTestCaseResponse", type = BOSetTestCaseResponse.class),
        @XmlElement(name = "EEGConfigResponse", type = CommonEEGConfigResponse.class),
        @XmlElement(name = "EEGCloseGameResponse", type = CommonEEGCloseGameResponse.class),
        @XmlElement(name = "EEGLoadOddsResponse", type = CommonEEGLoadOddsResponse.class),
        @XmlElement(name = "EEGLoadReelsResponse", type = CommonEEGLoadReelsResponse.class),
        @XmlElement(name = "EEGSettleBetsResponse", type = CommonEEGSettleBetsResponse.class),
        @XmlElement(name = "EEGPlaceBetsResponse", type = CommonEEGPlaceBetsResponse.class),
        @XmlElement(name = "EEGSaveStateResponse", type = CommonEEGSaveStateResponse.class),
        @XmlElement(name = "EEGLoadWinLinesResponse", type = CommonEEGLoadWinLinesResponse.class),
    })
    protected List<Object> responses;

    /**
     * A raw string; it is not parsed into a date type.
     */
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String date;
    /**
     * A boxed Long; it is null when the attribute is missing.
     */
    @XmlAttribute(required = true)
    protected Long elapsed;

    /**
     * Gets the value of the responses property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB
     * object. This is why there is not a <CODE>set</CODE> method for the responses property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getResponses().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the types listed in the {@link XmlElements} mapping of this field are allowed in the list.
     *
     *
     */
    public List<Object> getResponses() {
        // The only way to fill the list, as there is no setter; the list is made on first access.
        if (responses == null) {
            responses = new ArrayList<Object>();
        }
        return this.responses;
    }

    /**
     * Gets the value of the date property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getDate() {
        return date;
    }

    /**
     * Sets the value of the date property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setDate(String value) {
        this.date = value;
    }

    /**
     * Gets the value of the elapsed property.
     *
     * @return possible object is {@link Long }
     *
     */
    public Long getElapsed() {
        return elapsed;
    }

    /**
     * Sets the value of the elapsed property.
     *
     * @param value allowed object is {@link Long }
     *
     */
    public void setElapsed(Long value) {
        this.elapsed = value;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("GtsCommonCompositeResponse [");
        sb.append("responses=");
        // A null list and an empty list both print "responses=" with nothing after it.
        if (responses != null && !responses.isEmpty()) {
            sb.append("[");
            for (Object resp : responses) {
                sb.append(resp);
                // Every entry, the last included, is followed by a comma.
                sb.append(",");
            }
            sb.append("]");
        }
        sb.append(", date=");
        sb.append(date);
        sb.append(", ");
        sb.append("elapsed=");
        sb.append(elapsed);
        sb.append(", ");

        // The parent supplies the error fields with no brackets of its own, so they sit inside
        // this class's brackets.
        sb.append(super.toString());
        sb.append("]");
        return sb.toString();
    }

}
