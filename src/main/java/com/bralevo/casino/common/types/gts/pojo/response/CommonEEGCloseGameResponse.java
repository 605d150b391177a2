/*
 * Represents the result of closing a game as an EEGCloseGameResponse root element. It declares no
 * fields, so its content is only the inherited Errorable state.
 */
package com.bralevo.casino.common.types.gts.pojo.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Use game common specification.
 * 
 *
 */
@XmlRootElement(name = "EEGCloseGameResponse")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
public class CommonEEGCloseGameResponse extends Errorable implements IInfo
{
    
    /**
     * Puts the inherited Errorable text inside an EEGCloseGameResponse label.
     */
    @Override 
    @GwtIncompatible public String toString()
    {
        return "EEGCloseGameResponse [" + super.toString() + "]";
    }    
    
}
