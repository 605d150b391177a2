/*
 * Android vibration feature that checks the VIBRATE permission and the vibrator hardware once,
 * then plays one-shot patterns through the system Vibrator service.
 */
package com.bralevo.ngm.uicore.platform.device.features;

import android.Manifest;
import android.content.Context;
import android.os.Vibrator;

import com.bralevo.ngm.uicore.platform.device.AndroidDevice;

public class AndroidVibration extends Vibration {
	
	private Vibrator vibrator;
	private Boolean supported = null;
	
	@Override
	public boolean isSupported() {
		// The answer is cached in a nullable Boolean, so the permission and hardware are checked
		// only on the first call.
		if (supported == null) {
			supported = false;
			if (AndroidDevice.hasPermission(Manifest.permission.VIBRATE)) {
				Vibrator vibrator = (Vibrator) AndroidDevice.getSystemService(Context.VIBRATOR_SERVICE);
				supported = vibrator != null && vibrator.hasVibrator();
			}
		}
		return supported;
	}
	
	@Override
	public void vibrate(int... times) {
		if (isActive()) {
			if (vibrator == null) {
				vibrator = (Vibrator) AndroidDevice.getSystemService(Context.VIBRATOR_SERVICE);
			} else {
				vibrator.cancel();
			}
			
			// Vibrator takes long durations, so times {0, 200, 100, 300} becomes a pattern that
			// waits 0 ms, vibrates 200, pauses 100, then vibrates 300.
			int len = times.length;
			long[] pattern = new long[len];
			for (int i = 0; i < len; i ++) {
				pattern[i] = times[i];
			}
			
			// -1 = play once
			vibrator.vibrate(pattern, -1);
			vibrator = null;
		}
	}
	
	@Override
	public void stop() {
		if (isActive()) {
			if (vibrator == null) {
				vibrator = (Vibrator) AndroidDevice.getSystemService(Context.VIBRATOR_SERVICE);
			}
			vibrator.cancel();
			vibrator = null;
		}
	}
	
}
