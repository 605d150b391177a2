/*
 * Holds the sampling and upload settings a texture applies: mapping, wrap modes, filters, mipmap
 * generation, pixel format and type, anisotropy and encoding. Values come from the field defaults,
 * from copying another instance with set, from a configuration object through setup, or from the
 * individual setters, some of which take raw GL constants. Textures read needsGenerateMipmaps and
 * the wrap, filter, format and type getters when they upload.
 */
package com.bralevo.ngm.uicore.graphic.textures;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.graphic.gl.enums.GLETextures.Filter;
import com.bralevo.ngm.uicore.graphic.gl.enums.GLETextures.Format;
import com.bralevo.ngm.uicore.graphic.gl.enums.GLETextures.Type;
import com.bralevo.ngm.uicore.graphic.gl.enums.GLETextures.Wrap;
import com.bralevo.ngm.uicore.resources.ConfigurableResource;
import com.bralevo.utils.EnumUtils;
import com.bralevo.utils.log.Logger;

public class TextureOptions implements ConfigurableResource {

    /**
     * Shared instance that holds the field defaults below.
     */
    public static final TextureOptions DEFAULTS = new TextureOptions();


    public enum Encoding {
        LINEAR,
        SRGB,
        RGBE,
        RGBM7,
        RGBM16,
        RGBD,
        GAMMA;

        /**
         * Delegates to EnumUtils.parseUCE over all constants, passing defVal as the fallback;
         * Mapping.parse does the same.
         */
        public static Encoding parse(String str, Encoding defVal) {
            return EnumUtils.parseUCE(values(), str, defVal);
        }

    }

    public enum Mapping {
        UV,
        CUBE_REFLECTION,
        CUBE_REFRACTION,

        CUBE_UV_REFLECTION,
        CUBE_UV_REFRACTION,

        EQUIRECTANGULAR_REFLECTION,
        EQUIRECTANGULAR_REFRACTION,

        SPHERICAL_REFLECTION;

        public static Mapping parse(String str, Mapping defVal) {
            return EnumUtils.parseUCE(values(), str, defVal);
        }
    }

    public enum UnpackAlignment {
        ONE, TWO, FOUR, EIGHT
    }


    /**
     * Defaults: UV mapping, clamped edges, trilinear minification with generated mipmaps, linear
     * magnification, RGBA unsigned bytes, anisotropy 1 and linear encoding.
     */
    private Mapping mapping = Mapping.UV;
    private Wrap wrapS = Wrap.CLAMP_TO_EDGE;
    private Wrap wrapT = Wrap.CLAMP_TO_EDGE;

    private boolean generateMipmaps = true;

    private Filter minFilter = Filter.LINEAR_MIPMAP_LINEAR;
    private Filter magFilter = Filter.LINEAR;

    private Format format = Format.RGBA;
    private Type type = Type.UNSIGNED_BYTE;

    private int anisotropy = 1;
    private Encoding encoding = Encoding.LINEAR;


    public TextureOptions() {
    }

    /**
     * Copies every field from proto and returns this for chaining; a null proto only logs an error
     * and leaves all fields unchanged.
     */
    public TextureOptions set(TextureOptions proto) {
        if (proto == null) {
            Logger.error("Try to set null as texture options");
        } else {
            type = proto.getType();
            format = proto.getFormat();
            mapping = proto.getMapping();
            encoding = proto.getEncoding();
            anisotropy = proto.getAnisotropy();

            wrapS = proto.getWrapS();
            wrapT = proto.getWrapT();

            minFilter = proto.getMinFilter();
            magFilter = proto.getMagFilter();

            generateMipmaps = proto.isGenerateMipmaps();
        }
        return this;
    }

