package com.bralevo.ngm.games.common4.slot.ui.view;

import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;

/**
 * View of the debug scene that tries the win panel with chosen amounts; the scene looks its
 * widgets up under the root.
 */
@JMM("debug-win-panel")
public interface DebugWinPanelView extends View {
}
