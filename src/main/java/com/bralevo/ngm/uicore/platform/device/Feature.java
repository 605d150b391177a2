package com.bralevo.ngm.uicore.platform.device;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Abstract base class for any device feature. Any information about its activeness, supportability and details can be received via the
 * Feature class itself or its featureInfo() prototype.
 */
public abstract class Feature {

    private Map<Object, Object> flags;

    /**
     * Checks activeness of feature. See {@link Feature#isSupported()} and {@link Feature#isEnabled()}.
     *
     * @return returns true if the feature is active.
     */
    public boolean isActive() {
        // A feature is active only when it is both enabled and supported. Subclasses that only
        // implement isSupported stay enabled by default.
        return isEnabled() && isSupported();
    }

    /**
     * Default implementation returns true.
     *
     * @return always returns true.
     */
    public boolean isEnabled() {
        return true;
    }

    /**
     * Abstract method for checking supportability of feature.
     *
     * @return returns true if the feature is supported.
     */
    public abstract boolean isSupported();

    /**
     * Abstract method returns title of feature (its name, displayName, whatever)
     *
     * @return the title of feature
     */
    public abstract String getTitle();

    /**
     * Gets the feature flags. They are useful in cases when you need to detect some details and cannot use features.
     *
     * @return the list of feature flags
     * @see #setFlag(Object, Object)
     */
    public Set<Object> getFlags() {
        // The map is created lazily, so a feature with no flags never sets one up. In that case an
        // immutable empty set is returned.
        if (flags == null) {
            return Collections.emptySet();
        }
        // This is a live view of the keys, so it changes as setFlag is called afterwards.
        return flags.keySet();
    }

    /**
     * Gets the feature flag value. They are useful in cases when you need to detect some details and cannot use features.
     *
     * @param <T>
     *            the flag value type.
     * @param flag
     *            the flag name.
     * @param defVal
     *            the default value.
     * @return the value set on flag by calling the {@link #setFlag(Object, Object)} or the default value.
     * @see #setFlag(Object, Object)
     */
    public <T> T getFlag(Object flag, T defVal) {
        if (flags != null) {
            Object val = flags.get(flag);
            // A stored value always wins over defVal. The cast is unchecked, so a type mismatch
            // shows up as a ClassCastException at the caller, not here.
            if (val != null) {
                defVal = (T)val;
            }
        }
        return defVal;
    }

    /**
     * Gets the feature flag value. They are useful in cases when you need to detect some details and cannot use features.
     *
     * @param <T>
     *            the flag value type.
     * @param flag
     *            the flag name.
     * @return the value set on flag by calling the {@link #setFlag(Object, Object)} or null.
     * @see #setFlag(Object, Object)
     */
    public <T> T getFlag(Object flag) {
        return getFlag(flag, null);
    }

    /**
     * Sets the feature flag. They are useful in cases when you need to detect some details and cannot use features.
     *
     * @param flag
     *            the flag name
     * @param val
     *            the flag value.
     * @see #getFlag(Object)
     */
    protected void setFlag(Object flag, Object val) {
        if (flags == null) {
            flags = new HashMap<Object, Object>();
        }
        // Passing null removes the flag instead of storing it. That matches getFlag, which treats
        // a missing flag and a null value the same way.
        if (val == null) {
            flags.remove(flag);
        } else {
            flags.put(flag, val);
        }
    }

    /**
     * Returns prototype of inherited feature.
     *
     * @return prototype of inherited feature.
     */
    public JMObject<JMNode> getFeatureInfo() {
        // A new object is built on every call, so changes to the result do not affect later calls
        // or toString.
        JMObject<JMNode> info = new JMBasicObject<JMNode>();
        featureInfo(info);
        return info;
    }

    /**
     * Method to be overridden in descendants to provide information about this feature.
     *
     * @param proto
     *            the object building according to the information got from the device.
     */
    protected void featureInfo(JMObject<JMNode> proto) {
        // empty
    }

    public void onPause() {
        // empty
    }

    public void onResume() {
        // empty
    }

    public void onExit() {
        // empty
    }

    /**
     * @return string representation for this object
     */
    @Override
    public String toString() {
        return String.valueOf(getFeatureInfo());
    }

}
