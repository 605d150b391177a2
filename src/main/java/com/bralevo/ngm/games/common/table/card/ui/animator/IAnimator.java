/*
 * Contract for animators that receive the view and their factory once, through init, after being
 * built.
 */
package com.bralevo.ngm.games.common.table.card.ui.animator;

import com.bralevo.ngm.games.common.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common.table.card.ui.stage.view.BjView;
import com.bralevo.utils.reflection.Dynamic;

@Dynamic(Dynamic.Type.INHERITORS)
public interface IAnimator {

    void init(BjView view, DynamicFactory<IAnimator> factory);
}
