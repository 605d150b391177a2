package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.GWBalanceUpdate;
import com.bralevo.ums.common.types.authentication.request.IBonusConfirmationSubmitDialogRequest;

import java.util.List;

/**
 * Request that submits the player's decision on a bonus confirmation dialog.
 */
public class UMSGW_BonusConfirmationSubmitDialogRequest extends AbstractCorrelationIdGalaxyRequest implements IBonusConfirmationSubmitDialogRequest {

	private static final long serialVersionUID = -8747543688374324718L;

	public final static Integer ID = MessagesEnum.UMSGW_BonusConfirmationSubmitDialogRequest.getId();

	/**
	 * A boxed Boolean, so null means no decision was sent. Callers that unbox it must check for
	 * null.
	 */
	private Boolean accept;
	/**
	 * Kept alongside bonusIdentifier under the old spelling. Both are separate fields, and setting
	 * one does not set the other.
	 */
	@Deprecated
	private String bonusIdenifier;
	private String bonusIdentifier;
	/**
	 * Stored by reference and may be null.
	 */
	private List<GWBalanceUpdate> balanceUpdates;

	public UMSGW_BonusConfirmationSubmitDialogRequest() {
		super(ID);
	}

	/**
	 * Returns a true value when a bonus is accepted; otherwise return false.
	 * 
	 * @return true when the bonus is accepted; otherwise with false.
	 */
	@Override
	public Boolean getAccept() {
		return accept;
	}

	/**
	 * Sets a decision whether the bonus is accepted.
	 * 
	 * @param accept
	 *            true when the bonus is accepted and false when is not.
	 */
	public void setAccept(Boolean accept) {
		this.accept = accept;
	}

	/**
	 * Returns the bonus reference number assigned for this bonus.
	 * 
	 * @return the bonus reference number.
	 */
	@Override
	@Deprecated
	public String getBonusIdenifier() {
		return bonusIdenifier;
	}

	/**
	 * Sets the bonus reference number assigned for this bonus
	 * 
	 * @param bonusIdenifier
	 *            the bonus reference number
	 */
	@Deprecated
	public void setBonusIdenifier(String bonusIdenifier) {
		this.bonusIdenifier = bonusIdenifier;
	}

	/**
	 * Returns the bonus reference number assigned for this bonus.
	 * 
	 * @return the bonus reference number.
	 */
	@Override
	public String getBonusIdentifier() {
		return bonusIdentifier;
	}

	/**
	 * Sets the bonus reference number assigned for this bonus
	 * 
	 * @param bonusIdentifier
	 *            the bonus reference number
	 */
	public void setBonusIdentifier(String bonusIdentifier) {
		this.bonusIdentifier = bonusIdentifier;
	}
	
	@Override
	public List<GWBalanceUpdate> getBalanceUpdates() {
		return balanceUpdates;
	}

	/**
	 * Sets the balance updates.
	 * 
	 * @param balanceUpdates the balanceUpdates to set
	 */
	public void setBalanceUpdates(List<GWBalanceUpdate> balanceUpdates) {
		this.balanceUpdates = balanceUpdates;
	}

	@Override
	public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("UMSGW_BonusConfirmationSubmitDialogRequest [");
		b.append("accept=");
		b.append(accept);
		b.append(", bonusIdentifier=");
		// Prints bonusIdentifier and falls back to the deprecated field only when it is null. The
		// log therefore shows whichever identifier was supplied, but never both.
		b.append(bonusIdentifier != null ? bonusIdentifier : bonusIdenifier);
		b.append(", balanceUpdates=");
		b.append(balanceUpdates);
		b.append(", ");
		b.append(super.toString());
		b.append("]");
		return b.toString();
	}
}
