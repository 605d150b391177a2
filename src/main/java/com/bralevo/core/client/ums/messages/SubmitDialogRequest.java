package com.bralevo.core.client.ums.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;

/**
 * Submits the player's decision on a bonus confirmation dialog.
 */
public class SubmitDialogRequest extends AbstractCorrelationIdGalaxyRequest {

	private static final long serialVersionUID = 1L;

	/**
	 * Id from the UMS gateway enum for the bonus confirmation dialog submission.
	 */
	public static final Integer ID = MessagesEnum.UMSGW_BonusConfirmationSubmitDialogRequest.getId();

	/**
	 * Null means no decision was sent.
	 */
	private Boolean accept;
	/**
	 * Names the bonus the decision applies to.
	 */
	private String bonusIdenifier;

	public SubmitDialogRequest() {
		super(ID);
	}

	public Boolean getAccept() {
		return accept;
	}

	/**
	 * Pass null to send no decision, as opposed to an explicit accept or reject.
	 */
	public void setAccept(Boolean accept) {
		this.accept = accept;
	}

	public String getBonusIdenifier() {
		return bonusIdenifier;
	}

	public void setBonusIdenifier(String bonusIdenifier) {
		this.bonusIdenifier = bonusIdenifier;
	}

	@Override
	public String toString() {
		return "SubmitDialogRequest [accept=" + accept + ", bonusIdenifier=" + bonusIdenifier + ", " + super.toString() + "]";
	}
}
