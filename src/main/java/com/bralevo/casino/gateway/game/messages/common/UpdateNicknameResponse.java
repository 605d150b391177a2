/*
 * Response for the nickname update that extends WindowIdResponseMessage rather than
 * DataResponseMessage. Its UpdateNicknameInfo therefore lives only in a local field, which is read
 * and written through a getter and a setter.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.response.UpdateNicknameInfo;
import com.bralevo.core.messages.api.WindowIdResponseMessage;

public class UpdateNicknameResponse extends WindowIdResponseMessage {

    private static final long serialVersionUID = -336849200618008308L;

    public static final Integer ID = MessagesEnumCasino.CasinoUpdateNicknameResponse.getId();

    /**
     * The only place the info is kept, because it is never passed to the superclass.
     */
    private UpdateNicknameInfo updateNicknameInfo = null;

    public UpdateNicknameResponse() {
        super(ID);
    }

    public UpdateNicknameResponse(UpdateNicknameInfo updateNicknameInfo) {
        // Only the ID goes to the superclass; the info is stored locally on the next line.
        super(ID);
        this.updateNicknameInfo = updateNicknameInfo;
    }

    /**
     * Returns null when the no-arg constructor was used and the setter was never called.
     */
    public UpdateNicknameInfo getUpdateNicknameInfo() {
        return updateNicknameInfo;
    }

    public void setUpdateNicknameInfo(UpdateNicknameInfo updateNicknameInfo) {
        this.updateNicknameInfo = updateNicknameInfo;
    }
    
    @GwtIncompatible
    @Override
    public String toString() {
        // Shows only the info; the ID and the window state from the superclass are left out.
        return "UpdateNicknameResponse [updateNicknameInfo=" + updateNicknameInfo + "]";
    }

}
