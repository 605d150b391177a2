/*
 * Holds the four string inputs of a start-forgot-email request: casino name, user name, cell phone
 * and birth date. Each is set one by one after construction and read back through the request
 * interface. Nothing is checked or converted here, so any field that is never set stays null.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.registration.requests.IStartForgotEmailRequest;

public class UMSGW_StartForgotEmailRequest extends AbstractCorrelationIdGalaxyRequest implements IStartForgotEmailRequest{

	private static final long serialVersionUID = 1L;
	public static final Integer ID = MessagesEnum.UMSGW_UMSStartForgotEmailRequest.getId();

	private String casinoName;
	private String userName;
	private String cellPhone;
	private String birthDate;

	public UMSGW_StartForgotEmailRequest() {
		super(ID);
	}

	@Override
	public String getCasinoName() {
		return casinoName;
	}
	
	public void setCasinoName(String casinoName) {
		this.casinoName = casinoName;
	}
	
	@Override
	public String getUserName() {
		return userName;
	}
	
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	@Override
	public String getCellPhone() {
		return cellPhone;
	}
	
	public void setCellPhone(String cellPhone) {
		this.cellPhone = cellPhone;
	}
	
	@Override
	public String getBirthDate() {
		return birthDate;
	}
	
	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}
	
	/**
	 * The label leaves out the class prefix. Every field, including the phone and the birth date,
	 * is printed as stored, and a null field shows as the text null.
	 */
	@Override
	public String toString() {
		return "StartForgotEmailRequest ["
				+ "casinoName=" + casinoName + ", userName=" + userName +
				", cellPhone=" + cellPhone + ", birthDate=" + birthDate + "]";
	}
}
