/*
 * Base for GL textures that upload lazily and are tracked by a version counter. Changes call
 * setNeedsUpdate to bump the version. prepare compares it with the version last uploaded, and when
 * they differ or the stored id is 0 it calls the subclass update and then records the version. The
 * GL id lives in a property map under Props.GL_TEXTURE, options are created lazily, and
 * setTextureParameters applies them with fallbacks for non-power-of-two images.
 */
package com.bralevo.ngm.uicore.graphic.textures;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.HasPropertyMap;
import com.bralevo.ngm.uicore.common.Matrix3f;
import com.bralevo.ngm.uicore.graphic.gl.enums.GLETextures;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.resources.ConfigurableResource;
import com.bralevo.utils.collections.IdentityPropertyMap;
import com.bralevo.utils.collections.PropertyMap;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.reflection.Reflection;

import playn.core.gl.GL20;
import playn.core.gl.GL20Context;

public abstract class Texture implements HasPropertyMap, ConfigurableResource {

    protected static Log log = Logger.getLogger(Texture.class);

    private TextureOptions options;

    private String name = "";
    /**
     * version counts requested changes; glVersion is the version at the last upload, and the two
     * are equal while the GPU copy is current.
     */
    private int version = 0;
    private int glVersion = 0;
    private Matrix3f transform = new Matrix3f();
    private IdentityPropertyMap<Object, Object> props = new IdentityPropertyMap<>();

    public Texture() {
        // Runs before subclass field initializers, so overrides should only use state reachable
        // from here, such as the lazily created options.
        defineDefaults();
    }

    protected void defineDefaults() {

    }

    protected int getGLVersion() {
        return glVersion;
    }

    protected void validateGLData() {
        glVersion = getVersion();
    }

    protected boolean isGLDataActual() {
        // An id of 0, as left by dispose, forces a new upload even when the versions match.
        return getVersion() == getGLVersion() && getGLTexture() != 0;
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        if (cfg.contains(CFG.OPTIONS)) {
            getOptions().setup(JMM.toObject(cfg.get(CFG.OPTIONS)));
        }
    }

    public int prepare(GL20Context ctx, GL20 gl, int slot) {
        if (isGLDataActual() == false) {
            // The id from update is stored before the version is recorded; e.g. version 1 with
            // glVersion 0 uploads once and leaves glVersion at 1, so later calls just return the
            // stored id.
            setGLTexture(update(ctx, gl, slot));
            validateGLData();
        }
        return getGLTexture();
    }

    public void dispose() {
        // Only the stored id is cleared; the next prepare sees 0 and calls update, which generates
        // a new texture because the id is not positive.
        setGLTexture(0);
    }

    /**
     * The base version uploads nothing and returns 0, so prepare treats the data as stale and
     * calls it again on every call.
     */
    protected int update(GL20Context ctx, GL20 gl, int slot) {
        return 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOptions(TextureOptions options) {
        if (options == null) {
            throw new IllegalArgumentException("Options object passed to texture can't be null");
        }
        this.options = options;
    }

    public TextureOptions getOptions() {
        if (options == null) {
            // Built on first access through createOptions, which subclasses can override to supply
            // other defaults.
            options = createOptions();
        }
        return options;
    }

    protected TextureOptions createOptions() {
        return new TextureOptions();
    }

    public Matrix3f getTransform() {
        return transform;
    }

    public int getVersion() {
        return version;
    }

    public void setNeedsUpdate() {
        version++;
    }

    public void setGLTexture(int texId) {
        setProperty(Props.GL_TEXTURE, texId);
    }

    public int getGLTexture() {
        // Returns -1 when no id has been stored yet.
        return getProperty(Props.GL_TEXTURE, -1);
    }

    public boolean isCubeMap() {
        return false;
    }

    /**
     * Power-of-two images get the configured wrap modes and filters. Other images are forced to
     * CLAMP_TO_EDGE and to each filter's fallback, following OpenGL ES 2.0's limits on such
     * textures, with a warning when the configured values differ.
     */
    protected void setTextureParameters(GL20 gl, int glTextureTarget, Texture texture, boolean isPowerOfTwo) {
        TextureOptions opts = texture.getOptions();
        if (isPowerOfTwo) {
            gl.glTexParameteri(glTextureTarget, GL20.GL_TEXTURE_WRAP_S, opts.getWrapS().toGLParam());
            gl.glTexParameteri(glTextureTarget, GL20.GL_TEXTURE_WRAP_T, opts.getWrapT().toGLParam());
            gl.glTexParameteri(glTextureTarget, GL20.GL_TEXTURE_MAG_FILTER, opts.getMagFilter().toGLParam());
            gl.glTexParameteri(glTextureTarget, GL20.GL_TEXTURE_MIN_FILTER, opts.getMinFilter().toGLParam());
        } else {
            gl.glTexParameteri(glTextureTarget, GL20.GL_TEXTURE_WRAP_S, GL20.GL_CLAMP_TO_EDGE);
            gl.glTexParameteri(glTextureTarget, GL20.GL_TEXTURE_WRAP_T, GL20.GL_CLAMP_TO_EDGE);
            if (opts.getWrapS() != GLETextures.Wrap.CLAMP_TO_EDGE || opts.getWrapT() != GLETextures.Wrap.CLAMP_TO_EDGE) {
                log.warn("Texture is not power of two. WrapS and WrapT should be set to CLAMP_TO_EDGE, " + texture);
            }
            gl.glTexParameteri(glTextureTarget, GL20.GL_TEXTURE_MAG_FILTER, opts.getMagFilter().getFallback().toGLParam());
            gl.glTexParameteri(glTextureTarget, GL20.GL_TEXTURE_MIN_FILTER, opts.getMinFilter().getFallback().toGLParam());
            if (opts.getMinFilter().isMipMap()) {
                log.warn("Texture is not power of two. MinFilter should be set to NEAREST or LINEAR, " + texture);
            }
        }
    }

    @Override
    public <T> T getProperty(Object key, T defVal) {
        return IdentityPropertyMap.get(props, key, defVal);
    }

    @Override
    public <T> T getProperty(Object key) {
        return getProperty(key, null);
    }

    @Override
    public void setProperty(Object key, Object value) {
        // IdentityPropertyMap.set returns the map to keep, so the field must be reassigned each
        // time.
        props = IdentityPropertyMap.set(props, key, value);
    }

    @Override
    public boolean hasProperty(Object key) {
        return PropertyMap.contains(props, key);
    }

    @Override
    public String toString() {
        return "Texture{" + Reflection.simpleName(this) +
                ", name=\"" + name + "\"" +
                ", version=" + version +
                ", glVersion=" + glVersion +
                '}';
    }

    public interface CFG {
        String OPTIONS = "options";
    }

    public interface Props {
        String GL_TEXTURE = "glTexture";
    }

}
