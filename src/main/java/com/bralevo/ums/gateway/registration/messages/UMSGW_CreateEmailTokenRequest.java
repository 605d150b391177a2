/*
 * Request message for creating an email token, filled field by field through setters after the
 * no-argument constructor gives it its MessagesEnum ID. The getters satisfy
 * ICreateEmailTokenRequest, and toString prints all four fields but not the superclass' state.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.registration.requests.ICreateEmailTokenRequest;

public class UMSGW_CreateEmailTokenRequest extends AbstractCorrelationIdGalaxyRequest implements ICreateEmailTokenRequest {
	private static final long serialVersionUID = 1L;
	public static final Integer ID = MessagesEnum.UMSGW_UMSCreateEmailTokenRequest.getId();

	/**
	 * An Integer rather than a boolean, so null, 0, 1 or any other number can be carried; the
	 * class itself applies no rule to the value.
	 */
	private Integer sendMail;
	private String template;
	private String casinoName;
	private String userName;

	public UMSGW_CreateEmailTokenRequest() {
		super(ID);
	}

	/* (non-Javadoc)
	 * @see com.bralevo.ums.common.types.registration.requests.ICreateEmailTokenRequest#getSendMail()
	 */
	@Override
	public Integer getSendMail() {
		return sendMail;
	}

	public void setSendMail(Integer sendMail) {
		this.sendMail = sendMail;
	}

	/* (non-Javadoc)
	 * @see com.bralevo.ums.common.types.registration.requests.ICreateEmailTokenRequest#getTemplate()
	 */
	@Override
	public String getTemplate() {
		return template;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	/* (non-Javadoc)
	 * @see com.bralevo.ums.common.types.registration.requests.ICreateEmailTokenRequest#getCasinoName()
	 */
	@Override
	public String getCasinoName() {
		return casinoName;
	}

	public void setCasinoName(String casinoName) {
		this.casinoName = casinoName;
	}

	/* (non-Javadoc)
	 * @see com.bralevo.ums.common.types.registration.requests.ICreateEmailTokenRequest#getUserName()
	 */
	@Override
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public String toString() {
		// Fields are printed as they are; unlike the player-info request, nothing here is masked.
		return "CreateEmailTokenRequest [sendMail=" + sendMail + ", template=" + template + ", casinoName=" + casinoName
				+ ", userName=" + userName + "]";
	}

}
