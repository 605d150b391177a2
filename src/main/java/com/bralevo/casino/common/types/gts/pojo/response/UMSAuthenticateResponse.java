package com.bralevo.casino.common.types.gts.pojo.response;

import com.bralevo.core.common.types.api.IData;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The UMSAuthenticateResponse part of a composite reply; the client reads nothing from it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "UMSAuthenticateResponse")
public class UMSAuthenticateResponse implements IData {
}
