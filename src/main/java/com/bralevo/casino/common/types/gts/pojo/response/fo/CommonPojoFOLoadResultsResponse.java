/*
 * Maps the FOLoadResultsResponse XML element, which carries a game id attribute and one DrawState
 * child on top of the content of Errorable.
 */
package com.bralevo.casino.common.types.gts.pojo.response.fo;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.gts.pojo.response.Errorable;
import com.bralevo.core.common.types.api.IInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "FOLoadResultsResponse")
public class CommonPojoFOLoadResultsResponse extends Errorable implements IInfo {

    /**
     * JAXB creates the instance through this no-argument constructor when it unmarshals.
     */
    public CommonPojoFOLoadResultsResponse() {
    }

    @XmlAttribute
    protected Long gameId;
    /**
     * Only a single DrawState child is mapped here, whereas CommonPojoFOOpenGameResponse maps
     * DrawState as a list.
     */
    @XmlElement(name = "DrawState")
    protected CommonFODrawState drawState;

    public Long getGameId() {
        return gameId;
    }

    public void setGameId(Long gameId) {
        this.gameId = gameId;
    }

    public CommonFODrawState getDrawState() {
        return drawState;
    }

    public void setDrawState(CommonFODrawState drawState) {
        this.drawState = drawState;
    }

    @GwtIncompatible
    @Override
    public String toString() {
        return "FOLoadResultsResponse [gameId=" + gameId + ", drawState=" + drawState + "]";
    }

}
