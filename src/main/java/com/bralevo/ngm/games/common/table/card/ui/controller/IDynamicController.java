/*
 * Declares a controller that, besides the IController lifecycle, receives the view, the animator
 * factory and the controller factory through a single init call.
 */
package com.bralevo.ngm.games.common.table.card.ui.controller;

import com.bralevo.ngm.games.common.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common.table.card.ui.stage.view.BjView;
import com.bralevo.ngm.games.common.table.roulette.ui.controller.IController;
import com.bralevo.utils.reflection.Dynamic;

@Dynamic(Dynamic.Type.INHERITORS)
public interface IDynamicController extends IController {

    /**
     * BaseDynamicController accepts this call only once, while its state is NEW.
     */
    void init(BjView view, DynamicFactory<IAnimator> animators, DynamicFactory<IDynamicController> controllers);

}
