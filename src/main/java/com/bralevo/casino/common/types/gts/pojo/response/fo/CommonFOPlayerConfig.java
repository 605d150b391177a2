/*
 * Binds a PlayerConfig XML element with two optional integer attributes, popUp and xtraWin, read
 * and written directly through the fields.
 */
package com.bralevo.casino.common.types.gts.pojo.response.fo;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "PlayerConfig")
public class CommonFOPlayerConfig implements IData {

    /**
     * Boxed Integer fields stay null when their attribute is absent. Unboxing them to int without
     * a check throws a NullPointerException.
     */
    @XmlAttribute
    protected Integer popUp;
    @XmlAttribute
    protected Integer xtraWin;

    public Integer getPopUp() {
        return popUp;
    }

    public void setPopUp(Integer popUp) {
        this.popUp = popUp;
    }

    public Integer getXtraWin() {
        return xtraWin;
    }

    public void setXtraWin(Integer xtraWin) {
        this.xtraWin = xtraWin;
    }

    @GwtIncompatible
    @Override
    public String toString() {
        return "PlayerConfig [popUp=" + popUp + ", xtraWin=" + xtraWin + "]";
    }

}
