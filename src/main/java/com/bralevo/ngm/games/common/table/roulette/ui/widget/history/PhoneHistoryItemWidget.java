/*
 * One tile of the phone results history, showing a deal result as a background image with a number
 * caption. setup reads the background name template and its placeholder and finds the caption
 * label and overlay panel. setDealResult redraws only when the result changes. An alias for the
 * pocket number either names a whole background image or, when no such image exists, replaces the
 * caption text over the colour background.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.history;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.roulette.model.common.DealResult;
import com.bralevo.ngm.games.common.table.roulette.model.common.PocketColor;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.ngm.uicore.widget.parents.StackPanel;

import java.util.Map;

public class PhoneHistoryItemWidget extends StackPanel {

    protected static final String ID_NUMBER_LABEL = "number_label";

    protected static final String ID_OVERLAY_LABEL = "overlay_panel";

    protected static final String KEY_BG_TEMPLATE = "item.bg_template";

    protected static final String KEY_COLOR_PLACEHOLDER = "item.color_placeholder";

    /**
     * Slice name pattern in which colorPlaceholder is replaced by the pocket colour; both must be
     * configured before a colour background is built.
     */
    protected String bgTemplate;

    protected String colorPlaceholder;

    protected Label captionLabel;

    protected Panel overlayPanel;

    protected DealResult dealResult;

    protected Map<Integer, String> aliasesMap;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains(KEY_BG_TEMPLATE))
            bgTemplate = cfg.getString(KEY_BG_TEMPLATE);
        if (cfg.contains(KEY_COLOR_PLACEHOLDER))
            colorPlaceholder = cfg.getString(KEY_COLOR_PLACEHOLDER);
        // Cast lookups: the item layout must contain these ids, with Label and Panel types.
        captionLabel = (Label) lookup(ID_NUMBER_LABEL);
        overlayPanel = (Panel) lookup(ID_OVERLAY_LABEL);
    }

    public void setAliasesMap(Map<Integer, String> aliasesMap) {
        this.aliasesMap = aliasesMap;
    }

    public void setDealResult(DealResult dealResult) {
        // Comparing with the stored result means that setting an equal result again does no work.
        if (!dealResult.equals(this.dealResult)) {
            this.dealResult = dealResult;
            update();
        }
    }

    protected void update() {
        // Aliases are keyed by pocket number; with no alias map, every tile shows its number.
        String alias = aliasesMap == null
                ? null
                : aliasesMap.get(dealResult.getPocketNumber());
        if (alias != null) {
            Slice slice = Resources.slice(alias);
            // An alias that names an existing slice becomes the whole background and the caption
            // is left as it was; otherwise the alias is shown as the caption text.
            if (slice != null) {
                setBackground(new Background(slice));
            } else {
                setColorBg(dealResult.getPocketColor());
                captionLabel.setText(alias);
            }
        } else {
            setColorBg(dealResult.getPocketColor());
            captionLabel.setText(Integer.toString(dealResult.getPocketNumber()));
        }
    }

    protected void setColorBg(PocketColor color) {
        // Builds the slice name by putting the lower-cased colour text in place of the
        // placeholder. Example: template "item_{c}" with placeholder "{c}" and a colour whose text
        // is RED gives "item_red".
        String colorString = color.toString().toLowerCase();
        setBackground(new Background(Resources.slice(bgTemplate.replace(colorPlaceholder, colorString))));
    }

    public Panel getOverlayPanel() {
        return overlayPanel;
    }

}
