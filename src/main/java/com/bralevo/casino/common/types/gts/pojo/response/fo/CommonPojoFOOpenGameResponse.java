/*
 * Maps the FOOpenGameResponse XML element. It carries the game id and next draw id as attributes,
 * and as children a list of saved states, one history element and a list of draw states. It also
 * holds the content of Errorable.
 */
package com.bralevo.casino.common.types.gts.pojo.response.fo;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.gts.pojo.request.CommonSavedState;
import com.bralevo.casino.common.types.gts.pojo.response.Errorable;
import com.bralevo.core.common.types.api.IInfo;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "FOOpenGameResponse")
public class CommonPojoFOOpenGameResponse extends Errorable implements IInfo {

    /**
     * JAXB creates the instance through this no-argument constructor when it unmarshals.
     */
    public CommonPojoFOOpenGameResponse() {
    }

    @XmlAttribute
    protected Long gameId;
    @XmlAttribute
    protected Integer nextDrawId;
    /**
     * The SavedState children reuse CommonSavedState from the request package, so a change to that
     * type also changes the XML of this response.
     */
    @XmlElement(name = "SavedState")
    protected List<CommonSavedState> savedState;
    @XmlElement(name = "History")
    protected CommonFOHistory history;
    /**
     * Repeated DrawState children map into this list in document order, whereas
     * CommonPojoFOLoadResultsResponse holds a single DrawState.
     */
    @XmlElement(name = "DrawState")
    protected List<CommonFODrawState> drawStates;

    public Long getGameId() {
        return gameId;
    }

    public void setGameId(Long gameId) {
        this.gameId = gameId;
    }

    public Integer getNextDrawId() {
        return nextDrawId;
    }

    public void setNextDrawId(Integer nextDrawId) {
        this.nextDrawId = nextDrawId;
    }

    public List<CommonSavedState> getSavedState() {
        return savedState;
    }

    public void setSavedState(List<CommonSavedState> savedState) {
        this.savedState = savedState;
    }

    public CommonFOHistory getHistory() {
        return history;
    }

    public void setHistory(CommonFOHistory history) {
        this.history = history;
    }

    /**
     * Returns the live list with no null guard, so callers must handle null when no list has been
     * set.
     */
    public List<CommonFODrawState> getDrawStates() {
        return drawStates;
    }

    public void setDrawStates(List<CommonFODrawState> drawStates) {
        this.drawStates = drawStates;
    }

    @GwtIncompatible
    @Override
    public String toString() {
        return "FOOpenGameResponse [gameId=" + gameId + ", nextDrawId=" + nextDrawId +
                ", savedState=" + savedState + ", history=" + history + ", drawStates=" +
                drawStates + "]";
    }
}
