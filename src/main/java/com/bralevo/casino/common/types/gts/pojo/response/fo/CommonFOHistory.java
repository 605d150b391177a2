/*
 * Binds a History XML element: an optional maxGames attribute and a single Game child field.
 */
package com.bralevo.casino.common.types.gts.pojo.response.fo;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "History")
public class CommonFOHistory implements IData {

    /**
     * Integer, so null when the attribute is absent.
     */
    @XmlAttribute
    protected Integer maxGames;
    /**
     * Bound as one object rather than a list, so this type can carry only one Game. It is null
     * when the element is absent.
     */
    @XmlElement(name = "Game")
    protected CommonFOGame game;

    public Integer getMaxGames() {
        return maxGames;
    }

    public void setMaxGames(Integer maxGames) {
        this.maxGames = maxGames;
    }

    public CommonFOGame getGame() {
        return game;
    }

    public void setGame(CommonFOGame game) {
        this.game = game;
    }

    @GwtIncompatible
    @Override
    public String toString() {
        return "History [maxGames=" + maxGames + ", game=" + game + "]";
    }

}
