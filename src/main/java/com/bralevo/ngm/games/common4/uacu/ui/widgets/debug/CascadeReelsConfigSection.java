/*
 * Debug settings section for cascade reel rotation. It swaps the parent's reel config for a
 * UACUCascadeReelsRotationConfig and binds seven extra input controls by name in setup. initFields
 * copies config values into those controls, and saveFields writes the edited values back. Order
 * lists are shown as comma-separated text and parsed back through getOrder. setup must run before
 * initFields or saveFields, because both use the controls it looks up.
 */
package com.bralevo.ngm.games.common4.uacu.ui.widgets.debug;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.utils.StringUtils;
import com.bralevo.ngm.games.common4.slot.ui.widgets.debug.ReelsConfigSection;
import com.bralevo.ngm.games.common4.uacu.model.config.UACUCascadeReelsRotationConfig;
import com.bralevo.ngm.uicore.widget.controls.input.TextInput;
import com.bralevo.ngm.uicore.widget.custom.SpinnerInput;
import com.bralevo.utils.log.Logger;

import java.util.List;

/**
 * Cascade reels debug config section.
 */
public class CascadeReelsConfigSection extends ReelsConfigSection{

    protected SpinnerInput nextWaveDelay;
    protected TextInput startOrder;
    protected TextInput stopOrder;
    protected TextInput fallOrder;
    protected TextInput antcpNextReelStopDelay;
    protected TextInput antcpFallOrder;
    protected SpinnerInput chainBumpDelay;

    public CascadeReelsConfigSection(){
        // Assigned here so that the casts in initFields and saveFields find the cascade config
        // type.
        reelsCfg = new UACUCascadeReelsRotationConfig();
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        // If a control of a different type is registered under one of these names, the cast here
        // throws ClassCastException.
        nextWaveDelay       = (SpinnerInput) lookup("nextWaveDelay");
        startOrder          = (TextInput)    lookup("startOrder");
        stopOrder           = (TextInput)    lookup("stopOrder");
        fallOrder           = (TextInput)    lookup("fallOrder");
        antcpNextReelStopDelay   = (TextInput)    lookup("antcpNextReelStopDelay");
        antcpFallOrder      = (TextInput)    lookup("antcpFallOrder");
        chainBumpDelay      = (SpinnerInput) lookup("chainBumpDelay");
    }

    @Override
    public void initFields() {
        super.initFields();

        final UACUCascadeReelsRotationConfig cfg = (UACUCascadeReelsRotationConfig) reelsCfg;
        nextWaveDelay.setValue(cfg.getNextWaveDelay());
        startOrder.setText(StringUtils.listToCSV(cfg.getStartOrder()));
        stopOrder.setText(StringUtils.listToCSV(cfg.getStopOrder()));
        fallOrder.setText(StringUtils.listToCSV(cfg.getFallOrder()));
        antcpFallOrder.setText(StringUtils.listToCSV(cfg.getAntcpFallOrder()));
        antcpNextReelStopDelay.setText(StringUtils.listToCSV(cfg.getAntcpNextReelStopDelay()));
        chainBumpDelay.setValue(cfg.getChainBumpDelay());
    }

    @Override
    public void saveFields() {
        super.saveFields();

        final UACUCascadeReelsRotationConfig cfg = (UACUCascadeReelsRotationConfig) reelsCfg;
        cfg.setNextWaveDelay((int) nextWaveDelay.getValue());

        cfg.setStartOrder(getOrder(startOrder, cfg.getStartOrder()));
        cfg.setStopOrder(getOrder(stopOrder, cfg.getStopOrder()));
        cfg.setFallOrder(getOrder(fallOrder, cfg.getFallOrder()));
        cfg.setAntcpFallOrder(getOrder(antcpFallOrder, cfg.getAntcpFallOrder()));
        cfg.setAntcpNextReelStopDelay(setReelDelays(antcpNextReelStopDelay, cfg.getAntcpNextReelStopDelay()));
        cfg.setChainBumpDelay((int) chainBumpDelay.getValue());
    }

    /**
     * Parses a comma-separated order list from the field. Empty text gives null, unparsable text
     * is logged and falls back to defValue, and a lone zero becomes RANDOM_ORDER. For example,
     * "3,1,2" returns [3, 1, 2], while "0" returns RANDOM_ORDER.
     */
    protected List<Integer> getOrder(TextInput textInput, List<Integer> defValue){
        final String text = textInput.getText();
        List<Integer> order;
        if (text.isEmpty()){
            order = null;
        } else {
            order = StringUtils.csvToList(text, StringUtils.StringConverter.TO_INT);
            if (order == null) {
                Logger.info("[DebugConfigScene] Cannot parse delays");
                order = defValue;
            }
            // Writes the parsed or fallback list back into the field, so the field shows what was
            // actually stored.
            textInput.setText(StringUtils.listToCSV(order));
            // a single zero means random order
            if (order != null && order.size() == 1 && order.get(0) == 0){
                return UACUCascadeReelsRotationConfig.RANDOM_ORDER;
            }
        }
        return order;
    }

}
