package com.bralevo.casino.common.types.game.common.mathless;

/**
 * A mathless message that names its platform type in the _type field.
 */
public interface ICommonMathlessMessage {

    /**
     * @return the platform type name of the message
     */
    public String get_type();
}
