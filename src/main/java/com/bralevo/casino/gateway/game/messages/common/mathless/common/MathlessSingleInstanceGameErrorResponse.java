/*
 * Wraps a SingleInstanceGameError payload as a mathless response message with a fixed message ID
 * and type name. Both constructors hand the ID and type name to AbstractCommonMathlessResponse;
 * one also passes the payload and the other passes none.
 */
package com.bralevo.casino.gateway.game.messages.common.mathless.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.mathless.error.SingleInstanceGameError;
import com.bralevo.casino.common.types.game.common.mathless.response.common.AbstractCommonMathlessResponse;

public class MathlessSingleInstanceGameErrorResponse extends AbstractCommonMathlessResponse<SingleInstanceGameError> {

    /**
     * Type name string that both constructors pass to the superclass together with ID.
     */
    public static final String _type = "com.pt.casino.platform.game.SingleInstanceGameError";

    public static final int ID = MessagesEnumCasino.CasinoMathlessSingleInstanceGameErrorResponse.getId();

    public MathlessSingleInstanceGameErrorResponse() { super(ID, _type); }

    public MathlessSingleInstanceGameErrorResponse(SingleInstanceGameError data) { super(ID, _type, data); }

}
