/*
 * Collapses a bend by moving both top corners onto the checkpoint's top intersection and both
 * bottom corners onto its bottom intersection, without building a rotated fan. setup reads nothing
 * from configuration.
 */
package com.bralevo.ngm.games.common4.uacu.ui.controller.dynamic.util;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.uacu.ui.controller.dynamic.DynamicImageLinesController;

import java.util.List;

public class AnglePatternToIntersect implements IAnglePattern {

    @Override
    public void setup(JMObject<JMNode> cfg) {

    }

    @Override
    public List<WinlineSegment> calculateAngles(DynamicImageLinesController.AngleSegmentInformation angleSegInfo) {
        // The corner points are changed in place, so the caller's quad edges are moved directly.
        applyShiftToIntersection(angleSegInfo);

        return null;
    }

    private void applyShiftToIntersection(DynamicImageLinesController.AngleSegmentInformation angleSegInfo) {

        DynamicImageLinesController.CheckPointInformation cpInfo = angleSegInfo.getCheckPointInformation();

        // top points move to the top intersection, bottom points to the bottom intersection
        angleSegInfo.getLeftTopPoint().set(cpInfo.getTopIntersection());
        angleSegInfo.getRightTopPoint().set(cpInfo.getTopIntersection());
        angleSegInfo.getLeftBottomPoint().set(cpInfo.getBottomIntersection());
        angleSegInfo.getRightBottomPoint().set(cpInfo.getBottomIntersection());
    }
}
