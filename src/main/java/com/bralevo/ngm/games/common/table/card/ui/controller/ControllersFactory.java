/*
 * Builds the controller factory, then initialises every controller in its inherited map, passing
 * the view, the animator factory and this factory itself, so each controller receives the factory
 * that holds it.
 */
package com.bralevo.ngm.games.common.table.card.ui.controller;

import com.bralevo.ngm.games.common.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common.table.card.ui.stage.view.BjView;

public class ControllersFactory extends DynamicFactory<IDynamicController> {

    public ControllersFactory(BjView view, DynamicFactory<IAnimator> animators) {
        super("controllers");
        for (IDynamicController controller : map.values()) {
            controller.init(view, animators, this);
        }
    }

}
