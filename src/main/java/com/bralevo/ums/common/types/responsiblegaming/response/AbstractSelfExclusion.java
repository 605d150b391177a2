/*
 * Holds one self-exclusion settings record: a player string, nested objects for products, games,
 * end types and email notifications, several Integer settings, and period and timezone strings. It
 * extends AbstractCorrelationIdInfo and implements ISynchronousCorrelationIdData, so the inherited
 * correlation data travels with these fields. Every field starts null and changes only through its
 * setter. Setters store what they are given without checks or copies, so a nested object passed in
 * stays shared with the caller. toString builds its text through the getters.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.ISynchronousCorrelationIdData;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

public class AbstractSelfExclusion extends AbstractCorrelationIdInfo implements ISynchronousCorrelationIdData {

	/**
	 * Integer fields are boxed, so null means never set; unboxing one without a null check throws
	 * NullPointerException.
	 */
	private Integer selfexclusionallowed;
	private String player;
	private Products products;
	private Disablebets disablebets;
	private Poker poker;
	private Casino casino;
	private Sportsbook sportsbook;
	private System system;
	private String periods;
	private Integer disabledeposits;
	private Integer disablepromoemail;
	private Integer panicbuttoninterval;
	private Endtypes endtypes;
	private Emailnotifications emailnotifications;
	private Integer crossproduct;
	private String timezone;
	private Bingo bingo;
	private External external;

	public Integer getSelfexclusionallowed() {
		return selfexclusionallowed;
	}

	public String getPlayer() {
		return player;
	}

	public Products getProducts() {
		return products;
	}

	public Disablebets getDisablebets() {
		return disablebets;
	}

	public Poker getPoker() {
		return poker;
	}

	public Casino getCasino() {
		return casino;
	}

	public Sportsbook getSportsbook() {
		return sportsbook;
	}

	public System getSystem() {
		return system;
	}

	public String getPeriods() {
		return periods;
	}

	public Integer getDisabledeposits() {
		return disabledeposits;
	}

	public Integer getDisablepromoemail() {
		return disablepromoemail;
	}

	public Integer getPanicbuttoninterval() {
		return panicbuttoninterval;
	}

	public Endtypes getEndtypes() {
		return endtypes;
	}

	public Emailnotifications getEmailnotifications() {
		return emailnotifications;
	}

	public Integer getCrossproduct() {
		return crossproduct;
	}

	public String getTimezone() {
		return timezone;
	}

	/**
	 * Each setter assigns directly with no validation, so null or any integer value is kept
	 * exactly as passed.
	 */
	public void setSelfexclusionallowed(Integer selfexclusionallowed) {
		this.selfexclusionallowed = selfexclusionallowed;
	}

	public void setPlayer(String player) {
		this.player = player;
	}

	public void setProducts(Products products) {
		this.products = products;
	}

	public void setDisablebets(Disablebets disablebets) {
		this.disablebets = disablebets;
	}

	public void setPoker(Poker poker) {
		this.poker = poker;
	}

	public void setCasino(Casino casino) {
		this.casino = casino;
	}

	public void setSportsbook(Sportsbook sportsbook) {
		this.sportsbook = sportsbook;
	}

	public void setSystem(System system) {
		this.system = system;
	}

	public void setPeriods(String periods) {
		this.periods = periods;
	}

	public void setDisabledeposits(Integer disabledeposits) {
		this.disabledeposits = disabledeposits;
	}

	public void setDisablepromoemail(Integer disablepromoemail) {
		this.disablepromoemail = disablepromoemail;
	}

	public void setPanicbuttoninterval(Integer panicbuttoninterval) {
		this.panicbuttoninterval = panicbuttoninterval;
	}

	public void setEndtypes(Endtypes endtypes) {
		this.endtypes = endtypes;
	}

	public void setEmailnotifications(Emailnotifications emailnotifications) {
		this.emailnotifications = emailnotifications;
	}

	public void setCrossproduct(Integer crossproduct) {
		this.crossproduct = crossproduct;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	public Bingo getBingo() {
		return bingo;
	}

	public void setBingo(Bingo bingo) {
		this.bingo = bingo;
	}

	public External getExternal() {
		return external;
	}

	public void setExternal(External external) {
		this.external = external;
	}

	/**
	 * Reads through the getters rather than the fields, so a subclass that overrides a getter
	 * changes the output. bingo and external print after sportsbook, not in field order. The
	 * inherited correlation state is not included.
	 */
	@Override
	public String toString() {
		return "AbstractSelfExclusion [selfexclusionallowed=" + getSelfexclusionallowed() + ", player="
				+ getPlayer() + ", products=" + getProducts() + ", disablebets=" + getDisablebets() + ", poker()="
				+ getPoker() + ", casino=" + getCasino() + ", sportsbook=" + getSportsbook() + ", bingo="
				+ getBingo() + ", external=" + getExternal() + ", system=" + getSystem() + ", periods="
				+ getPeriods() + ", disabledeposits=" + getDisabledeposits() + ", disablepromoemail="
				+ getDisablepromoemail() + ", panicbuttoninterval=" + getPanicbuttoninterval() + ", endtypes="
				+ getEndtypes() + ", emailnotifications=" + getEmailnotifications() + ", crossproduct="
				+ getCrossproduct() + ", timezone=" + getTimezone() + "]";
	}

}
