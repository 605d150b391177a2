package com.bralevo.ngm.uicore.graphic.textures;

/**
 * GL texture whose content changes over time; the version grows with each change.
 */
public interface MutableTexture {

    int getWidth();

    int getHeight();

    int getGLTexture();

    /**
     * Compare with a stored value to tell whether the content changed since then.
     */
    int getVersion();
}
