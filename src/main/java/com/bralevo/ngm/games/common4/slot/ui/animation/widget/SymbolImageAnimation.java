/*
 * Shows a symbol's image. On init it finds the "symbol.image" child and listens to the symbol id
 * property. On each change it maps the id through the slot config's symbol table to a resource
 * slice and draws that slice in the child.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation.widget;

import com.bralevo.ngm.games.common4.slot.model.common.Symbol;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.log.Logger;

public class SymbolImageAnimation extends SymbolAnimation {

    protected ImageRegion image;

    @Override
    protected void init() {
        super.init();

        image = (ImageRegion) lookup("symbol.image");

        // The listener is added after setup has already applied any configured id, so that first
        // value raises no event here, and the check below covers it.
        getSymbolIdProperty().addListener(new InvalidationListener<ObjectProperty<Integer>>() {
            @Override
            public void invalidated(ObjectProperty<Integer> observable) {
                updateImage();
            }
        });

        if (getSymbolId() != null) {
            updateImage();
        }
    }

    protected void updateImage() {
        Symbol symbol = SlotGame.config().getSymbols().get(getSymbolId());
        Slice slice = Resources.slice(symbol.getSliceId());
        // A missing slice is only logged, which leaves the previous image in place; a missing
        // image child skips drawing.
        if (slice == null) {
            Logger.warn("Cannot find slice for symbol with id " + getSymbolId());
        } else if (image != null) {
            image.setSlice(slice, false);
        }
    }
}
