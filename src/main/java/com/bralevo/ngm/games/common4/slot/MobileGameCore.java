/*
 * Slot game core that keeps the module registrations of its parent, including the slot module, and
 * then also registers MobileUIModule with its widgets.
 */
package com.bralevo.ngm.games.common4.slot;

import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.ngm.uicore.project.Modules;

public abstract class MobileGameCore<T extends ResponseMessage> extends SlotGameCore<T> {

    public MobileGameCore(GameClient client, String jmp) {
        super(client, jmp);
    }

    @Override
    protected void registerModules() {
        super.registerModules();
        Modules.register(MobileUIModule.class);
    }

}
