/*
 * Android speech synthesizer that builds a fresh TextToSpeech engine for each phrase and shuts
 * down the previous one first. Once the engine reports successful initialisation, it sets the
 * language to British English and speaks the phrase through Project.runLater.
 */
package com.bralevo.ngm.uicore.platform.device.features;

import android.speech.tts.TextToSpeech;

import com.bralevo.ngm.uicore.platform.device.AndroidDevice;
import com.bralevo.ngm.uicore.project.Project;

import java.util.Locale;

public class AndroidTTS extends TTS {
	
	private Boolean supported = null;
	
	TextToSpeech tts;
	
	@Override
	public boolean isSupported() {
		return true;
	}
	
	@Override
	public void speak(final Phrase phrase) {
		if (isEnabled()) {
			if (tts != null) {
				tts.shutdown();
			}
			tts = new TextToSpeech(AndroidDevice.getActivity(), new TextToSpeech.OnInitListener() {
				@Override
				public void onInit(int status) {
					if (status == TextToSpeech.ERROR) {
						return;
					}
					tts.setLanguage(Locale.UK);
					Project.runLater(new Runnable() {
					    @SuppressWarnings("deprecation")
                        @Override
                        public void run() {
							// QUEUE_FLUSH drops any utterance still queued on this engine before
							// speaking the new text.
							tts.speak(phrase.getText(), TextToSpeech.QUEUE_FLUSH, null);
					    }
					});
				}
			});
		}
	}

}
