package com.bralevo.ngm.uicore.platform.stub.graphics;

import playn.core.Graphics;
import playn.core.Platform;

/**
 * Makes the graphics service of a stub platform.
 */
public interface GraphicsProvider {

    Graphics getGraphics(Platform platform);

    /** Graphics of zero size with a stub GL context (GraphicsStub). */
    class Stub implements GraphicsProvider {
        @Override
        public Graphics getGraphics(Platform platform) {
            // A new GraphicsStub on each call, tied to the given platform.
            return new GraphicsStub(platform);
        }
    }
}
