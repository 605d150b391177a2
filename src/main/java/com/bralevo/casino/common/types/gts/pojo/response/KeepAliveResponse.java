/*
 * Maps a KeepAliveResponse XML element that holds one optional Window child. It does not extend
 * Errorable, so it has no error attributes. A CompositeResponse can hold it in its responses list.
 */
package com.bralevo.casino.common.types.gts.pojo.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "KeepAliveResponse")
public class KeepAliveResponse implements IInfo {

    /**
     * Field access lets JAXB bind this private field directly; it stays null when no Window
     * element is present.
     */
    @XmlElement(name = "Window")
    private Window window;

    public Window getWindow() {
        return window;
    }

    public void setWindow(Window window) {
        this.window = window;
    }

    @Override
    @GwtIncompatible
    public String toString() {
        return "KeepAliveResponse [window=" + window + "]";
    }

}
