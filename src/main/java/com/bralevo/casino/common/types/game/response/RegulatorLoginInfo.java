/*
 * Response holder for a regulator login. It adds a table session code, two code strings, a date
 * string and transfer totals to the shared casino game info. It only stores and returns values,
 * and no field is checked, parsed or converted. toString lists each field and then the parent's
 * output for logging.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;

public class RegulatorLoginInfo extends AbstractCasinoGameInfo {
	private Long tableSessionCode;
	private String aamsCode;
	private String ropCode;
	/**
	 * Kept as a plain String, so no date parsing or format check happens in this class.
	 */
	private String ropDate;
	/**
	 * A Double amount in cents, so fractional cents can be held; totalTransferFSBs beside it is a
	 * whole Integer count.
	 */
	private Double totalTransferAmountInCents;
	private Integer totalTransferFSBs;

	public Long getTableSessionCode() {
		return tableSessionCode;
	}

	public void setTableSessionCode(Long tableSessionCode) {
		this.tableSessionCode = tableSessionCode;
	}

	public String getAamsCode() {
		return aamsCode;
	}

	public void setAamsCode(String aamsCode) {
		this.aamsCode = aamsCode;
	}

	public String getRopCode() {
		return ropCode;
	}

	public void setRopCode(String ropCode) {
		this.ropCode = ropCode;
	}

	public String getRopDate() {
		return ropDate;
	}

	public void setRopDate(String ropDate) {
		this.ropDate = ropDate;
	}

	public Double getTotalTransferAmountInCents() {
		return totalTransferAmountInCents;
	}

	public void setTotalTransferAmountInCents(Double totalTransferAmountInCents) {
		this.totalTransferAmountInCents = totalTransferAmountInCents;
	}

	public Integer getTotalTransferFSBs() {
		return totalTransferFSBs;
	}

	public void setTotalTransferFSBs(Integer totalTransferFSBs) {
		this.totalTransferFSBs = totalTransferFSBs;
	}

	@GwtIncompatible
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("RegulatorLoginInfo [tableSessionCode=");
		builder.append(tableSessionCode);
		builder.append(", aamsCode=");
		builder.append(aamsCode);
		builder.append(", ropCode=");
		builder.append(ropCode);
		builder.append(", ropDate=");
		builder.append(ropDate);
		builder.append(", totalTransferAmountInCents=");
		builder.append(totalTransferAmountInCents);
		builder.append(", totalTransferFSBs=");
		builder.append(totalTransferFSBs);
		// The parent's fields are appended last so that one log line covers the whole response.
		builder.append(", ").append(super.toString());
		builder.append("]");
		return builder.toString();
	}

}
