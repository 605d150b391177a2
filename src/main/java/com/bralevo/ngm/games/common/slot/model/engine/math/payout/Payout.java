package com.bralevo.ngm.games.common.slot.model.engine.math.payout;

/**
 * @see OneSymbolPaytable
 * @see Paytable
 *
 * The payout of a win on the slot is defined by its multiple mathematic component. The payout of a win created by a
 * certain symbol is called a paytable. Sample paytable for a 6-reel slot game:
 *
 *  <table border="1" align="center">
 *    <tr><th>Symbol</th><th>Symbol occurrence</th><th>Win factor</th></tr>
 *    <tr><td>Symbol 1</td><td>3 on a payline</td><td>0.1</td></tr>
 *    <tr><td>-//-</td><td>4 on a payline</td><td>0.2</td></tr>
 *    <tr><td>-//-</td><td>5 on a payline</td><td>0.5</td></tr>
 *    <tr><td>-//-</td><td>6 on a payline</td><td>1</td></tr>
 *    <tr><td>Symbol 2</td><td>3 on a payline</td><td>0.3</td></tr>
 *    <tr><td>-//-</td><td>4 on a payline</td><td>0.5</td></tr>
 *    <tr><td>-//-</td><td>5 on a payline</td><td>0.7</td></tr>
 *    <tr><td>-//-</td><td>6 on a payline</td><td>1</td></tr>
 *    <tr><td>Symbol 3</td><td>3 on a payline</td><td>0.7</td></tr>
 *    <tr><td>-//-</td><td>4 on a payline</td><td>1</td></tr>
 *    <tr><td>-//-</td><td>5 on a payline</td><td>2</td></tr>
 *    <tr><td>-//-</td><td>6 on a payline</td><td>3</td></tr>
 *  </table>
 *
 */
public class Payout implements IPayout {

	/**
	 * Identity for equality is symbol id, symbol count and type; the multiplier takes no part in
	 * equals.
	 */
	private int symbolId;
	private int symbolCount;
	private float multiplier;
	private IPayout.Type type;

	public Payout(int symbolId, int symbolCount, float multiplier, IPayout.Type type) {
		this.symbolId = symbolId;
		this.symbolCount = symbolCount;
		this.multiplier = multiplier;
		this.type = type;
	}

    /**
     * Returns symbol id of symbol whose payouts setup in paytable
     * @return
     */
	@Override
	public int getSymbolId() {
		return symbolId;
	}

    /**
     * Returns symbol occurrence count for currently win
     * @return
     */
	@Override
	public int getSymbolCount() {
		return symbolCount;
	}

    /**
     * Returns payout multiplier for symbol combination
     * @return
     */
	@Override
	public float getMultiplier() {
		return multiplier;
	}

    /**
     * Returns payout type
     * @return
     */
	@Override
	public IPayout.Type getType() {
		return type;
	}

    /**
     * Two payouts that differ only in multiplier compare equal. hashCode is not overridden, so
     * equal instances can still land in different hash buckets.
     */
    @Override
     public boolean equals(Object obj) {
        boolean equal = true;
        // Same reference is equal without checks; a null or non-Payout argument makes the result
        // false.
        if (this != obj) {
            if (obj instanceof Payout) {
                Payout other = (Payout) obj;
                // Type is compared by reference, which is enough when Type is an enum.
                if (getSymbolId() != other.getSymbolId() || getSymbolCount() != other.getSymbolCount() || getType() != other.getType()) {
                    equal = false;
                }
            } else {
                equal = false;
            }
        }
        return equal;
    }
}
