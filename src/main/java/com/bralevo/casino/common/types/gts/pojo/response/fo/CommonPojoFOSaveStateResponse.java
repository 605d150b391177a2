/*
 * Maps the FOSaveStateResponse XML element, which declares no fields and takes all its content
 * from Errorable.
 */
package com.bralevo.casino.common.types.gts.pojo.response.fo;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.gts.pojo.response.Errorable;
import com.bralevo.core.common.types.api.IInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "FOSaveStateResponse")
public class CommonPojoFOSaveStateResponse extends Errorable implements IInfo {

    /**
     * JAXB creates the instance through this no-argument constructor when it unmarshals.
     */
    public CommonPojoFOSaveStateResponse() {
    }

    @GwtIncompatible
    @Override
    public String toString() {
        // Concatenating the empty string gives exactly the text FOSaveStateResponse [].
        return "FOSaveStateResponse [" + "]";
    }

}
