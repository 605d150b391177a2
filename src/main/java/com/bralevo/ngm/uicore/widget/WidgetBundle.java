/*
 * Describes a configurable set of items with add, remove and contains operations, together with
 * ItemLink, which keeps one owner's membership in step with the bundle it is assigned to. The link
 * adds the owner to its current bundle only while linked, removes it from the previous bundle when
 * the bundle changes, and adds or removes it when the linked flag flips. Bundle changes go through
 * updateBundle directly or, once bundleProperty has been requested, through that property's
 * invalidation.
 */
package com.bralevo.ngm.uicore.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.resources.ConfigurableResource;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.binding.properties.Property;
import com.bralevo.utils.reflection.Dynamic;

@Dynamic(Dynamic.Type.INHERITORS)
public interface WidgetBundle<T> extends ConfigurableResource {

    void setup(JMObject<JMNode> config);

    abstract class ItemLink<T> {

        /**
         * Current bundle; always read through getBundle, while the property only forwards changes
         * to updateBundle.
         */
        private WidgetBundle<T> _bundle;

        private Property<WidgetBundle<T>> bundle;

        private boolean linked = true;

        public abstract T getOwner();

        public WidgetBundle<T> getBundle() {
            return _bundle;
        }

        public void setBundle(WidgetBundle<T> value) {
            // Before the property exists the change is applied directly; afterwards it goes
            // through the property, whose invalidate() applies it.
            if (bundle == null) {
                updateBundle(value);
            } else {
                bundle.setValue(value);
            }
        }

        public Property<? extends WidgetBundle<T>> bundleProperty() {
            if (bundle == null) {
                // Created lazily, starting from the current bundle; each invalidation moves the
                // owner into the property's new value.
                bundle = new ObjectProperty<WidgetBundle<T>>(_bundle) {
                    @Override
                    protected void invalidate() {
                        //noinspection unchecked
                        updateBundle((WidgetBundle<T>) getValue());
                        super.invalidate();
                    }
                };
            }
            return bundle;
        }

        protected void updateBundle(WidgetBundle<T> newBundle) {
            WidgetBundle<T> oldBundle = getBundle();
            T item = getOwner();
            // The owner leaves the old bundle even when unlinked, and joins the new one only while
            // linked and not already present.
            if (oldBundle != null && oldBundle.contains(item)) {
                oldBundle.removeItem(item);
            }
            if (newBundle != null && isLinked() && !newBundle.contains(item)) {
                newBundle.addItem(item);
            }
            _bundle = newBundle;
        }

        public boolean hasBundle() {
            return getBundle() != null;
        }

        public boolean isLinked() {
            return linked;
        }

        public void setLinked(boolean value) {
            // Setting the same value again changes nothing; a real change adds or removes the
            // owner in the current bundle.
            if (linked != value) {
                linked = value;
                invalidateLinked();
            }
        }

        protected void invalidateLinked() {
            WidgetBundle<T> bundle = getBundle();
            if (bundle != null) {
                T item = getOwner();
                if (isLinked()) {
                    if (!bundle.contains(item)) {
                        bundle.addItem(item);
                    }
                } else if (bundle.contains(item)) {
                    bundle.removeItem(item);
                }
            }
        }

    }

    int size();

    void addItem(T item);

    void removeAll();

    void removeItem(T item);

    boolean contains(T item);

}
