/*
 * Maps the FOConfigResponse XML element that returns stake and win limits together with game
 * setup. Default, minimum and maximum stake, maximum win and round limit are XML attributes.
 * Repeated Option children and one GameConfig child are nested elements. Any further content comes
 * from Errorable.
 */
package com.bralevo.casino.common.types.gts.pojo.response.fo;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.gts.pojo.response.CommonOption;
import com.bralevo.casino.common.types.gts.pojo.response.Errorable;
import com.bralevo.core.common.types.api.IInfo;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "FOConfigResponse")
public class CommonPojoFOConfigResponse extends Errorable implements IInfo {

    /**
     * All amounts are Double wrappers, so an absent attribute reads as null rather than 0.0. Code
     * that compares stakes must check for null first, because unboxing a null into a double throws
     * NullPointerException.
     */
    @XmlAttribute
    protected Double defaultStake;
    @XmlAttribute
    protected Double maxStake;
    @XmlAttribute
    protected Double maxWin;
    @XmlAttribute
    protected Double minStake;
    /**
     * Each Option child maps, in document order, to one CommonOption, and the getter returns the
     * field with no null guard.
     */
    @XmlElement(name = "Option")
    protected List<CommonOption> options;
    @XmlElement(name = "GameConfig")
    protected CommonFOGameConfig gameConfig;
    /**
     * Although roundLimit is declared after the elements, it is an attribute and so is still
     * written on the FOConfigResponse start tag.
     */
    @XmlAttribute
    protected Double roundLimit;

    public Double getDefaultStake() {
        return defaultStake;
    }

    public void setDefaultStake(Double defaultStake) {
        this.defaultStake = defaultStake;
    }

    public Double getMaxStake() {
        return maxStake;
    }

    public void setMaxStake(Double maxStake) {
        this.maxStake = maxStake;
    }

    public Double getMaxWin() {
        return maxWin;
    }

    public void setMaxWin(Double maxWin) {
        this.maxWin = maxWin;
    }

    public Double getMinStake() {
        return minStake;
    }

    public void setMinStake(Double minStake) {
        this.minStake = minStake;
    }

    public List<CommonOption> getOptions() {
        return options;
    }

    public void setOptions(List<CommonOption> options) {
        this.options = options;
    }

    public CommonFOGameConfig getGameConfig() {
        return gameConfig;
    }

    public void setGameConfig(CommonFOGameConfig gameConfig) {
        this.gameConfig = gameConfig;
    }

    public Double getRoundLimit() {
        return roundLimit;
    }

    public void setRoundLimit(Double roundLimit) {
        this.roundLimit = roundLimit;
    }

    @GwtIncompatible
    @Override
    public String toString() {
        return "FOConfigResponse [defaultStake=" + defaultStake + ", maxStake=" + maxStake +
                ", maxWin=" + maxWin + ", minStake=" + minStake + ", options=" + options +
                ", gameConfig=" + gameConfig + "]";
    }
}
