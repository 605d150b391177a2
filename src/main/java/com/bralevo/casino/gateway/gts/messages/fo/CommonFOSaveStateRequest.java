/*
 * Carries a save-state request: a version number and a list of saved states on top of the common
 * game-request fields, tagged with the save-state message id.
 */
package com.bralevo.casino.gateway.gts.messages.fo;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.pojo.request.CommonSavedState;
import com.bralevo.casino.common.types.gts.requests.fo.ISaveStateRequest;

import java.util.List;

public class CommonFOSaveStateRequest extends CommonFOGtsGameRequest implements ISaveStateRequest {
	
	private static final long serialVersionUID = -7263511266495421461L;
	public static final int ID = MessagesEnumCasino.CasinoGtsSaveStateCommonFORequest.getId();
	private Long ver;
	private List<CommonSavedState> savedStates;
	
	public CommonFOSaveStateRequest() {
		super(ID);
	}
	
	@Override
	public Long getVer() {
		return ver;
	}

	public void setVer(Long ver) {
		this.ver = ver;
	}

	/**
	 * Static accessors for the serialization id and the message id; getId returns the same value
	 * as the public ID constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public static int getId() {
		return ID;
	}

	@Override
	public List<CommonSavedState> getSavedStates() {
		return savedStates;
	}

	/**
	 * Keeps the caller's list itself, not a copy.
	 */
	public void setSavedStates(List<CommonSavedState> savedStates) {
		this.savedStates = savedStates;
	}

	@GwtIncompatible
	@Override
	public String toString() {
		// The parent's text follows the closing bracket here, unlike the place-bets request, which
		// places it inside the brackets.
		return "SaveStateRequest [ver=" + ver + ", savedStates=" + savedStates + "], " + super.toString();
	}

	
}
