package com.bralevo.ngm.uicore.platform.stub;

import playn.core.AbstractPlatform;
import playn.core.Assets;

/**
 * Makes the assets service of a stub platform.
 */
public interface AssetsProvider {

    /** The assets of the platform (which may still lack its graphics). */
    Assets getAssets(AbstractPlatform platform);

    /** Assets that read nothing (AssetsStub). */
    class Stub implements AssetsProvider {
        @Override
        public Assets getAssets(AbstractPlatform platform) {
            // A new AssetsStub on each call, tied to the given platform.
            return new AssetsStub(platform);
        }
    }
}
