/*
 * Holds one uniform's value together with a needUpdate flag, true when created, which
 * GLUniforms.upload checks before sending the value; it can also carry named property maps, one
 * empty map per name given.
 */
package com.bralevo.ngm.uicore.graphic.gl;

import com.bralevo.utils.collections.FastStringMap;

import java.util.Collection;
import java.util.Map;

public class UniformValue {

    private boolean needUpdate = true;

    private Object value;

    Map<String, Map<String, Object>> properties = null;

    /**
     * A null properties collection leaves properties null, which UniformsUtils.clone treats as the
     * plain-value case.
     */
    public UniformValue(Object value, Collection<String> properties) {
        this.value = value;
        if(properties != null){
            this.properties = new FastStringMap<Map<String, Object>>();
            for(String key : properties){
                this.properties.put(key, new FastStringMap<Object>());
            }
        }
    }

    public UniformValue(Object value) {
        this(value, null);
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public Map<String, Map<String, Object>> getProperties() {
        return properties;
    }
}
