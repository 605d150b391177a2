package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.request.IForgotPasswordRequest;

/**
 * The Class ForgotPasswordRequest.
 */
public class UMSGW_ForgotPasswordRequest extends AbstractCorrelationIdGalaxyRequest implements IForgotPasswordRequest {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = -7814325225985525690L;

	/** The Constant ID. */
	public static final Integer ID = MessagesEnum.UMSGW_UMSForgotPasswordRequest.getId();
	
	/** The user name. */
	private String userName;
	
	/** The birth date. */
	private String birthDate;
	
	/** The email. */
	private String email;
	
	/** The casino name. */
	private String casinoName;
	
	/** The verification answer. */
	private String verificationAnswer;
	
	/** The real mode. */
	private Boolean realMode;

	/**
	 * Instantiates a new forgot password request.
	 */
	public UMSGW_ForgotPasswordRequest() {
		// Every field starts as null here; realMode is a Boolean, so it can be null as well as
		// true or false.
		super(ID);
	}
	
	/**
	 * Instantiates a new forgot password request.
	 *
	 * @param userName the user name
	 * @param birthDate the birth date
	 * @param email the email
	 * @param casinoName the casino name
	 * @param verificationAnswer the verification answer
	 * @param realMode the real mode
	 */
	public UMSGW_ForgotPasswordRequest(String userName, String birthDate, String email, String casinoName, String verificationAnswer, Boolean realMode) {
		// The ID is set by the base constructor before any field is assigned; the arguments are
		// stored exactly as given, without checks.
		super(ID);
		this.userName = userName;
		this.birthDate = birthDate;
		this.email = email;
		this.casinoName = casinoName;
		this.verificationAnswer = verificationAnswer;
		// A null realMode is kept as null and is not turned into false.
		this.realMode = realMode;
	}

	/* (non-Javadoc)
	 * @see com.bralevo.ums.common.types.authentication.request.IForgotPasswordRequest#getUserName()
	 */
	@Override
	public String getUserName() {
		// Returns the value as stored; no trimming or normalising happens in this class.
		return userName;
	}

	/**
	 * Sets the user name.
	 *
	 * @param userName the new user name
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/* (non-Javadoc)
	 * @see com.bralevo.ums.common.types.authentication.request.IForgotPasswordRequest#getBirthDate()
	 */
	@Override
	public String getBirthDate() {
		// The birth date is kept as a plain string; this class neither parses nor checks its
		// format.
		return birthDate;
	}

	/**
	 * Sets the birth date.
	 *
	 * @param birthDate the new birth date
	 */
	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}

	/* (non-Javadoc)
	 * @see com.bralevo.ums.common.types.authentication.request.IForgotPasswordRequest#getEmail()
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
	 * @see com.bralevo.ums.common.types.authentication.request.IForgotPasswordRequest#getCasinoName()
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
	 * @see com.bralevo.ums.common.types.authentication.request.IForgotPasswordRequest#getVerificationAnswer()
	 */
	@Override
	public String getVerificationAnswer() {
		return verificationAnswer;
	}

	/**
	 * Sets the verification answer.
	 *
	 * @param verificationAnswer the new verification answer
	 */
	public void setVerificationAnswer(String verificationAnswer) {
		this.verificationAnswer = verificationAnswer;
	}

	/* (non-Javadoc)
	 * @see com.bralevo.ums.common.types.authentication.request.IForgotPasswordRequest#getRealMode()
	 */
	@Override
	public Boolean getRealMode() {
		// Callers unboxing this to a boolean must handle null, since it has no default.
		return realMode;
	}

	/**
	 * Sets the real mode.
	 *
	 * @param realMode the new real mode
	 */
	public void setRealMode(Boolean realMode) {
		this.realMode = realMode;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Every field, including verificationAnswer, is written out in full, followed by
		// super.toString().
		return "ForgotPasswordRequest [userName=" + userName + ", birthDate="
				+ birthDate + ", email=" + email + ", casinoName=" + casinoName
				+ ", verificationAnswer=" + verificationAnswer + ", realMode="
				+ realMode + ", " + super.toString() + "]";
	}
}
