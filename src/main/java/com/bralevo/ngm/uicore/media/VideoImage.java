package com.bralevo.ngm.uicore.media;

import playn.core.Image;

/**
 * Image showing the current frame of a playing video; drawn like any other image.
 */
public interface VideoImage extends Image {
}
