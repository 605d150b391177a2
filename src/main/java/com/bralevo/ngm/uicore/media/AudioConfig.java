/*
 * Builds two lookup tables from a config object: audio pools, one per field under "pools", each
 * set up from its own sub-object, and sounds under "sounds", each built by
 * Audio.createAndSetupSound and given its key as id. setup must run before the getters return
 * anything. The getters hand out the maps themselves or their views, so callers see later changes.
 */
package com.bralevo.ngm.uicore.media;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class AudioConfig {

	static final Log logger = Logger.getLogger(AudioConfig.class);

	Map<String, AudioPool> poolMap = new HashMap<String, AudioPool>();
	Map<String, Sound> soundMap = new HashMap<String, Sound>();

	public void setup(JMObject<JMNode> cfg) {
		// Returning here also skips sound registration, so without pools no sounds are registered
		// even if "sounds" exists.
		if (!cfg.isObject("pools")) {
			logger.warn("No audiopools defined, audio will be disabled");
			return;
		}

		JMObject<JMNode> cfgPools = (JMObject) cfg.get("pools");
		for (String poolId : cfgPools.fields()) {
			AudioPool pool = new AudioPool();
			JMObject<JMNode> cfgPool = (JMObject) cfgPools.get(poolId);
			pool.setup(cfgPool);
			// A second setup call with the same id replaces the earlier pool.
			poolMap.put(poolId, pool);

			logger.info("Register '"+poolId+"': "+pool);
		}

		JMObject<JMNode> cfgSounds = (JMObject) cfg.get("sounds");
		if (cfgSounds != null) {
			for (String soundId : cfgSounds.fields()) {
				Sound sound = Audio.createAndSetupSound(cfgSounds.get(soundId));
				sound.setId(soundId);
				soundMap.put(soundId, sound);
			}
		}

		soundMap = soundMap;
	}

	public Collection<AudioPool> getPools() {
		return poolMap.values();
	}

	public Collection<String> getIds() {
		return poolMap.keySet();
	}

	public AudioPool getPool(String poolId) {
		return poolMap.get(poolId);
	}

	public Sound getSound(String id) {
		return soundMap.get(id);
	}

	public Map<String, Sound> getSoundMap() {
		return soundMap;
	}
}
