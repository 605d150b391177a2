/*
 * Maps a CustomerAuthenticateResponse XML element that has no data of its own, only the error,
 * errorSource, errorDebug and errorText attributes inherited from Errorable; a CompositeResponse
 * can hold it in its responses list.
 */
package com.bralevo.casino.common.types.gts.pojo.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "CustomerAuthenticateResponse")
public class CustomerAuthenticateInfo extends Errorable implements IInfo {

    @Override
    @GwtIncompatible
    public String toString() {
        return "CustomerAuthenticateInfo [" +  super.toString() + "]";
    }

}
