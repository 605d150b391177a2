/*
 * Mobile variant of the UACU game core, which also registers the mobile UA UI module after the
 * UACU modules.
 */
package com.bralevo.ngm.games.common4.uacu;

import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.ngm.uicore.project.Modules;

public abstract class UACUMobileGameCore<T extends ResponseMessage> extends UACUGameCore<T> {

    public UACUMobileGameCore(GameClient gameClient, String jmp) {
        super(gameClient, jmp);
    }

    @Override
    protected void registerModules() {
        super.registerModules();
        Modules.register(MobileUAUIModule.class);
    }
}
