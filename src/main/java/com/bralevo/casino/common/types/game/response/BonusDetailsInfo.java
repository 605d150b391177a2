/*
 * Details of one bonus: an integer bonus type plus three slots, one for each kind of bonus record.
 * The code does not link the type value to the slot that is filled, so any of the slots may be
 * null.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IInfo;

public class BonusDetailsInfo implements IInfo {

	/**
	 * Sets the serialization identity, and changing it breaks reading previously serialized
	 * instances.
	 */
	private static final long serialVersionUID = -5347991175371470301L;

	private Integer bonusType;
	private BonusDataGSB gsbBonusSpecificInfo;
	private BonusDataFSB fsbBonusSpecificInfo;
	private BonusDataGCB gcbBonusSpecificInfo;

	public BonusDataGSB getGsbBonusSpecificInfo() {
		return gsbBonusSpecificInfo;
	}

	public void setGsbBonusSpecificInfo(BonusDataGSB gsbBonusSpecificInfo) {
		this.gsbBonusSpecificInfo = gsbBonusSpecificInfo;
	}

	public BonusDataFSB getFsbBonusSpecificInfo() {
		return fsbBonusSpecificInfo;
	}

	public void setFsbBonusSpecificInfo(BonusDataFSB fsbBonusSpecificInfo) {
		this.fsbBonusSpecificInfo = fsbBonusSpecificInfo;
	}

	public BonusDataGCB getGcbBonusSpecificInfo() {
		return gcbBonusSpecificInfo;
	}

	public void setGcbBonusSpecificInfo(BonusDataGCB gcbBonusSpecificInfo) {
		this.gcbBonusSpecificInfo = gcbBonusSpecificInfo;
	}

	public Integer getBonusType() {
		return bonusType;
	}

	public void setBonusType(Integer bonusType) {
		this.bonusType = bonusType;
	}

	@Override
	@GwtIncompatible
	public String toString() {
		// Each slot prints through its own record's toString, or as null when empty.
		return "BonusDetailsInfo [bonusType=" + bonusType + ", gsbBonusSpecificInfo=" + gsbBonusSpecificInfo
				+ ", fsbBonusSpecificInfo=" + fsbBonusSpecificInfo 
				+ ", gcbBonusSpecificInfo=" + gcbBonusSpecificInfo + "]";
	}
}
