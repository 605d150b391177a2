/*
 * Carries the inputs of a start-mobile-phone-verification request: casino name, user name, email
 * and a real-mode flag. Each is filled by a setter after the no-argument constructor sets the
 * message id. Values are stored and returned as given, with no checks.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.registration.requests.IStartMobilePhoneVerificationRequest;

public class UMSGW_StartMobilePhoneVerificationRequest extends AbstractCorrelationIdGalaxyRequest 
					implements IStartMobilePhoneVerificationRequest{
	
	private static final long serialVersionUID = 1L;
	public static final Integer ID = MessagesEnum.UMSGW_UMSStartMobilePhoneVerificationRequest.getId();
	
	private String casinoName;
	private String userName;
	private String email;
	/**
	 * This is a boxed Boolean, so besides true and false it is null when never set, and unboxing
	 * it in that state throws a NullPointerException.
	 */
	private Boolean realMode;

	public UMSGW_StartMobilePhoneVerificationRequest() {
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
	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
	
	@Override
	public Boolean getRealMode() {
		return realMode;
	}

	public void setRealMode(Boolean realMode) {
		this.realMode = realMode;
	}

	/**
	 * Prints all four fields as stored, under a label without the class prefix.
	 */
	@Override
	public String toString() {
		return "StartMobilePhoneVerificationRequest [casinoName=" + casinoName + ", userName="
				+ userName + ", email=" + email + ", realMode=" + realMode + "]";
	}
	
}
