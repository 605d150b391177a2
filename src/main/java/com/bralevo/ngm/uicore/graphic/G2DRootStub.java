package com.bralevo.ngm.uicore.graphic;

import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.graphic.common.G2DState;

/**
 * Root without real graphics: createGraphics returns null and ctx() returns this object in its
 * place.
 */
public class G2DRootStub extends G2DRoot {

    private G2DState state;

    public G2DRootStub() {
        super();
        this.state = new G2DState(new Transform2D());
    }


    @Override
    protected G2D createGraphics() {
        return null;
    }

    @Override
    protected G2D ctx() {
        return this;
    }

    @Override
    protected void onStart() {
    }

    @Override
    protected void onFinish() {
    }

    @Override
    public boolean hasSurface() {
        return false;
    }

    @Override
    public boolean hasCanvas() {
        return false;
    }

    /**
     * save and restore use no stack; every call returns the same single state object.
     */
    @Override
    public G2DState save() {
        return state;
    }

    @Override
    public G2DState restore() {
        return state;
    }

    @Override
    public G2DState getState() {
        return state;
    }
}
