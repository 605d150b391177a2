/*
 * View contract for table scenes: adds a paytable pane bound under the JMM key "paytable".
 */
package com.bralevo.ngm.games.common.table.roulette.ui.common.stage;

import com.bralevo.ngm.games.common.core.ui.view.BaseMainView;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.widget.parents.Pane;

public interface BaseTableView extends BaseMainView {
    @JMM("paytable")
    Pane paytable();
}
