package com.bralevo.core.client.ums.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;

/**
 * Asks UMS for the details of one bonus, by remote id or instance code; the return flags choose
 * which parts the answer holds.
 */
public class GetBonusDetailsRequest extends AbstractCorrelationIdGalaxyRequest {

	private static final long serialVersionUID = 1L;

	/**
	 * Id from the UMS gateway enum, given to every instance by the constructor.
	 */
	public static final Integer ID = MessagesEnum.UMSGW_UMS_BONUS_GetBonusDetailsRequest.getId();

	/**
	 * The bonus is named by remoteBonusId or bonusInstanceCode; either may be left null.
	 */
	private String remoteBonusId;
	private Long bonusInstanceCode;
	/**
	 * The return flags are boxed, so each can stay null when not set, apart from an explicit
	 * false.
	 */
	private Boolean returnBonusStats;
	private Boolean returnBonusTemplateDetails;
	private Boolean returnGamingContexts;
	/**
	 * A String here, unlike the Long systemId of the temporary token request.
	 */
	private String systemId;

	public GetBonusDetailsRequest() {
		super(ID);
	}

	public String getRemoteBonusId() {
		return remoteBonusId;
	}

	public void setRemoteBonusId(String remoteBonusId) {
		this.remoteBonusId = remoteBonusId;
	}

	public Long getBonusInstanceCode() {
		return bonusInstanceCode;
	}

	public void setBonusInstanceCode(Long bonusInstanceCode) {
		this.bonusInstanceCode = bonusInstanceCode;
	}

	public Boolean getReturnBonusStats() {
		return returnBonusStats;
	}

	public void setReturnBonusStats(Boolean returnBonusStats) {
		this.returnBonusStats = returnBonusStats;
	}

	public Boolean getReturnBonusTemplateDetails() {
		return returnBonusTemplateDetails;
	}

	public void setReturnBonusTemplateDetails(Boolean returnBonusTemplateDetails) {
		this.returnBonusTemplateDetails = returnBonusTemplateDetails;
	}

	public Boolean getReturnGamingContexts() {
		return returnGamingContexts;
	}

	public void setReturnGamingContexts(Boolean returnGamingContexts) {
		this.returnGamingContexts = returnGamingContexts;
	}

	public String getSystemId() {
		return systemId;
	}

	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}

	@Override
	public String toString() {
		// Lists every field of this request, then the parent's own text.
		return "GetBonusDetailsRequest [remoteBonusId=" + remoteBonusId + ", bonusInstanceCode=" + bonusInstanceCode
				+ ", returnBonusStats=" + returnBonusStats + ", returnBonusTemplateDetails=" + returnBonusTemplateDetails
				+ ", returnGamingContexts=" + returnGamingContexts + ", systemId=" + systemId + ", " + super.toString() + "]";
	}
}
