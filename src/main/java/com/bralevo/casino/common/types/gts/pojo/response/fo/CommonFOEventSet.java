/*
 * Binds an EventSet XML element: a sequence number attribute and repeated Event children, each
 * read as a CommonFOEventOdds.
 */
package com.bralevo.casino.common.types.gts.pojo.response.fo;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IData;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "EventSet")
public class CommonFOEventSet implements IData {

    /**
     * Tells JAXB which class to build for each Event child. getEvent returns null, not an empty
     * list, when none were present.
     */
    @XmlElement(name = "Event", type = CommonFOEventOdds.class)
    protected List<CommonFOEventOdds> event;
    @XmlAttribute
    protected Long seq;

    public List<CommonFOEventOdds> getEvent() {
        return event;
    }

    public void setEvent(List<CommonFOEventOdds> event) {
        this.event = event;
    }

    public Long getSeq() {
        return seq;
    }

    public void setSeq(Long seq) {
        this.seq = seq;
    }

    @GwtIncompatible
    @Override
    public String toString() {
        // super.toString() is Object's version, so the output ends with the class name and
        // identity hash code, which differ between otherwise equal instances.
        return "EventSet [events=" + event + ", seq=" + seq + ", toString()=" + super.toString() + "]";
    }

}
