/*
 * Request message that holds four strings, superUser, password, cheatedUser and foItems, under the
 * ID read from MessagesEnumCasino. The setters fill them, and ICheatRequest exposes them
 * read-only. The values are kept exactly as given, with no check or transformation.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.requests.ICheatRequest;
import com.bralevo.core.messages.api.RequestMessage;

public class CheatRequest extends RequestMessage implements ICheatRequest {

    private static final long serialVersionUID = -2888126834081086617L;
    public static final int ID = MessagesEnumCasino.CasinoGtsCheatRequest.getId();

    private String superUser;
    /**
     * Held as plain text in memory; getPassword returns it unchanged.
     */
    private String password;
    private String cheatedUser;
    private String foItems;

    /**
     * The no-arg constructor fixes the ID, so all four strings stay null until their setters run.
     */
    public CheatRequest() {
        super(ID);
    }

    @Override
    public String getSuperUser() {
        return superUser;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public String getCheatedUser() {
        return cheatedUser;
    }

    @Override
    public String getFoItems() {
        return foItems;
    }

    public void setSuperUser(String superUser) {
        this.superUser = superUser;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCheatedUser(String cheatedUser) {
        this.cheatedUser = cheatedUser;
    }

    public void setFoItems(String foItems) {
        this.foItems = foItems;
    }

    @Override
    @GwtIncompatible
    public String toString() {
        // the password is masked so it never ends up in logs
        return "CheatRequest [superUser=" + superUser + ", password=****"
               + ", cheatedUser=" + cheatedUser + ", foItems=" + foItems + ", " + super.toString()
               + "]";
    }
}
