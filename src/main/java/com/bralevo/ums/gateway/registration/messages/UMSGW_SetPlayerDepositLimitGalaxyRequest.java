/*
 * Carries a deposit limit amount and time period as a correlation-id request with a fixed message
 * ID. Readers use ISetPlayerDepositLimitGalaxyRequest. The values can come from the two-argument
 * constructor or from the setters afterwards, and neither path validates them.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.registration.requests.ISetPlayerDepositLimitGalaxyRequest;

public class UMSGW_SetPlayerDepositLimitGalaxyRequest extends AbstractCorrelationIdGalaxyRequest implements ISetPlayerDepositLimitGalaxyRequest {

	private static final long serialVersionUID = 4568762088207478504L;
	
	/**
	 * Shared by all instances. Being static, it is not part of the serialized state.
	 */
	private static final String type = "depositlimit";

	public static final Integer ID = MessagesEnum.UMSGW_UMSSetPlayerDepositLimitGalaxyRequest.getId();

	/**
	 * A boxed Double, so null means no amount has been set.
	 */
	private Double amount;
	
	private String timePeriod;

    public UMSGW_SetPlayerDepositLimitGalaxyRequest() {
        super(ID);
    }

    /**
     * Sets both values at once. Passing nulls leaves the same state as the no-argument
     * constructor.
     */
    public UMSGW_SetPlayerDepositLimitGalaxyRequest(Double amount, String timePeriod) {
        super(ID);
        this.amount = amount;
        this.timePeriod = timePeriod;
    }
    
	@Override
	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	@Override
	public String getTimePeriod() {
		return timePeriod;
	}

	public void setTimePeriod(String timePeriod) {
		this.timePeriod = timePeriod;
	}

	/**
	 * Returns the fixed constant, whatever the amount and period hold.
	 */
	public String getType() {
		return type;
	}

	/**
	 * The type constant is not printed, and the superclass text follows the amount and the period.
	 */
	@Override
	public String toString() {
		return "SetPlayerDepositLimitGalaxyRequest [amount=" + amount + ", timePeriod=" + timePeriod + ", " + super.toString() + "]";
	}

	
}
