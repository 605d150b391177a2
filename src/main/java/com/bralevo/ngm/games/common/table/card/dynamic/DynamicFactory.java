/*
 * Builds, once in the constructor, an unmodifiable map from each child field of a named project
 * config node to an object created by reflection from a class name in that child, then serves
 * lookups from it. For each child an enabled flag, true when absent, picks the impl or stub entry.
 * That entry is either a class name string or an object keyed by device type. Each step is
 * overridable, but createMap runs from the constructor, so overrides run before subclass fields
 * are set.
 */
package com.bralevo.ngm.games.common.table.card.dynamic;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.reflection.Reflection;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DynamicFactory<T> {

	protected final Map<String, T> map;

	public DynamicFactory(String configNodeId){
		this.map = createMap(configNodeId);
	}

	protected Map<String, T> createMap(String configNodeId){
		final JMObject<JMNode> configNode = getConfigNode(configNodeId);
		// A missing node yields an empty map, so every get returns null.
		if(configNode == null)
			return Collections.emptyMap();

		final Map<String, T> result = new HashMap<>();
		for (String field : configNode.fields()) {
			JMObject<JMNode> childNode = (JMObject<JMNode>) configNode.get(field);
			String className = getObjectClassName(childNode);
			// A child with no usable class name is skipped, so its id is absent from the map.
			if (className != null) {
				result.put(field, newInstance(className));
			}
		}
		return Collections.unmodifiableMap(result);
	}

	protected JMObject<JMNode> getConfigNode(String configNodeId){
		return (JMObject<JMNode>) Project.config().get(configNodeId);
	}

	protected T newInstance(String className){
		return Reflection.newInstance(className);
	}

	protected String getObjectClassName(JMObject<JMNode> configNode) {
		boolean enabled = configNode.getBoolean("enabled", true);
		return getImplClassName(configNode, enabled ? "impl" : "stub");
	}

	protected String getImplClassName(JMObject<JMNode> configNode, String field) {
		String string;
		// With "impl": "a.B" the string is used as is; with "impl": {"phone": ..., "desktop": ...}
		// the value under the current device key is taken.
		if(configNode.isValue(field)){
			string = configNode.getString(field);
		} else if(configNode.isObject(field)){
			final JMObject<JMNode> jmObject = (JMObject<JMNode>) configNode.get(field);
			string = jmObject.getString(getDeviceKey());
		} else {
			string = null;
		}

		return string;
	}

	protected String getDeviceKey(){
		final String s;
		switch (Device.getInfo().getType()){
			case PHONE:
				s = "phone";
				break;
			case TABLET:
				s = "tablet";
				break;
			// Any device type other than phone or tablet uses the desktop key.
			default:
				s = "desktop";
		}
		return s;
	}

	public <E extends T> E get(String id) {
		//noinspection unchecked
		return (E) map.get(id);
	}

	/**
	 * The class argument only fixes the type parameter; nothing checks it at runtime, so a
	 * mismatch fails at the caller.
	 */
	public <E extends T> E get(String id, Class<E> clazz) {
		//noinspection unchecked
		return (E) map.get(id);
	}

	public Collection<T> getAll() {
		return map.values();
	}

	public Map<String, T> getMap() {
		return map;
	}

}
