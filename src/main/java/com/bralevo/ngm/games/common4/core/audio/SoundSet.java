/*
 * Static registry of named sound references. register creates a Sound.Ref for an id, stores it
 * under that id and returns it; SlideIn and SlideOut are created this way when the class loads.
 * reset resets every stored reference, and calculateDuration reports a sound's length, unwrapping
 * references first.
 */
package com.bralevo.ngm.games.common4.core.audio;

import com.bralevo.ngm.uicore.media.Sound;

import java.util.HashMap;
import java.util.Map;

public class SoundSet {

    /**
     * Must stay declared above SlideIn and SlideOut, because static fields initialise in order and
     * register needs the map to exist.
     */
    private static Map<String, Sound> registered = new HashMap<String, Sound>();

    public static final Sound SlideIn = register("slide_in");
    public static final Sound SlideOut = register("slide_out");


    protected static Sound.Ref register(String soundId) {
        Sound.Ref sound = new Sound.Ref(soundId);
        // A repeated id replaces the map entry, while the earlier Ref stays with whatever code
        // holds it.
        registered.put(soundId, sound);
        return sound;
    }


    /**
     * Returns the live map itself, not a copy.
     */
    public static Map<String, Sound> getRegistered() {
        return registered;
    }


    public static void reset() {
        for(Sound ref : registered.values()) {
            if(ref instanceof Sound.Ref) {
                ((Sound.Ref) ref).reset();
            }
        }
    }


    public static int calculateDuration(Sound sound) {
        // Returns 0 for null or silence. A Ref is unwrapped to its real sound, and a Soundtrack
        // reports its end point instead of getDuration.
        int duration = 0;
        if (sound != null) {
            Sound s;
            if (sound instanceof Sound.Ref) {
                s = ((Sound.Ref) sound).getReal();
            } else {
                s = sound;
            }
            if (!(s instanceof Sound.Silence)) {
                if (s instanceof Soundtrack) {
                    duration = ((Soundtrack) s).getEndPoint();
                } else {
                    duration = s.getDuration();
                }
            }
        }
        return duration;
    }


}
