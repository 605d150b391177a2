/*
 * Builds the animators registered under the animators key and initializes each one with the view
 * and this factory.
 */
package com.bralevo.ngm.games.common.table.card.ui.animator;

import com.bralevo.ngm.games.common.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common.table.card.ui.stage.view.BjView;

public class AnimatorsFactory extends DynamicFactory<IAnimator> {

    public static final String CARDS = "cards";
    public static final String WIN = "win";
    public static final String CHIPS = "chips";
    public static final String SCENE = "scene";

    public AnimatorsFactory(BjView view) {
        super("animators");

        // Initialization happens inside the constructor, so every animator is ready as soon as the
        // factory exists.
        for (IAnimator animator : map.values()) {
            animator.init(view, this);
        }
    }
}
