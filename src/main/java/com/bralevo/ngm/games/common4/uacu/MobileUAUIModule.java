/*
 * UI module that, when initialised, registers MobileUAUI as a UI helper with the slot components
 * provider.
 */
package com.bralevo.ngm.games.common4.uacu;

import com.bralevo.ngm.games.common4.slot.MobileUIModule;
import com.bralevo.ngm.games.common4.slot.project.UIComponentsProvider;
import com.bralevo.ngm.games.common4.uacu.ui.MobileUAUI;
import com.bralevo.ngm.uicore.UICoreModule;

import java.util.Arrays;
import java.util.List;

public class MobileUAUIModule extends UICoreModule {

    @Override
    public void init() {
        UIComponentsProvider.registerUIHelper(MobileUAUI.class);
    }

    @Override
    public List<Class<? extends UICoreModule>> requires() {
        return Arrays.asList(UACUModule.class, MobileUIModule.class);
    }

}
