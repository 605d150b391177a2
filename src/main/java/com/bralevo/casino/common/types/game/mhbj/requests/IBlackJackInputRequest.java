package com.bralevo.casino.common.types.game.mhbj.requests;

import com.bralevo.casino.common.types.game.requests.IGameRequest;

/**
 * game BlackJack request interface
 */
public interface IBlackJackInputRequest extends IGameRequest {

    /**
     * @return интеднтификатор низкоуровнего экшена
     */
    public abstract int getAction();

    /**
     * @return использовал ли пользователь gc чипсы
     */
    public abstract boolean getGcUsed();

}
