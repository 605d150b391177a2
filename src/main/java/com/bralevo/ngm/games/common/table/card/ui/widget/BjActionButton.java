/*
 * Resolves each sound key for this ActionButton subclass through BjSound.
 */
package com.bralevo.ngm.games.common.table.card.ui.widget;

import com.bralevo.ngm.games.common.table.card.audio.BjSound;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.button.ActionButton;
import com.bralevo.ngm.uicore.media.Sound;

public class BjActionButton extends ActionButton {

    @Override
    protected Sound getSound(String key) {
        return BjSound.getSound(key);
    }
}
