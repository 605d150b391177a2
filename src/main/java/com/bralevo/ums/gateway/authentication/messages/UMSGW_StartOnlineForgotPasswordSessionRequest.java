/*
 * Request message that starts an online forgot-password session, carrying a birth date, email,
 * user name, casino name and a realMode number. It can be built empty and filled by setters, or
 * filled at once by the five-argument constructor. The getters satisfy
 * IStartOnlineForgotPasswordSessionRequest.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.request.IStartOnlineForgotPasswordSessionRequest;

/**
 * The Class UMSGW_StartOnlineForgotPasswordSessionRequest.
 */
public class UMSGW_StartOnlineForgotPasswordSessionRequest extends AbstractCorrelationIdGalaxyRequest implements IStartOnlineForgotPasswordSessionRequest {
	private static final long serialVersionUID = 1L;
	public static final Integer ID = MessagesEnum.UMSGW_UMSStartOnlineForgotPasswordSessionRequest.getId();
	
	private String birthDate;
	private String email;
	private String userName;
	private String casinoName;
	/**
	 * Boxed, so it stays null unless set; getRealMode may then return null, and auto-unboxing that
	 * result throws NullPointerException.
	 */
	private Integer realMode;
	
	public UMSGW_StartOnlineForgotPasswordSessionRequest() {
		super(ID);
	}

	/**
	 * Arguments go to the fields in the order given, and all are strings except realMode, so
	 * swapping two string arguments compiles but stores the values in the wrong fields.
	 */
	public UMSGW_StartOnlineForgotPasswordSessionRequest(String birthDate, String email, String userName,
			String casinoName, Integer realMode) {
		super(ID);

		this.birthDate = birthDate;
		this.email = email;
		this.userName = userName;
		this.casinoName = casinoName;
		this.realMode = realMode;
	}

	@Override
	public String getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}

	@Override
	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	@Override
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public String getCasinoName() {
		return casinoName;
	}

	public void setCasinoName(String casinoName) {
		this.casinoName = casinoName;
	}

	@Override
	public Integer getRealMode() {
		return realMode;
	}

	public void setRealMode(Integer realMode) {
		this.realMode = realMode;
	}

	@Override
	public String toString() {
		// Lists all five fields as stored and omits super.toString(), so no base-class state
		// appears.
		return "UMSGW_StartOnlineForgotPasswordSessionRequest [birthDate=" + birthDate + ", email=" + email + ", userName="
				+ userName + ", casinoName=" + casinoName + ", realMode=" + realMode + "]";
	}
}
