package com.bralevo.casino.common.types.gts.requests;

/**
 * GTS cheat request.
 */
public interface ICheatRequest {

    /**
     * Carries the super user login, the target user and the items, all as text.
     */
    String getSuperUser();

    String getPassword();

    String getCheatedUser();

    String getFoItems();

}
