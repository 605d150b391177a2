/*
 * Speech recognition feature that reports itself as unsupported, under the title "Speech
 * recognition".
 */
package com.bralevo.ngm.uicore.platform.device.features;

import com.bralevo.ngm.uicore.platform.device.Feature;

public class SpeechRecognizer extends Feature {
    
    @Override
    public boolean isSupported() {
        return false;
    }
    
    @Override
    public String getTitle() {
        return "Speech recognition";
    }

}
