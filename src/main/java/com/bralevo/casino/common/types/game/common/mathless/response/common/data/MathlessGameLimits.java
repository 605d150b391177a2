package com.bralevo.casino.common.types.game.common.mathless.response.common.data;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IData;

import java.util.List;

/**
 * One limits entry: type tag, limits id and coin sizes held as strings of whole cents.
 */
public class MathlessGameLimits implements IData {
    private String _type;
    private String limitsId;
    private List<String> coinSizes;

    /**
     * Required
     * Object name. Equals <b>gameLimits</b>.
     *
     * @return {@link #_type}
     */
    public String get_type() {
        return _type;
    }

    /**
     * The type tag is expected to equal gameLimits; the setter accepts any value.
     */
    public void set_type(String _type) {
        this._type = _type;
    }

    /**
     * Required
     * Limits Id
     *
     * @return {@link #limitsId}
     */
    public String getLimitsId() {
        return limitsId;
    }

    public void setLimitsId(String limitsId) {
        this.limitsId = limitsId;
    }

    /**
     * Required
     * Array of possible coin sizes, in cents (only integers are allowed), The list is sorted in ascending order.
     *
     * @return {@link #coinSizes}
     */
    public List<String> getCoinSizes() {
        return coinSizes;
    }

    /**
     * Sizes are strings, so ascending order must be numeric: "50" goes before "100", though text
     * order would put "100" first.
     */
    public void setCoinSizes(List<String> coinSizes) {
        this.coinSizes = coinSizes;
    }


    @GwtIncompatible
    public String toString() {
        final StringBuilder sb = new StringBuilder("MathlessGameLimits{");
        sb.append("_type=").append(_type);
        sb.append(", limitsId=").append(limitsId);
        sb.append(", coinSizes=").append(coinSizes);
        sb.append('}');
        return sb.toString();
    }
}
