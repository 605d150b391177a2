/*
 * Satisfies IPaytableController with an empty init and an empty showPaytable, so calls to either
 * do nothing and no popup or handlers are set up.
 */
package com.bralevo.ngm.games.common.table.card.ui.controller.paytable;

import com.bralevo.ngm.games.common.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common.table.card.ui.stage.view.BjView;
import com.bralevo.ngm.games.common.table.roulette.ui.controller.BaseController;

public class StubPaytableController extends BaseController implements IPaytableController {
	@Override
	public void init(BjView view, DynamicFactory<IAnimator> aFactory, DynamicFactory<IDynamicController> cFactory) {
	}

	@Override
	public void showPaytable() {
	}
}
