package com.bralevo.ngm.games.common.slot.model.engine.math.payout;

import java.util.HashMap;
import java.util.Map;

/**
 * @see Paytable
 *         <p/>
 *         This class is data model for payouts info of<br/>
 *         <ul>
 *         <li>one symbol</li>
 *         <li>ALL ways game - where symbol can appear from left to right on any reel</li>
 *         </ul>
 */
public class OneSymbolPaytable implements IPaytable {

	/**
	 * Payouts by symbol occurrence quantity
	 */
	private Map<Integer, IPayout> paytable = new HashMap<>();


    /**
     * Adds payout to game paytable
     * @param payout
     */
	@Override
	public void addPayout(IPayout payout) {
		// A second payout for the same symbol count is rejected rather than silently replacing the
		// first, so a paytable holds at most one rule per quantity.
		if (paytable.containsKey(payout.getSymbolCount())) {
			throw new IllegalStateException("rule already exists for this quantity");
		}
		paytable.put(payout.getSymbolCount(), payout);
	}

    /**
     * Returns payout for symbol occurrence quantity
     * @param quantity symbol occurrence quantity
     * @return IPayout
     */
	public IPayout getPayout(Integer quantity) {
		// Returns null when no payout is defined for this quantity, for example a count below the
		// smallest paying run.
		return paytable.get(quantity);
	}

    /**
     * Returns payout for symbol occurrence quantity; the symbol id is ignored
     * @param symbol symbol id
     * @param quantity symbol occurrence quantity
     * @return IPayout
     */
	@Override
	public IPayout getPayout(Integer symbol, Integer quantity) {
		// The symbol argument is ignored because this table already belongs to a single symbol.
		return getPayout(quantity);
	}
}
