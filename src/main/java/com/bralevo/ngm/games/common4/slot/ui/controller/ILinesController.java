/*
 * Sets out the operations for pay lines: showing lines by range, list or varargs, hiding and
 * clearing lines and frames, finding a line by number, laying out, and exposing the lines region
 * widget.
 */
package com.bralevo.ngm.games.common4.slot.ui.controller;

import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Line;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.List;

public interface ILinesController {

    void showLines(int from, int to);

    void showLines(List<Integer> lines);

    void showLines(Integer... lines);

    void clearFrames();

    void hideLines();

    void clear();

    Line getLine(int number);

    void layout();

    Widget getLinesRegion();

}
