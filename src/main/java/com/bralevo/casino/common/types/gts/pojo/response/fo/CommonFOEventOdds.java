package com.bralevo.casino.common.types.gts.pojo.response.fo;

import com.bralevo.core.common.types.api.IData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * One Event of an event set; the client reads nothing from it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
public class CommonFOEventOdds implements IData {
}
