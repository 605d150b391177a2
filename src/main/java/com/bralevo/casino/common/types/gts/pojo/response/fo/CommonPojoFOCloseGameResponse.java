/*
 * Maps the FOCloseGameResponse XML element, which declares no fields of its own, so everything it
 * holds comes from Errorable.
 */
package com.bralevo.casino.common.types.gts.pojo.response.fo;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.gts.pojo.response.Errorable;
import com.bralevo.core.common.types.api.IInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "FOCloseGameResponse")
public class CommonPojoFOCloseGameResponse extends Errorable implements IInfo {

    /**
     * JAXB creates the instance through this no-argument constructor when it unmarshals.
     */
    public CommonPojoFOCloseGameResponse() {
    }

    @GwtIncompatible
    @Override
    public String toString() {
        // Wraps the superclass's text in the type name, as FOCloseGameResponse [ followed by the
        // Errorable text and ].
        return "FOCloseGameResponse [" + super.toString() + "]";
    }

}
