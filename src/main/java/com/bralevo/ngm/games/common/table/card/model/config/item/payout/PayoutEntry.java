/*
 * Pairs a payout key with its parsed Payout, with identity defined by the key alone.
 */
package com.bralevo.ngm.games.common.table.card.model.config.item.payout;

public class PayoutEntry {

    protected String key;
    protected Payout payout;

    public PayoutEntry(String key, Payout payout) {
        this.key = key;
        this.payout = payout;
    }

    public String getKey() {
        return key;
    }

    public Payout getPayout() {
        return payout;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PayoutEntry that = (PayoutEntry) o;

        // Equality ignores the payout, so two entries with the same key but different ratios are
        // equal. A null key equals only another null key.
        return key != null ? key.equals(that.key) : that.key == null;
    }

    @Override
    public int hashCode() {
        // Hashes the key only, which keeps hashCode consistent with equals; a null key hashes to
        // 0.
        return key != null ? key.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "PayoutEntry{" +
                "key='" + key + '\'' +
                ", payout=" + payout +
                '}';
    }
}
