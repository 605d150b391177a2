/*
 * Panel that creates a configured child widget for each winline and renders all visible ones into
 * an offscreen surface, which is then drawn as one image. initLines builds the widgets and the
 * line-to-widget map, and onResize creates or resizes the surface. paint draws each visible line's
 * mesh with its widget's transform, opacity and current image, then cuts out that widget's mask
 * rectangles. Nothing is drawn until the first onResize has created the surface.
 */
package com.bralevo.ngm.games.common4.uacu.ui.widgets.winlines;

import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Line;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Rectangle;
import com.bralevo.ngm.games.common4.uacu.ui.widgets.dynamic.IWinlineWidget;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.G2DSurface;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.log.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import playn.core.Image;
import playn.core.gl.SurfaceGL;

public class DynamicWinlines extends Panel {

    private Map<Line, IWinlineWidget> winlineWidgetMap = new HashMap<>();
    private G2DSurface cache;
    private boolean stopRender;

    public Map<Line, IWinlineWidget> initLines(List<Line> lines) {
        // Starts at index 1, so the first line gets no widget; an empty list throws
        // IndexOutOfBoundsException here.
        Iterator<Line> linesIterator = lines.listIterator(1);
        while (linesIterator.hasNext()){
            Line line = linesIterator.next();
            Widget widget = Widgets.createAndSetupWidget(CFG.WINLINE_WIDGET);
            if (widget instanceof IWinlineWidget) {
                addChildren(widget);

                winlineWidgetMap.put(line, (IWinlineWidget) widget);
            } else {
                Logger.error(CFG.WINLINE_WIDGET + " Should implemented interface "
                                                    + IWinlineWidget.class.getSimpleName() + ".class !!!");
            }
        }

        // Returns the panel's own map, so callers share the same map that paint reads.
        return winlineWidgetMap;
    }

    @Override
    protected void onResize() {
        super.onResize();
        // Set so that paint skips drawing while the surface is being resized.
        stopRender = true;
        if(cache!=null)
            cache.resize((int) width(), (int) height());
        else
            cache = G2D.createSurface((int) width(), (int) height());
        stopRender = false;
    }

    @Override
    public void paint(G2D g2d) {
        if (!this.stopRender) {
            if (this.cache != null) {
                this.cache.clear();
                SurfaceGL surface = (SurfaceGL) this.cache.getSurface();

                // The drawing order of overlapping lines follows HashMap order, so it is not
                // fixed.
                for (Line line : winlineWidgetMap.keySet()) {
                    if (line.isVisible()) {
                        cache.save();
                        IWinlineWidget winline = winlineWidgetMap.get(line);
                        Image.Region image = winline.getSubImage();
                        surface.setFillPattern(image.parent().toPattern());
                        // The widget's transform is applied to the cache, and the resulting matrix
                        // is copied onto the GL surface so that fillTriangles uses it; save and
                        // restore undo it before the next line.
                        winline.getTransformer().apply(cache);
                        float[] tm = cache.getTransform().get();
                        surface.setTransform(tm[0], tm[1], tm[2], tm[3], tm[4], tm[5]);
                        surface.setAlpha(winline.getOpacity());

                        // Vertex positions come from the sxys row for the widget's current image;
                        // an image widget always uses row 0.
                        surface.fillTriangles(
                                winline.getUv(),
                                winline.getSxys()[winline.getCurrentImageIndex()],
                                winline.getIndices());

                        // Clearing after the fill erases these areas across the whole cache,
                        // including lines drawn earlier.
                        for (Rectangle rect : winline.getMaskRectangleList()) {
                            surface.clearRect(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
                        }

                        cache.restore();
                    }
                }
                g2d.drawImage(this.cache.getImage());
            }

        }
    }

    public interface CFG {
        String WINLINE_WIDGET = "winline_widget";
    }

}
