/*
 * Builds the atlas images and slices for one named sprite from its project config node, falling
 * back key by key to the shared "sprites" -> "default" node. The constructor reads the scalar
 * settings, derives one path per atlas size, creates an ImageResource per path and wraps each in a
 * Slice of the matching size. Each image and slice is also registered with the resource provider
 * when its path is not yet known there. Everything is fixed at construction and exposed through
 * getters for the loader.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.wheel.dynamic;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.ImageResource;
import com.bralevo.ngm.uicore.resources.Slice;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class DynamicSpriteConfig {

    public static final String PATH_TEMPLATE = "path.template";
    public static final String URL_PREFIX = "url.prefix";
    public static final String ATLAS_SIZES = "atlas.sizes";
    public static final String FRAME_LIMIT = "frame.limit";
    public static final String FRAME_CURRENT = "frame.current";
    public static final String SCRIPT = "script";

    protected final Resources.Provider provider = Resources.getProvider();
    protected final JMObject<JMNode> defaultCfg;

    protected final String id;
    protected final String pathTemplate;
    protected final String script;
    protected final String urlPrefix;
    protected final int frameLimit;
    protected final IPoint2D[] atlasSizes;
    protected final String[] atlasPaths;
    protected final int currentFrame;

    protected final Map<String, ImageResource> imagesMap;
    protected final Map<String, Slice> slicesMap;

    public DynamicSpriteConfig(String id, JMObject<JMNode> jmNode) {
        // Must be assigned first, because getString and createAtlasSizes below fall back to it.
        this.defaultCfg = (JMObject) ((JMObject) Project.config().get("sprites")).get("default");
        this.id = id;
        this.pathTemplate = getString(jmNode, PATH_TEMPLATE);
        this.script = getString(jmNode, SCRIPT);
        this.urlPrefix = getString(jmNode, URL_PREFIX);
        this.frameLimit = getInt(jmNode, FRAME_LIMIT);
        this.atlasSizes = createAtlasSizes(jmNode);
        // createAtlasPaths reads the urlPrefix and id fields, so both must already be set here.
        // The atlas count comes from atlasSizes.
        this.atlasPaths = createAtlasPaths(pathTemplate, atlasSizes.length);
        this.currentFrame = getInt(jmNode, FRAME_CURRENT);
        this.imagesMap = createImagesMap(atlasPaths);
        this.slicesMap = createSlicesMap(imagesMap, atlasPaths, atlasSizes);
    }

    /**
     * Uses Integer.parseInt, so a value that is missing from both nodes or is not numeric throws
     * instead of giving a default.
     */
    private Integer getInt(JMObject<JMNode> jmNode, String key) {
        return Integer.parseInt(getString(jmNode, key));
    }

    /**
     * A null node and a missing key both fall through to the default node. The result is null only
     * when neither node has the key.
     */
    private String getString(JMObject<JMNode> jmNode, String key) {
        String result = null;
        if (jmNode != null) {
            result = jmNode.getString(key);
        }
        if (result == null) {
            result = defaultCfg.getString(key);
        }
        return result;
    }

    private IPoint2D[] createAtlasSizes(JMObject<JMNode> jmNode) {
        JMArray<JMNode> jmNodes = null;
        if (jmNode != null) {
            //noinspection unchecked
            jmNodes = (JMArray) jmNode.get(ATLAS_SIZES);
        }
        // The array is taken whole from one node, so a sprite that defines atlas.sizes replaces
        // the default list rather than merging with it.
        if (jmNodes == null) {
            //noinspection unchecked
            jmNodes = (JMArray) defaultCfg.get(ATLAS_SIZES);
        }
        IPoint2D[] result = new IPoint2D[jmNodes.size()];
        for (int i = 0; i < jmNodes.size(); i++) {
            result[i] = JMM.point2D(jmNodes.get(i));
        }
        return result;
    }

    /**
     * Atlas numbering starts at 1, and every "$" in the template is replaced. For example, with
     * urlPrefix "p/", id "shot_5_1", template "_$.png" and two atlases, the paths are
     * "p/shot_5_1_1.png" and "p/shot_5_1_2.png".
     */
    protected String[] createAtlasPaths(String pathTemplate, int atlasCount) {
        String[] paths = new String[atlasCount];
        for (int i = 1; i <= atlasCount; i++) {
            paths[i - 1] = urlPrefix + id + pathTemplate.replace("$", String.valueOf(i));
        }
        return paths;
    }

    protected Map<String, ImageResource> createImagesMap(String[] atlasPaths) {
        Map<String, ImageResource> result = new HashMap<>();
        // The returned map always holds the newly created resource for a path, while the provider
        // keeps whichever image was registered under that path first.
        for (String atlasPath : atlasPaths) {
            ImageResource image = new ImageResource(atlasPath);
            result.put(atlasPath, image);
            if (provider.getImage(atlasPath) == null) {
                provider.addImage(atlasPath, image);
            }
        }
        return result;
    }

    protected Map<String, Slice> createSlicesMap(Map<String, ImageResource> imagesMap, String[] atlasPaths, IPoint2D[] atlasSizes) {
        // A LinkedHashMap keeps atlas order, so getSlices yields the slices from the first atlas
        // to the last, and the loader hands them to the sprite in that order.
        Map<String, Slice> result = new LinkedHashMap<>();
        for (int i = 0; i < atlasPaths.length; i++) {
            String atlasPath = atlasPaths[i];
            ImageResource imageResource = imagesMap.get(atlasPath);
            // Sizes are cast to int, dropping any fraction. The i-th size pairs with the i-th path
            // through the shared index.
            int width = (int) atlasSizes[i].x();
            int height = (int) atlasSizes[i].y();
            Slice slice = new Slice(imageResource.image(), width, height);
            slice.setResource(imageResource);
            result.put(atlasPath, slice);

            if (provider.getSlice(atlasPath) == null) {
                provider.addSlice(atlasPath, slice);
            }
        }
        return result;
    }

    public String getId() {
        return id;
    }

    public String getScript() {
        return script;
    }

    public int getFrameLimit() {
        return frameLimit;
    }

    public int getCurrentFrame() {
        return currentFrame;
    }

    public Map<String, ImageResource> getImagesMap() {
        return imagesMap;
    }

    public Collection<ImageResource> getImages() {
        return imagesMap.values();
    }

    public Map<String, Slice> getSlicesMap() {
        return slicesMap;
    }

    public Collection<Slice> getSlices() {
        return slicesMap.values();
    }

    public float getDuration() {
        return 0;
    }
}
