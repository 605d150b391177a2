package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;
import com.bralevo.ums.common.types.authentication.GWBalanceUpdate;

import java.util.List;

/**
 * Fields of the UMS gateway "Bonus Confirmation Submit Dialog Request" message, read by the gateway through this interface.
 */
public interface IBonusConfirmationSubmitDialogRequest extends IGalaxyRequest {

	/**
	 * Boxed, so it may be null.
	 */
	Boolean getAccept();

	/**
	 * Separate from getBonusIdentifier below, so every implementation must supply both.
	 */
	String getBonusIdenifier();

	String getBonusIdentifier();

	List<GWBalanceUpdate> getBalanceUpdates();

}
