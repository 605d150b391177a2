/*
 * Error for a bonus-confirmation dialog submit; adds only a labelled toString over
 * OGPBaseUmsgwError.
 */
package com.bralevo.ums.common.types.authentication.response;

public class BonusConfirmationSubmitDialogError extends OGPBaseUmsgwError {

	@Override
	public String toString() {
		return "BonusConfirmationSubmitDialogError [toString()=" + super.toString() + "]";
	}
}
