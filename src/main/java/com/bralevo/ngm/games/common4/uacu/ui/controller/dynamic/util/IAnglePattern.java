package com.bralevo.ngm.games.common4.uacu.ui.controller.dynamic.util;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.uacu.ui.controller.dynamic.DynamicImageLinesController;
import com.bralevo.utils.Configurable;

import java.util.List;

/**
 * How a dynamic winline bends at a check point: from the corners of the segments meeting there it
 * builds the strips that fill the corner.
 */
public interface IAnglePattern extends Configurable<JMObject<JMNode>> {

    /**
     * Returns the strips that fill the corner at one check point, built from the segment corners
     * in angleSegInfo.
     */
    List<WinlineSegment> calculateAngles(DynamicImageLinesController.AngleSegmentInformation angleSegInfo);
}
