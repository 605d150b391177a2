/*
 * Request to load results for one draw, adding a draw id to the inherited game title and game id,
 * read through the load results interface.
 */
package com.bralevo.casino.gateway.gts.messages.fo;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.requests.fo.ILoadResultsRequest;

/**
 * Load results request
 */
public class CommonFOLoadResultsRequest extends CommonFOGtsGameRequest implements ILoadResultsRequest {

	private static final long serialVersionUID = -6742999355403444362L;

	public static final int ID = MessagesEnumCasino.CasinoGtsLoadResultsCommonFORequest.getId();
	
	private Long drawId;
	
	public CommonFOLoadResultsRequest() {
		super(ID);
	}
	@Override
	@GwtIncompatible		
	public String toString() {
		// The base text follows the closing bracket, e.g. LoadResultsRequest
		// [drawId=5]gameTitle=..., gameId=..., then the request message text.
		return "LoadResultsRequest [drawId=" + drawId + "]" + super.toString();
	}
	@Override
	public Long getDrawId() {
		return drawId;
	}
	public void setDrawId(Long drawId) {
		this.drawId = drawId;
	}	
}
