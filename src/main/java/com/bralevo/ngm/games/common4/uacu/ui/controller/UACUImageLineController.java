/*
 * Draws win lines as image frames around symbol cells instead of stroked segments. At construction
 * it builds, for each game state ("regular", "free-spins") and each layer (front, back) present in
 * the symbol frame config, a grid of hidden frame widgets attached to the cell panes of the slot
 * matrix. It then installs a LinePostprocessor whose mask comes from a front frame's hit mask. On
 * each update the mask is cleared, the base update runs, every frame of the current state is
 * hidden, and frames are shown at each frame rectangle of every visible line.
 */
package com.bralevo.ngm.games.common4.uacu.ui.controller;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.widgets.sidebuttons.AbstractSideButton;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Line;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.MultiLine;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Rectangle;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Winlines;
import com.bralevo.ngm.games.common4.uacu.ui.widgets.LinePostprocessor;
import com.bralevo.ngm.uicore.common.HitMask;
import com.bralevo.ngm.uicore.graphic.shapes.Path;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Pane;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UACUImageLineController extends UACULinesController {

    protected LinePostprocessor linePostprocessor;
    /**
     * Both maps are keyed by getStateKey() values, and each grid is indexed [column][row] in slot
     * matrix order; a state is absent when its config has no entry for it.
     */
    protected Map<String, Widget[][]> frontFrames, backFrames;

    public UACUImageLineController(Winlines linesRegion, List<Pane> slotMatrix, List<AbstractSideButton> sideButtons) {
        super(linesRegion, slotMatrix, sideButtons);
        // Frames must exist before initPostprocessor runs, since getMask reads the front frame
        // grid.
        initFrames(SlotGame.config().getAnimationsConfig().getSymbolFrame());
        initPostprocessor();
    }

    private void initPostprocessor() {
        linePostprocessor = new LinePostprocessor(getMask());
        getLinesRegion().getRenderer().setCacheBranch();
        getLinesRegion().getRenderer().setPostProcessor(linePostprocessor);
    }

    protected Slice getMask() {
        // The front frame at column 0, row 0 of the current state supplies the mask shape; a frame
        // without a hit mask gives Slice.EMPTY.
        HitMask mask = frontFrames.get(getStateKey())[0][0].getHitMask();
        return mask != null ? mask.getSlice() : Slice.EMPTY;
    }

    protected void initFrames(SlotGameConfiguration.Animations.SymbolFrame cfg) {
        frontFrames = new HashMap<>();
        backFrames = new HashMap<>();
        createStatedFrames("regular", frontFrames, cfg.getFront());
        createStatedFrames("free-spins", frontFrames, cfg.getFront());
        createStatedFrames("regular", backFrames, cfg.getBack());
        createStatedFrames("free-spins", backFrames, cfg.getBack());
    }

    protected void createStatedFrames(String state, Map<String, Widget[][]> framesMap, JMNode cfg) {
        JMObject<JMNode> frameObject = castJMObject(cfg);
        // A state key is accepted either as an object config or as a plain value; a missing key or
        // a non-object frame config leaves that state out of the map.
        if (frameObject != null && (frameObject.isObject(state) || frameObject.isValue(state))) {
            Widget[][] frames = new Widget[slotMatrix.size()][];
            for (int i = 0; i < slotMatrix.size(); i++) {
                frames[i] = new Widget[slotMatrix.get(i).getChildren().size()];
                for (int j = 0; j < frames[i].length; j++) {
                    // Each cell gets its own widget instance, created hidden and added as a child
                    // of that cell's pane.
                    frames[i][j] = createFrame(frameObject.get(state));
                    frames[i][j].setVisible(false);
                    ((Pane) slotMatrix.get(i).getChildren().get(j)).addChildren(frames[i][j]);
                }
            }
            framesMap.put(state, frames);
        }
    }

    protected Widget createFrame(JMNode cfg) {
        // Object nodes are passed as full widget configs; any other node is read as text and
        // passed to createAndSetupWidget.
        return cfg.nodeType().isObject() ? Widgets.createAndSetupWidget(JMM.toObject(cfg)) :
                Widgets.createAndSetupWidget(((JMValue) cfg).asText());
    }

    protected JMObject<JMNode> castJMObject(JMNode node) {
        return node != null && node.nodeType() == JMNode.Type.OBJECT ? JMM.toObject(node) : null;
    }

    @Override
    protected void update() {
        if (!isBatchOperation) {
            linePostprocessor.clearMask();
            super.update();
            // All frames of the state are hidden first, so frames of lines that are no longer
            // visible do not stay on screen.
            hideFrames(frontFrames.get(getStateKey()));
            hideFrames(backFrames.get(getStateKey()));
            for (int i = 0; i < lines.size(); i++) {
                if (lines.get(i).isVisible() && lines.get(i).getFrames() != null) {
                    for (Rectangle rect : lines.get(i).getFrames()) {
                        // Rectangle x and y are truncated to ints and used as column and row
                        // indices; the front frame is raised above the cell's other children and
                        // the back frame placed below them.
                        showFrame(frontFrames.get(getStateKey()), (int) rect.getX(), (int) rect.getY(), true);
                        showFrame(backFrames.get(getStateKey()), (int) rect.getX(), (int) rect.getY(), false);
                    }
                }
            }
        }
    }

    @Override
    protected MultiLine rectToMultiLine(Rectangle rect, Line line) {
        // Rectangles only register a mask position; the returned MultiLine has an empty path, so
        // nothing is stroked for them.
        linePostprocessor.addMaskPosition(rect);
        return new MultiLine(new Path(), 0, 0, false);
    }

    @Override
    protected void createPath(List<Path> paths, float x1, float y1, float x2, float y2,
                              Iterator<Rectangle> rectangles) {
        // Frame rectangles are handled through the mask, so the base createPath receives null
        // instead of the iterator.
        super.createPath(paths, x1, y1, x2, y2, null);
    }

    protected String getStateKey() {
        return SlotGame.state().isFreeSpins() ? "free-spins" : "regular";
    }

    protected void showFrame(Widget[][] frames, int x, int y, boolean front) {
        // Out-of-range or missing positions are ignored, e.g. x=5 on a 5-column grid.
        if (frames != null && x >= 0 && x < frames.length && y >= 0 && y < frames[x].length && frames[x][y] != null) {
            if (front) {
                frames[x][y].bringToFront();
            } else {
                frames[x][y].sendToBack();
            }
            frames[x][y].setVisible(true);
        }
    }

    protected void hideFrames(Widget[][] frames) {
        if (frames != null) {
            for (Widget[] w : frames) {
                Widgets.setVisible(false, w);
            }
        }
    }

}
