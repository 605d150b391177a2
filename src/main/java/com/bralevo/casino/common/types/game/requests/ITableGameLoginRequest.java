package com.bralevo.casino.common.types.game.requests;

/**
 * Table game login request.
 */
public interface ITableGameLoginRequest extends IGameLoginRequest {

    int getMultiUser();

    String getFace();

    String getVersion();

    String getGroupName();

    /**
     * Both values are boxed, so progressive coin size and extra decimals may be absent, unlike the
     * primitive multiUser.
     */
    Long getProgressiveCoinSize();

    Integer getExtraDecimals();

}
