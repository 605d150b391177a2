package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.request.IForgotUsernameRequest;

/**
 * The Class ForgotUsernameRequest.
 */
public class UMSGW_ForgotUsernameRequest extends AbstractCorrelationIdGalaxyRequest implements IForgotUsernameRequest {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = -7814325225985525698L;

	/** The Constant ID. */
	public static final Integer ID = MessagesEnum.UMSGW_UMSForgotUsernameRequest.getId();
	
	/** The verification birth date. */
	private String verificationBirthDate;
	
	/** The email. */
	private String email;
	
	/** The casino name. */
	private String casinoName;

	/**
	 * Instantiates a new forgot user name request.
	 */
	public UMSGW_ForgotUsernameRequest() {
		// Every field starts as null until it is set through a setter or the three-argument
		// constructor.
		super(ID);
	}
	
	/**
	 * Instantiates a new forgot user name request.
	 *
	 * @param verificationBirthDate the verification birth date
	 * @param email the email
	 * @param casinoName the casino name
	 */
	public UMSGW_ForgotUsernameRequest(String verificationBirthDate, String email, String casinoName) {
		// The base constructor fixes the message ID first; the three values are stored as given,
		// without checks.
		super(ID);
		this.verificationBirthDate = verificationBirthDate;
		this.email = email;
		this.casinoName = casinoName;
	}

	/* (non-Javadoc)
	 * @see com.bralevo.ums.common.types.authentication.request.IForgotUsernameRequest#getVerificationBirthDate()
	 */
	@Override
	public String getVerificationBirthDate() {
		// The birth date is kept as a plain string; this class neither parses nor checks its
		// format.
		return verificationBirthDate;
	}

	/**
	 * Sets the verification birth date.
	 *
	 * @param verificationBirthDate the new verification birth date
	 */
	public void setVerificationBirthDate(String verificationBirthDate) {
		this.verificationBirthDate = verificationBirthDate;
	}

	/* (non-Javadoc)
	 * @see com.bralevo.ums.common.types.authentication.request.IForgotUsernameRequest#getEmail()
	 */
	@Override
	public String getEmail() {
		return email;
	}

	/**
	 * Sets the email.
	 *
	 * @param email the new email
	 */
	public void setEmail(String email) {
		this.email = email;
	}

	/* (non-Javadoc)
	 * @see com.bralevo.ums.common.types.authentication.request.IForgotUsernameRequest#getCasinoName()
	 */
	@Override
	public String getCasinoName() {
		return casinoName;
	}

	/**
	 * Sets the casino name.
	 *
	 * @param casinoName the new casino name
	 */
	public void setCasinoName(String casinoName) {
		this.casinoName = casinoName;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Unlike the forgot password request, this does not append super.toString(), so base
		// request fields are left out.
		return "ForgotUsernameRequest [verificationBirthDate=" + verificationBirthDate + ", email=" + email + ", casinoName=" + casinoName + "]";
	}
}
