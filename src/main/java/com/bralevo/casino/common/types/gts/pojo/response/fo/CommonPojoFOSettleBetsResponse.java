/*
 * Maps the FOSettleBetsResponse XML element. It returns the balance after settlement and the next
 * draw id as attributes, and the rest of its content comes from Errorable.
 */
package com.bralevo.casino.common.types.gts.pojo.response.fo;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.gts.pojo.response.Errorable;
import com.bralevo.core.common.types.api.IInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "FOSettleBetsResponse")
public class CommonPojoFOSettleBetsResponse extends Errorable implements IInfo {

    /**
     * JAXB creates the instance through this no-argument constructor when it unmarshals.
     */
    public CommonPojoFOSettleBetsResponse() {
    }
     /**
      * Both attributes are wrapper types and read as null when absent, so callers must check them
      * before unboxing.
      */
     @XmlAttribute
    protected Double newBalance;
    @XmlAttribute
    protected Integer nextDrawId;

    public Double getNewBalance() {
        return newBalance;
    }

    public void setNewBalance(Double newBalance) {
        this.newBalance = newBalance;
    }

    public Integer getNextDrawId() {
        return nextDrawId;
    }

    public void setNextDrawId(Integer nextDrawId) {
        this.nextDrawId = nextDrawId;
    }

    @GwtIncompatible
    @Override
    public String toString() {
        // With newBalance 12.5 and nextDrawId 7, the result is FOSettleBetsResponse
        // [newBalance=12.5, nextDrawId=7].
        return "FOSettleBetsResponse [newBalance=" + newBalance + ", nextDrawId=" + nextDrawId +
                "]";
    }

}
