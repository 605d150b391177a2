/*
 * Loads a JSON shader set from the source URL and registers its texts with Shaders. The JSON has
 * an optional includes object and a shaders object, each mapping ids to paths. Each path becomes a
 * text DataResource resolved relative to this resource. All texts load in one batch, after which
 * includes are registered before shader texts and the resource is marked ready.
 */
package com.bralevo.ngm.uicore.resources.graphics;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Shaders;
import com.bralevo.ngm.uicore.resources.DataResource;
import com.bralevo.ngm.uicore.resources.LoadableResource;
import com.bralevo.ngm.uicore.resources.ResourcesBatch;
import com.bralevo.utils.collections.apache.CompositeCollection;
import com.bralevo.utils.concurrent.Handler;

import java.util.LinkedHashMap;
import java.util.Map;

public class ShaderSetResource extends LoadableResource {

    private JMObject<JMNode> config;
    /**
     * Insertion-ordered, so registration follows the order of fields in the JSON.
     */
    private Map<String, DataResource<?>> includes = new LinkedHashMap<>();
    private Map<String, DataResource<?>> sources = new LinkedHashMap<>();

    public ShaderSetResource(String url) {
        super(url);
    }

    @Override
    protected void prepareResource() {
        DataResource shaders = new DataResource(getSourceUrl(), DataResource.DataType.JSON);
        shaders.prepare(new Handler<LoadableResource>() {
            @Override
            public void handle(LoadableResource result) {
                if (!result.hasException()) {
                    // The two maps are filled from this config before loadTexts starts.
                    config = ((DataResource) result).getJSON();

                    if (config.isObject("includes")) {
                        collectResources(JMM.toObject(config.get("includes")), includes);
                    }
                    collectResources(JMM.toObject(config.get("shaders")), sources);

                    loadTexts();

                } else {
                    ShaderSetResource.this.setException(result.getException());
                }
            }
        });
    }

    private void loadTexts() {
        ResourcesBatch batch = new ResourcesBatch() {
            @Override
            protected void finish() {
                registerShaders();
                ShaderSetResource.this.setReady();
            }
        };

        // One batch covers both maps, so includes and shaders load together and finish runs once.
        batch.proceed(new CompositeCollection(includes.values(), sources.values()));
    }

    private void registerShaders() {
        // Includes go first so they are registered before any shader text is set.
        for (String id : includes.keySet()) {
            Shaders.addInclude(id, includes.get(id).getText());
        }
        for (String id : sources.keySet()) {
            Shaders.setShaderText(id, sources.get(id).getText());
        }

    }

    private void collectResources(JMObject<JMNode> cfg, Map<String, DataResource<?>> targetMap) {
        for (String id : cfg.fields()) {
            DataResource res = new DataResource(cfg.getString(id), DataResource.DataType.TEXT);
            // A relative path in the JSON resolves against this shader set's location.
            res.setLocationRelativeTo(this);
            targetMap.put(id, res);
        }
    }
}
