package com.bralevo.ngm.uicore.stage;

import com.bralevo.ngm.uicore.common.Cursor;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.G2DRoot;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Stage;

import java.util.List;

import playn.core.util.Clock;

/**
 * Paints the scene stack
 */
public class StageRenderer {
    /**
     * Paints all scenes and cursor
     * 
     * @param clock Clock
     * @param main main scene
     * @param backstage backstage scene
     * @param overlays list of overlays
     * 
     * @see Scene#paint(G2D, Clock)
     */
    public void paint(Clock clock, Scene main, Scene backstage, List<Scene> overlays) {
        // The backstage is drawn into its own context before the main context starts, so its
        // painting is separate from this frame's start/finish.
        G2DRoot ctx = G2D.root();
        if (backstage != null) {
            G2D bgCtx = ctx.backstage();
            backstage.paint(bgCtx, clock);
        }

        ctx.start();
        if (main != null) {
            main.paint(ctx, clock);
        }
        // Overlays are drawn in list order, so the last one added appears on top.
        for (int i = 0, size = overlays.size(); i < size; ++i) {
            overlays.get(i).paint(ctx, clock);
        }

        Cursor cursor = Stage.getCursor();
        // The cursor is drawn last, above all overlays, at the most recent pointer event position.
        if (cursor.isPaintable()) {
            IPoint2D xy = Events.getPointer().getLastEventPoint();
            cursor.paint(ctx, xy.x(), xy.y());
        }
        ctx.finish();
    }

}
