package com.bralevo.casino.common.types.game.common.mathless.response.common;

import com.bralevo.casino.common.types.game.common.mathless.ICommonMathlessMessage;
import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Base for mathless platform responses: a data response that also names its platform type.
 */
public abstract class AbstractCommonMathlessResponse<T extends IInfo> extends DataResponseMessage<T>
        implements ICommonMathlessMessage {

    /**
     * Final with no setter, so the type is fixed by the constructor for the object's life.
     */
    private final String _type;

    /**
     * The data is left to DataResponseMessage's one-argument constructor.
     */
    public AbstractCommonMathlessResponse(Integer id, String _type) {
        super(id);
        this._type = _type;
    }

    public AbstractCommonMathlessResponse(Integer id, String _type, T data) {
        super(id, data);
        this._type = _type;
    }

    @Override
    public String get_type() {
        return _type;
    }
}
