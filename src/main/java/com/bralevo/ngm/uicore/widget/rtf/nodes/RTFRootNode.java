/*
 * Root of the RTF tree: when its style is created on first access, that style is set to BLOCK
 * display mode, while a style already present is returned unchanged.
 */
package com.bralevo.ngm.uicore.widget.rtf.nodes;

import com.bralevo.ngm.uicore.styles.Style;
import com.bralevo.ngm.uicore.styles.properties.DisplayMode;

public class RTFRootNode extends RTFBlockNode {

    @Override
    public Style getStyle() {
        if(!hasStyle()) {
            final Style style = super.getStyle();
            style.setDisplayMode(DisplayMode.BLOCK);
            return style;
        } else {
            return super.getStyle();
        }
    }
}
