/*
 * Keeps one process-wide registry that maps a type name to an IAnglePattern class, and builds
 * configured instances from it. Classes must be registered before create or createAndSetup is
 * called; reset removes every registration.
 */
package com.bralevo.ngm.games.common4.uacu.ui.controller.dynamic.util;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.utils.reflection.TypeFactory;

public class AnglePatterns {

    private static final Provider<IAnglePattern> provider = new Provider<IAnglePattern>("[AnglePattern] ");

    public static void reset() {
        provider.getFactory().unregisterAll();
    }

    public static Provider<IAnglePattern> getProvider(){
        return provider;
    }

    public static class Provider<K extends IAnglePattern> {
        private TypeFactory<K> factory;

        public Provider(String logKey){
            this.factory = new TypeFactory<K>(logKey);
        }

        public TypeFactory<K> getFactory() {
            return factory;
        }

        public void register(String type, Class<? extends K> clazz)  {
            factory.register(type, clazz);
        }

        public <T extends K> T create(String type) {
            // The cast is unchecked, so a mismatch between the registered class and the caller's
            // target type fails only at the call site.
            return (T) factory.create(type);
        }

        public <T extends K> T createAndSetup(JMObject<JMNode> config) {
            // The whole config object, including the type key, is passed on to setup.
            String type = config.getString("type");
            if (type == null) {
                throw new IllegalArgumentException("AnglePattern type is undefined\n" + config);
            }
            T obj = create(type);
            obj.setup(config);
            return obj;
        }
    }
}
