/*
 * A Sound made of child sounds that hands each operation to one chosen child. The choice is kept
 * in current and is made again only when play asks after the previous choice has already been
 * played, so stop, duration and pool queries refer to the child that played last. Subclasses
 * decide the order of choices: Loop cycles through the children, Bidir goes back and forth, and
 * Random picks any child each time.
 */
package com.bralevo.ngm.uicore.media;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.utils.MathUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class SoundSelector extends Sound {

    protected Sound current;
    protected List<Sound> sounds = new ArrayList<Sound>();
    /**
     * Marks that current has been given to play, so the next play-side lookup selects a new child.
     */
    protected boolean wasPlayed = false;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains("content")) {
            // Each entry under "content" becomes a child through Audio.createAndSetupSound and is
            // appended after any existing children.
            JMArray<JMNode> cont = JMM.toArray(cfg.get("content"));
            for (JMNode cfgSound : cont) {
                addSounds(Audio.createAndSetupSound(cfgSound));
            }
        }
    }

    public void addSounds(Sound... sounds) {
        this.sounds.addAll(Arrays.asList(sounds));
    }

    public void setSounds(Iterable<? extends Sound> soundList) {
        sounds.clear();
        for (Sound s : soundList) {
            sounds.add(s);
        }
    }

    @Override
    public boolean play(int cycles, SoundHandler handler) {
        // Passing true advances the selection if the previous choice was already played.
        Sound sound = getCurrent(true);
        return sound != null && sound.play(cycles, handler);
    }

    @Override
    public void stop() {
        // Without fromPlay a child is selected only when none is chosen yet, and it is not marked
        // as played.
        getCurrent().stop();
    }

    @Override
    public void stopPool() {
        getCurrent().stopPool();
    }

    @Override
    public boolean isPoolHasLoops() {
        // Checks every child, not only the current one.
        for(Sound s:sounds){
            if(s.isPoolHasLoops()){
                return true;
            }
        }
        return false;
    }

    @Override
    public int getDuration() {
        return getCurrent().getDuration();
    }

    @Override
    public boolean isPoolActive() {
        return getCurrent().isPoolActive();
    }

    public Sound getCurrent() {
        return getCurrent(false);
    }

    protected Sound getCurrent(boolean fromPlay) {
        // Example: a first stop() selects A with wasPlayed false; the next play keeps A and marks
        // it played; the play after that selects B.
        if (current == null || (fromPlay && wasPlayed)) {
            current = select();
            wasPlayed = false;
        }
        if (fromPlay) {
            wasPlayed = true;
        }
        return current;
    }

    public Sound next() {
        return getCurrent(true);
    }

    protected abstract Sound select();

    public static class Loop extends SoundSelector {

        protected int index;

        @Override
        public Sound select() {
            // Clamps the index if setSounds left the list shorter than before.
            if (index >= sounds.size()) {
                index = sounds.size() - 1;
            }
            int idx = index;
            // Example with 3 children and index 2: child 2 is returned and index wraps to 0.
            index = (index + 1) % sounds.size();
            return sounds.get(idx);
        }

    }

    public static class Bidir extends SoundSelector {

        protected int index;
        protected boolean backward;

        @Override
        public Sound select() {
            if (index >= sounds.size()) {
                index = sounds.size() - 1;
            }
            int idx = index;
            // With 3 children the returned indices run 0,1,2,1,0,1, touching each end once; with 1
            // child, index stays 0.
            if (backward) {
                if (index == 0) {
                    backward = false;
                }
            } else {
                if (index == sounds.size() - 1) {
                    backward = true;
                }
            }
            if (sounds.size() > 1) {
                index += backward ? -1 : 1;
            }
            return sounds.get(idx);
        }

    }

    public static class Random extends SoundSelector {

        @Override
        public Sound select() {
            // The index is uniform over all children, so the same child can be chosen twice in a
            // row.
            return sounds.get(MathUtils.random().nextInt(sounds.size()));
        }

    }

}