    /**
     * Only keys present in cfg are applied, and each parse receives the current value as its
     * fallback. The magnifying filter still passes through setMagFilter's check, so a config that
     * asks for a mipmap filter there is logged and ignored. Anisotropy has no key and is only set
     * from code.
     */
    @Override
    public void setup(JMObject<JMNode> cfg) {
        if (cfg.contains(CFG.MAPPING)) {
            setMapping(Mapping.parse(cfg.getString(CFG.MAPPING), getMapping()));
        }
        if (cfg.contains(CFG.ENCODING)) {
            setEncoding(Encoding.parse(cfg.getString(CFG.ENCODING), getEncoding()));
        }

        if (cfg.contains(CFG.FORMAT)) {
            setFormat(Format.parse(cfg.getString(CFG.FORMAT), getFormat()));
        }
        if (cfg.contains(CFG.TYPE)) {
            setType(Type.parse(cfg.getString(CFG.TYPE), getType()));
        }

        if (cfg.contains(CFG.MIPMAP)) {
            // getBoolean also receives the current flag as its default.
            setGenerateMipmaps(cfg.getBoolean(CFG.MIPMAP, isGenerateMipmaps()));
        }
        if (cfg.contains(CFG.FILTER_MIN)) {
            setMinFilter(Filter.parse(cfg.getString(CFG.FILTER_MIN), getMinFilter()));
        }
        if (cfg.contains(CFG.FILTER_MAG)) {
            setMagFilter(Filter.parse(cfg.getString(CFG.FILTER_MAG), getMagFilter()));
        }
        if (cfg.contains(CFG.WRAP_S)) {
            setWrapS(Wrap.parse(cfg.getString(CFG.WRAP_S), getWrapS()));
        }
        if (cfg.contains(CFG.WRAP_T)) {
            setWrapT(Wrap.parse(cfg.getString(CFG.WRAP_T), getWrapT()));
        }
    }

    public boolean isGenerateMipmaps() {
        return generateMipmaps;
    }

    public void setGenerateMipmaps(boolean generateMipmaps) {
        this.generateMipmaps = generateMipmaps;
    }

    public boolean needsGenerateMipmaps() {
        // Both conditions must hold: the defaults (true, LINEAR_MIPMAP_LINEAR) give true, while
        // generateMipmaps true with a LINEAR min filter gives false. The textures additionally
        // require power-of-two images before building mipmaps.
        return isGenerateMipmaps() && getMinFilter().isMipMap();
    }

    public Mapping getMapping() {
        return mapping;
    }

    public void setMapping(Mapping mapping) {
        this.mapping = mapping;
    }

    public Wrap getWrapS() {
        return wrapS;
    }

    public void setWrapS(Wrap wrapS) {
        this.wrapS = wrapS;
    }

    /**
     * Maps a raw GL wrap constant to its Wrap value through Wrap.fromGLParam; setWrapT(int) does
     * the same for T.
     */
    public void setWrapS(int glWrap) {
        this.wrapS = Wrap.fromGLParam(glWrap);
    }

    public Wrap getWrapT() {
        return wrapT;
    }

    public void setWrapT(Wrap wrapT) {
        this.wrapT = wrapT;
    }

    public void setWrapT(int glWrap) {
        this.wrapT = Wrap.fromGLParam(glWrap);
    }

    public Filter getMagFilter() {
        return magFilter;
    }

    public void setMagFilter(Filter filter) {
        // Magnification samples no mipmap levels, so only NEAREST and LINEAR are stored; any other
        // value is logged and the previous filter is kept.
        switch (filter) {
            case NEAREST:
            case LINEAR:
                this.magFilter = filter;
                break;
            default:
                Logger.warn("Skip illegal filter type " + filter + " provided to magnifying texture filter. Only NEAREST and LINEAR are allowed.");
                break;
        }
    }

    public void setMagFilter(int glFilter) {
        this.magFilter = Filter.fromGLParam(glFilter);
    }

    public Filter getMinFilter() {
        return minFilter;
    }

    public void setMinFilter(Filter minFilter) {
        this.minFilter = minFilter;
    }

    public void setMinFilter(int glFilter) {
        this.minFilter = Filter.fromGLParam(glFilter);
    }

    public int getAnisotropy() {
        return anisotropy;
    }

    public void setAnisotropy(int anisotropy) {
        this.anisotropy = anisotropy;
    }

    public Format getFormat() {
        return format;
    }

    public void setFormat(Format format) {
        this.format = format;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public Encoding getEncoding() {
        return encoding;
    }

    public void setEncoding(Encoding encoding) {
        this.encoding = encoding;
    }

    /**
     * Keys read by setup from a texture options configuration object.
     */
    public interface CFG {
        String MAPPING = "mapping";
        String FORMAT = "format";
        String TYPE = "type";
        String ENCODING = "encoding";
        String MIPMAP = "mipmap";
        String FILTER_MIN = "filter.min";
        String FILTER_MAG = "filter.mag";
        String WRAP_S = "wrap.s";
        String WRAP_T = "wrap.t";
    }

}
