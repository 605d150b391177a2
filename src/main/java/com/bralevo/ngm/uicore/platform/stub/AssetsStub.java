/*
 * Supplies placeholder assets for the stub platform without reading any path: sounds are
 * Sound.Silence, text is an empty string, byte data is an empty array, and images are ImageStub or
 * AsyncImageStub instances that report zero size and are never ready.
 */
package com.bralevo.ngm.uicore.platform.stub;

import com.bralevo.ngm.uicore.platform.stub.graphics.AsyncImageStub;
import com.bralevo.ngm.uicore.platform.stub.graphics.ImageStub;

import playn.core.AbstractAssets;
import playn.core.AbstractPlatform;
import playn.core.AsyncImage;
import playn.core.Image;
import playn.core.Sound;
import playn.core.gl.Scale;

public class AssetsStub extends AbstractAssets {

    public AssetsStub(AbstractPlatform platform) {
        super(platform);
    }

    @Override
    public Sound getSound(String path) {
        return new Sound.Silence();
    }

    @Override
    public String getTextSync(String path) throws Exception {
        return "";
    }

    @Override
    public byte[] getBytesSync(String path) throws Exception {
        return new byte[0];
    }

    @Override
    protected Image createStaticImage(Object iimpl, Scale scale) {
        return new ImageStub();
    }

    @Override
    protected AsyncImage createAsyncImage(float width, float height) {
        return new AsyncImageStub();
    }

    @Override
    protected Image loadImage(String path, ImageReceiver recv) {
        return new ImageStub();
    }
    
}
