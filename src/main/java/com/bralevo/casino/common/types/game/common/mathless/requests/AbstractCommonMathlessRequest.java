/*
 * Base for game requests that carry a type string, which get_type reports for the mathless message
 * interface. Construction passes the id to AbstractGameRequest, stores the type, and can clear the
 * window id that the parent holds.
 */
package com.bralevo.casino.common.types.game.common.mathless.requests;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.common.mathless.ICommonMathlessMessage;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

public abstract class AbstractCommonMathlessRequest extends AbstractGameRequest implements ICommonMathlessMessage {

    private String _type;

    /**
     * Keeps the window id by delegating with useWindowID set to true.
     */
    public AbstractCommonMathlessRequest(Integer id,
                                         String gtype) {
        this(id, gtype, true);
    }

    public AbstractCommonMathlessRequest(Integer id, String gtype, boolean useWindowID) {
        super(id);
        this._type = gtype;
        // To-Do. Should we forbid windowId for key commands like SPIN ?
        if (!useWindowID) {
            setWindowId(null);
        }
    }

    /**
     * Replaces the type given at construction; get_type and toString then report the new value.
     */
    public void set_type(String _type) {
        this._type = _type;
    }

    @Override
    public String get_type() {
        return _type;
    }

    @Override
    @GwtIncompatible
    public String toString() {
        final StringBuilder sb = new StringBuilder("AbstractCommonMathlessRequest{");
        sb.append("requestType='").append(get_type()).append("', ");
        sb.append(super.toString());
        sb.append('}');
        return sb.toString();
    }
}
