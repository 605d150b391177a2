/*
 * Event whose source is a Stage.IDENTITY and which carries a start flag set once at construction.
 */
package com.bralevo.ngm.uicore.events.stage;

import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.project.Stage;

public class StagePaintEvent extends Event {

    private boolean start;

    public StagePaintEvent(Stage.IDENTITY source, boolean start) {
        super(source);
        this.start = start;
    }

    public boolean isStart() {
        return start;
    }

    /**
     * Always throws, so this event can never be marked consumed.
     */
    @Override
    public void consume() {
        throw new UnsupportedOperationException( "StagePaint event can't be consumed" );
    }

}
