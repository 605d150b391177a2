package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.request.IDynamicBalancesRequest;

import java.util.List;

/**
 * The Class DynamicBalancesRequest.
 */
public class UMSGW_DynamicBalancesRequest extends AbstractCorrelationIdGalaxyRequest implements IDynamicBalancesRequest {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 3049327586294568174L;

	/** The Constant ID. */
	public static final Integer ID = MessagesEnum.UMSGW_UMSGetDynamicBalancesRequest.getId();
	
	/** The balance types. */
	private List<String> balanceTypes;

	/**
	 * Instantiates a new dynamic balances request.
	 */
	public UMSGW_DynamicBalancesRequest() {
		// The ID comes from MessagesEnum, so this request always travels under the dynamic
		// balances request ID.
		super(ID);
	}

	/* (non-Javadoc)
	 * @see com.bralevo.ums.common.types.authentication.request.IDynamicBalancesRequest#getBalanceTypes()
	 */
	@Override
	public List<String> getBalanceTypes() {
		// Returns the stored list reference, which may be null if it was never set.
		return balanceTypes;
	}

	/**
	 * Sets the balance types.
	 *
	 * @param balanceTypes the new balance types
	 */
	public void setBalanceTypes(List<String> balanceTypes) {
		// Keeps the caller's list by reference; no copy is made and null is accepted.
		this.balanceTypes = balanceTypes;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Appends super.toString() so the output also shows the fields held by the base
		// correlation request.
		return "DynamicBalancesRequest [balanceTypes=" + balanceTypes + ", " + super.toString() + "]";
	}
}
