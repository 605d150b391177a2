package com.bralevo.ngm.uicore.autotest.handlers;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMNumberArray;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.utils.PointUtils;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.MathUtils;

/**
 * Test handler which returns the widget position and size.
 *
 * <p>Parameters:
 * <ul><li><code>"widgetId"</code> - id of widget to check.</li>
 * <li><code>"origin"</code> - a relative point of the widget which position is wanted to be returned. Default is the center of the widget.</li></ul>
 *
 * <p>Result data:
 * <ul><li><code>"x"</code> - x position in the global coordinate space.</li>
 * <li><code>"y"</code> - y position in the global coordinate space.</li>
 * <li><code>"width"</code> - widget width.</li>
 * <li><code>"height"</code> - widget height.</li>
 * <li><code>"center"</code> - array of X and Y coordinates of the widget center point. X and Y integers are placed in the same order as the parameters of operation.</li>
 * <li><code>"origin"</code> - array of X and Y coordinates of the specified (or default) widget relative point. X and Y integers are placed in the same order as the parameters of operation.</li></ul>
 *
 */
public class GetWidgetBoxById extends LookupAndActHandler<Widget> {

    @Override
    protected void process(Widget widget, JMObject<JMNode> request, JMObject<JMNode> result) {
        // x and y are the widget's top-left corner in scene coordinates, as floats.
        IPoint2D widgetPos = widget.localToScene(0, 0);
        result.put("x", widgetPos.x());
        result.put("y", widgetPos.y());
        float w = widget.width();
        float h = widget.height();
        result.put("width", w);
        result.put("height",h);
        // For a widget at (10, 20) sized 100x50 the centre is (60, 45).
        IPoint2D centerPos = PointUtils.add(widgetPos, w/2, h/2, new Point2D());
        result.put("center", new JMNumberArray<Integer>(snap(centerPos.x()), snap(centerPos.y())));

        // origin is a fraction of the size, with (0.5, 0.5) by default. The point is then
        // overwritten in place with its scene position, e.g. (0, 1) on the widget above gives (10,
        // 70).
        IPoint2D origin = JMM.point2D(request.get("origin"), new Point2D(.5f, .5f));
        PointUtils.add(widgetPos, origin.x() * w, origin.y() * h, origin);
        result.put("origin", new JMNumberArray<Integer>(snap(origin.x()), snap(origin.y())));
    }

    /**
     * Coordinates in the arrays are rounded to integers with MathUtils.round.
     */
    private int snap(float value) {
        return MathUtils.round(value);
    }

}
