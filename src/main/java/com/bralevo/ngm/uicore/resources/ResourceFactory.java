/*
 * Builds objects of one base type from config nodes and keeps the built ones in a map keyed by
 * resource id. setup reads one config object: its "@" field goes to the setupFactory hook, and
 * every other field is a resource definition that createAndSetupResource creates and configures
 * and addResource files. A type string picks the class through the inherited TypeFactory registry,
 * or, when it starts with "@", hands creation to another factory found through Resources. Wrapper
 * forwards its calls to a wrapped factory, so that factory's state can sit behind a second
 * reference.
 */
package com.bralevo.ngm.uicore.resources;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.utils.Factory;
import com.bralevo.utils.reflection.Reflection;
import com.bralevo.utils.reflection.TypeFactory;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ResourceFactory<T> extends TypeFactory<T> implements ConfigurableResource {
    
    /**
     * Config keys that resource factories reserve on top of those of TypeFactory.CFG.
     */
    public interface CFG extends TypeFactory.CFG {
        /**
         * Field name in a resource-group config that holds settings for the factory itself rather
         * than a resource definition.
         */
        String RESOURCE_GROUP_CONFIG = "@";
    }

    /**
     * Resources built so far, keyed by the id they were declared under; reset empties it.
     */
    private Map<String, T> resources = new HashMap<String, T>();

    /**
     * Set when the base class is an interface, so every resource config must name its type.
     */
    private boolean typeRequired;

    private String id;
    
    public ResourceFactory(Class<? extends T> baseClass, String id) {
        super(baseClass);
        if (baseClass.isInterface()) {
            typeRequired = true;
        }
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        // The factory's own settings are applied before any resource is built, so setupFactory can
        // affect how the definitions that follow are created.
        if (cfg.contains(ResourceFactory.CFG.RESOURCE_GROUP_CONFIG)) {
            setupFactory(JMM.toObject(cfg.get(ResourceFactory.CFG.RESOURCE_GROUP_CONFIG)));
        }
        
        // Each remaining field name becomes the resource id and its value that resource's config;
        // addResource keeps a duplicate id out.
        for (String resId: cfg.fields()) {
            if (!ResourceFactory.CFG.RESOURCE_GROUP_CONFIG.equals(resId)) {
                setupResource(resId, cfg.<JMNode>get(resId));                
            }
        }
    }

    /**
     * Returns the built resource even when addResource kept an earlier one under the same id, so
     * the caller may get an object that is not in the map; returns null when creation failed.
     */
    protected T setupResource(String id, JMNode cfg) {
        JMObject<JMNode> resCfg = JMM.toObject(cfg);
        T resource = createAndSetupResource(resCfg);
        if (resource != null) {
            addResource(id, resource);
        }
        return resource;
    }

    /**
     * Hook for subclasses; does nothing here.
     */
    protected void setupFactory(JMObject<JMNode> cfg) {

    }

    /**
     * Empties the resource map, then calls unregisterAll on the inherited type registry.
     */
    public void reset() {
        getResourceMap().clear();
        unregisterAll();
    }

    public T create() {
        return createInstance();
    }
    
    @Override
    public T create(String type) {
        T result;
        // A null type means the config named none, so the default instance of the base class is
        // created.
        if (type == null) {
            result = create();
        } else if (type.startsWith("@")) {
            // "@factoryId" or "@factoryId/type" delegates creation to another factory
            String exType = null;
            String exFactory;
            // For "@images/sprite" the slash at index 7 gives factory "images" and type "sprite";
            // for "@images" there is no slash, the type stays null and the other factory builds
            // its default instance.
            int slashIdx = type.indexOf('/');
            if (slashIdx == -1) {
                exFactory = type.substring(1);
            } else {
                exFactory = type.substring(1, slashIdx);
                exType = type.substring(slashIdx + 1);
            }
            
            ResourceFactory factory;
            // A reference to this factory's own id resolves here without a lookup in Resources.
            if (exFactory.equals(getId())) {
                factory = this;
            } else {
                factory = Resources.getFactory(exFactory);            
            }

            // The other factory's base class is checked against this one's before its product is
            // cast to T.
            if (!Reflection.isAssignable(factory.getBaseClass(), getBaseClass())) {
                fail("ClassCastException, You add resource with "+factory.getBaseClass()+" to ResourceFactory<"+getBaseClass()+">");
            }

            result = (T) factory.create(exType);
        } else {
            result = super.create(type);
        }
        return result;
    }    
    
    @SuppressWarnings("unchecked")
    public T createAndSetupResource(JMObject<JMNode> config) {
        T resource;
        // The type comes from the "type" field of the resource config and may be absent.
        String type = config.getString("type");

        if (typeRequired && type == null) {
            fail("Can't create resource. Resource type is undefined\n" + config);
        }

        // Creation errors, including those from a delegated "@" factory, are reported through fail
        // and yield null.
        try {
            resource = create(type);
        } catch (Exception e) {
            fail("Can't create resource\n" + config, e);
            return null;
        }

        // A setup failure is only logged; the partly configured resource is still returned and
        // setupResource still registers it.
        if (resource instanceof ConfigurableResource) {
            try {
                ((ConfigurableResource) resource).setup(config);
            } catch (Exception e) {
                error("Can't setup resource\n" + config, e);
            }
        } else {
            // A resource that is not configurable is returned as created, and its config is
            // ignored.
            warn("Can't setup not configurable resource.");
        }

        return resource;
    }

    public Map<String, T> getResourceMap() {
        return resources;
    }

    public Collection<T> getResources() {
        return getResourceMap().values();
    }

    public T getResource(String id) {
        return getResourceMap().get(id);
    }

    /**
     * Overwrites any resource already under the id, unlike addResource.
     */
    public T setResource(String id, T resource) {
        getResourceMap().put(id, resource);
        return resource;
    }

    /**
     * First definition wins: on a duplicate id the existing resource is kept and returned, and the
     * new one is dropped.
     */
    public T addResource(String id, T resource) {
        T exists = getResource(id);
        if (exists != null) {
            warn("Skip duplicate definition. Resource with '" + id + "' already defined.");
        } else {
            exists = setResource(id, resource);
        }
        return exists;
    }

    /**
     * Log prefix built on first use; the id never changes after construction, so one build is
     * enough.
     */
    private String logKey;

    @Override
    protected String logKey() {
        if (logKey == null) {
            logKey = super.logKey() + " (id: " + getId() + ")";
        }
        return logKey;
    }

    /**
     * Adapter whose overrides all forward to the wrapped factory, so the map and type registry in
     * use are those of real; the id and base class passed to super are taken from real at
     * construction, and "@" lookups inside create resolve against real's id.
     */
    public static class Wrapper<T> extends ResourceFactory<T> {

        private ResourceFactory<T> real;
        
        public Wrapper(ResourceFactory<T> real) {
            super(real.getBaseClass(), real.getId());
            this.real = real;
        }

        public ResourceFactory<T> getReal() {
            return real;
        }

        /**
         * Setup runs entirely in real, including its own calls to setupFactory and setupResource.
         */
        public void setup(JMObject<JMNode> cfg) {
            getReal().setup(cfg);
        }
        protected T setupResource(String id, JMNode cfg) {
            return getReal().setupResource(id, cfg);
        }
        protected void setupFactory(JMObject<JMNode> cfg) {
            getReal().setupFactory(cfg);
        }
        public void reset() {
             getReal().reset();
        }
        public T create() {
            return getReal().create();
        }
        public T create(String type) {
            return getReal().create(type);
        }    
        public T createAndSetupResource(JMObject<JMNode> config) {
            return getReal().createAndSetupResource(config);
        }
        public Map<String, T> getResourceMap() {
            return getReal().getResourceMap();
        }
        public Collection<T> getResources() {
            return getReal().getResources();
        }
        public T getResource(String id) {
            return getReal().getResource(id);
        }
        public T setResource(String id, T resource) {
            return getReal().setResource(id, resource);
        }
        public T addResource(String id, T resource) {
            return getReal().addResource(id, resource);
        }
        protected String logKey() {
            return getReal().logKey();
        }
        public void unregisterAll() {
            getReal().unregisterAll();
        }
        public T getInstance(String type) {
            return getReal().getInstance(type);
        }
        public Class<? extends T> getBaseClass() {
            return getReal().getBaseClass();
        }
        public T createInstance() {
            return getReal().createInstance();
        }
        public T createInstance(Class<? extends T> clazz) {
            return getReal().createInstance(clazz);
        }
        public void setInstanceFactory(Factory<? extends T> factory) {
            getReal().setInstanceFactory(factory);
        }
        public void setInstanceFactory(Class<? extends T> clazz, Factory<? extends T> factory) {
            getReal().setInstanceFactory(clazz, factory);
        }
        public Factory<? extends T> getInstanceFactory() {
            return getReal().getInstanceFactory();
        }
        public Factory<? extends T> getInstanceFactory(Class<? extends T> clazz) {
            return getReal().getInstanceFactory(clazz);
        }
        public void register(String type, Class<? extends T> clazz) {
            getReal().register(type, clazz);
        }
        public void registerAlias(String alias, String type, boolean deprecated) {
            getReal().registerAlias(alias, type, deprecated);
        }
        public void registerAlias(String alias, String type) {
            getReal().registerAlias(alias, type);
        }
        public Class<? extends T> typeClass(String type) {
            return getReal().typeClass(type);
        }
        public String classType(Class<? extends T> clazz) {
            return getReal().classType(clazz);
        }
        public Collection<Class<? extends T>> getClasses() {
            return getReal().getClasses();
        }
        public Collection<String> getTypes() {
            return getReal().getTypes();
        }
        public void allowOverride(boolean flag) {
            getReal().allowOverride(flag);
        }
        public void failFast(boolean flag) {
            getReal().failFast(flag);
        }
        public void allowDeprecations(boolean flag) {
            getReal().allowDeprecations(flag);
        }
        public boolean isFailFast() {
            return getReal().isFailFast();
        }
        public boolean isAllowDeprecations() {
            return getReal().isAllowDeprecations();
        }
        public boolean isAllowOverride() {
            return getReal().isAllowOverride();
        }
    }
}
