/*
 * Maps a CustomerBalanceResponse XML element: a required balance attribute plus the error
 * attributes inherited from Errorable, so one reply can carry a balance, an error or both. A
 * CompositeResponse can hold it in its responses list.
 */
package com.bralevo.casino.common.types.gts.pojo.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "CustomerBalanceResponse")
public class CustomerBalanceInfo extends Errorable implements IInfo {

    /**
     * Boxed Double, so a reply without a balance attribute reads back as null rather than zero.
     */
    @XmlAttribute(required = true)
    protected Double balance;

    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    @Override
    @GwtIncompatible
    public String toString() {
        return "CustomerBalanceInfo [balance=" + balance + ", " + super.toString() + "]";
    }

}
