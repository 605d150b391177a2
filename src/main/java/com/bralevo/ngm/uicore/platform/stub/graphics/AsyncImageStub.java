/*
 * Inherits ImageStub's zero-size behaviour and ignores both setImage and setError, so it never
 * becomes ready.
 */
package com.bralevo.ngm.uicore.platform.stub.graphics;

import playn.core.AsyncImage;
import playn.core.gl.Scale;

public class AsyncImageStub extends ImageStub implements AsyncImage {

    @Override
    public void setImage(Object impl, Scale scale) {
    }

    @Override
    public void setError(Throwable cause) {
    }
    
}
