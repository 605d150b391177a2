/*
 * Maps a CustomerFunBalanceResponse XML element with the same shape as CustomerBalanceInfo: a
 * required balance attribute plus the inherited Errorable error attributes. Keeping it a separate
 * class lets CompositeResponse pick the type from the element name.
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
@XmlRootElement(name = "CustomerFunBalanceResponse")
public class CustomerFunBalanceInfo extends Errorable implements IInfo {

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
        // Prints the balance first, then the inherited error fields.
        return "CustomerFunBalanceInfo [balance=" + balance + ", " + super.toString() + "]";
    }

}
