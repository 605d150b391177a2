/*
 * Composite button that plays configured sounds on click, pointer enter and pointer exit. setup
 * reads a "sounds" object that maps names to sound ids. init, which CompositeButton.setup runs
 * once, adds event handlers that look up the sound when each event arrives. Parsing sounds after
 * super.setup therefore still takes effect.
 */
package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.events.interaction.HoverEvent;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.utils.concurrent.Handler;

import java.util.EnumMap;
import java.util.Map;

public class MusicalButton extends CompositeButton {

    protected enum SoundType {
        CLICK, POINTER_ENTER, POINTER_EXIT
    }

    /**
     * A missing or null entry plays nothing.
     */
    private Map<SoundType, Sound> sounds = new EnumMap<>(SoundType.class);

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        if (cfg.contains("sounds")) {
            JMObject<JMNode> soundsCfg = (JMObject<JMNode>) cfg.get("sounds");
            for (String field : soundsCfg.fields()) {
                try {
                    // The key is trimmed and upper-cased, so " click " maps to CLICK. A name that
                    // matches no SoundType throws IllegalArgumentException, and that entry is
                    // skipped.
                    SoundType type = SoundType.valueOf(field.trim().toUpperCase(java.util.Locale.ROOT));
                    String soundId = soundsCfg.getString(field);
                    // A null id stores null, which silences that event.
                    sounds.put(type, soundId == null ? null : new Sound.Ref(soundId));
                } catch (IllegalArgumentException ignored) {}
            }
        }
    }

    @Override
    protected void init() {
        super.init();
        // Added in init, which runs only on the first setup, so a repeated setup does not add
        // these handlers twice.
        addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                onClick(event);
            }
        }, true);

        addEventHandler(HoverEvent.class, new Handler<HoverEvent>() {
            @Override
            public void handle(HoverEvent event) {
                // Hover types other than ENTER and EXIT play nothing.
                if (event.getType() == HoverEvent.Type.ENTER) {
                    onPointerEnter(event);
                } else if (event.getType() == HoverEvent.Type.EXIT) {
                    onPointerExit(event);
                }
            }
        }, true);
    }

    protected void onClick(ClickEvent event) {
        playSound(SoundType.CLICK);
    }

    protected void onPointerEnter(HoverEvent event) {
        playSound(SoundType.POINTER_ENTER);
    }

    protected void onPointerExit(HoverEvent event) {
        playSound(SoundType.POINTER_EXIT);
    }

    protected void playSound(SoundType soundType) {
        // Plays only when a non-null sound is mapped for the type.
        if (soundType != null && sounds.get(soundType) != null) {
            sounds.get(soundType).play();
        }
    }
}
