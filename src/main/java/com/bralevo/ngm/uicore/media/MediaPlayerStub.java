/*
 * No-op player: every backend hook does nothing and reports zero progress, position and duration,
 * so calls exercise only the base class's state and frame logic.
 */
package com.bralevo.ngm.uicore.media;

public class MediaPlayerStub extends MediaPlayer {
    
    @Override
    protected void prepare() {
    }

    @Override
    protected void invalidateParam(Param param) {
        
    }
    
    @Override
    protected void callAction(Action action) {
        
    }

    @Override
    protected void specifyPosition(int time) {
        
    }

    @Override
    protected float obtainProgress() {
        return 0;
    }
    
    @Override
    protected int obtainPosition() {
        return 0;
    }

    @Override
    protected int obtainDuration() {
        return 0;
    }
    
}
