package com.bralevo.ums.common.types.responsiblegaming.response.pojo;

import com.bralevo.core.common.types.api.IData;

/**
 * Information related to payments processing
 */
public class UserPaymentsInfoData implements IData {

	private static final long serialVersionUID = 1L;

	private String userName;
	private String casinoName;
	/**
	 * A Boolean rather than a boolean, so null can mean not provided, as distinct from false.
	 */
	private Boolean disableWdRequestCancellation;
	/**
	 * Kept as a string, with no date parsing or format check in this class.
	 */
	private String wdRequestCancellationStartDate;

	/**
	 * @return player user name
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * @param userName
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * @return casino name
	 */
	public String getCasinoName() {
		return casinoName;
	}

	/**
	 * @param casinoName
	 */
	public void setCasinoName(String casinoName) {
		this.casinoName = casinoName;
	}

	/**
	 * @return wdRequestCancellationStartDate - start date of the withdraw
	 *         request cancellation period
	 */
	public String getWdRequestCancellationStartDate() {
		return wdRequestCancellationStartDate;
	}

	/**
	 * @param wdRequestCancellationStartDate
	 */
	public void setWdRequestCancellationStartDate(String wdRequestCancellationStartDate) {
		this.wdRequestCancellationStartDate = wdRequestCancellationStartDate;
	}

	/**
	 * @return disableWdRequestCancellation - if true withdraw request
	 *         cancellation is disabled
	 */
	public Boolean getDisableWdRequestCancellation() {
		return disableWdRequestCancellation;
	}

	/**
	 * @param disableWdRequestCancellation
	 */
	public void setDisableWdRequestCancellation(Boolean disableWdRequestCancellation) {
		this.disableWdRequestCancellation = disableWdRequestCancellation;
	}

	@Override
	public String toString() {
		// The output includes userName, so it identifies the player wherever it is logged.
		return "UserPaymentsInfoData [userName=" + userName + ", casinoName=" + casinoName + ", disableWdRequestCancellation=" + disableWdRequestCancellation +
				", wdRequestCancellationStartDate=" + wdRequestCancellationStartDate + "]";
	}

}
