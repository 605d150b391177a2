/*
 * Base speech synthesizer feature that reports itself as unsupported and whose speak call does
 * nothing. Phrase carries the text plus the language, rate, pitch and voice settings, and
 * AndroidTTS overrides isSupported and speak.
 */
package com.bralevo.ngm.uicore.platform.device.features;

import com.bralevo.ngm.uicore.platform.device.Feature;

public class TTS extends Feature {
    
    @Override
    public String getTitle() {
        return "Speech synthesizer";
    }
    
    @Override
    public boolean isSupported() {
        return false;
    }

    /**
     * speak phrase
     */
    public void speak(Phrase phrase) {
        // do nothing
    }
    
    /**
     * No setters exist, so rate, pitch and voice stay at 1.0, 1.0 and 0 for every phrase.
     */
    public static class Phrase {
        
        private String text = "";
        private String lang = "en-US";
        private float rate = 1.0f;
        private float pitch = 1.0f;
        private int voice = 0;
        
        public Phrase(String text) {
            this.text = text;
        }
        
        /**
         * Chains to the one-argument constructor for the text, then replaces the default "en-US"
         * language.
         */
        public Phrase(String text, String lang) {
            this(text);
            this.lang = lang;
        }

        public String getText() {
            return text;
        }
        
        public String getLang() {
            return lang;
        }

        public float getRate() {
            return rate;
        }

        public float getPitch() {
            return pitch;
        }

        public int getVoice() {
            return voice;
        }
    }
}
