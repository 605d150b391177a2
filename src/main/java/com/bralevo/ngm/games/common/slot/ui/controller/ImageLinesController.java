/*
 * Draws win lines as frames around symbols: for each slot of the slot matrix it creates a hidden
 * front and back frame widget from the symbol-frame config and adds it to that slot's pane. On
 * update all frames are hidden, then for every visible line each frame rectangle shows the front
 * frame raised and the back frame lowered. Frames are created before the lines, and when no lines
 * are defined a single fallback line with null passed to its constructor is added, so frames can
 * still be set and repainted.
 */
package com.bralevo.ngm.games.common.slot.ui.controller;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.ngm.games.common.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.widgets.winlines.Line;
import com.bralevo.ngm.games.common.slot.ui.widgets.winlines.Rectangle;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Pane;

import java.util.List;

public class ImageLinesController extends LinesController {

	/**
	 * Indexed [reel][row] following slotMatrix; null when the config has no frame of that kind.
	 */
	protected Widget[][] frontFrames;
	protected Widget[][] backFrames;

	public ImageLinesController(List<Pane> slotMatrix) {
		super(slotMatrix);

		initFrames();
        initLines();
	}

    @Override
    protected void initLines() {
        super.initLines();
        // The fallback line gets the same visibility and repaint listeners as the others, so
        // setting its frames or visibility triggers a repaint.
        if (lines.isEmpty()) {
            Line line = new Line(null);
            line.visibleProperty().addListener(lineVisibilityListener);
            line.framesProperty().addListener(repaintListener);
            lines.add(line);
        }
    }

    protected void initFrames() {
        SlotGameConfiguration.Animations.SymbolFrame cfg = SlotGame.config().getAnimationsConfig().getSymbolFrame();
        frontFrames = createFrames(cfg.getFront());
        backFrames = createFrames(cfg.getBack());
    }

    protected Widget[][] createFrames(JMNode cfg) {
        Widget[][] frames = null;
        // A missing config leaves the layer null, which hideFrames and showFrame then skip.
        if (cfg == null) return frames;
        frames = new Widget[slotMatrix.size()][];
        for (int i = 0; i < slotMatrix.size(); i++) {
            frames[i] = new Widget[slotMatrix.get(i).getChildren().size()];
            for (int j = 0; j < frames[i].length; j++) {
                frames[i][j] = createFrame(cfg);
                frames[i][j].setVisible(false);
                ((Pane) slotMatrix.get(i).getChildren().get(j)).addChildren(frames[i][j]);
            }
        }
        return frames;
    }

    protected Widget createFrame(JMNode cfg) {
        // An object node is turned into a widget setup object; any other node is cast to a value
        // and its text is used.
        return cfg.nodeType().isObject() ? Widgets.createAndSetupWidget(JMM.toObject(cfg)) :
              Widgets.createAndSetupWidget(((JMValue) cfg).asText());
    }

    protected void hideFrames(Widget[][] frames) {
        if (frames == null) return;
        for (Widget[] w: frames) {
            Widgets.setVisible(false, w);
        }
    }

    /**
     * Rectangles outside the matrix or on empty cells are ignored; front frames go above the slot
     * content and back frames behind it.
     */
    protected void showFrame(Widget[][] frames, int x, int y, boolean front) {
        if (frames != null && x >= 0 && x < frames.length && y >= 0 && y < frames[x].length &&
              frames[x][y] != null) {
            if (front) {
                frames[x][y].bringToFront();
            } else {
                frames[x][y].sendToBack();
            }
            frames[x][y].setVisible(true);
        }
    }

    @Override
	protected void update() {
		// Skipped during batch operations.
		if (isBatchOperation) return;

        hideFrames(frontFrames);
        hideFrames(backFrames);

		for (int i = 0; i < lines.size(); i++) {
			if (lines.get(i).isVisible() && lines.get(i).getFrames() != null) {
				for (Rectangle rect: lines.get(i).getFrames()) {
                    showFrame(frontFrames, rect.getX(), rect.getY(), true);
                    showFrame(backFrames, rect.getX(), rect.getY(), false);
				}
			}
		}
	}

    /**
     * Nothing to lay out, as the frames live inside the slot panes.
     */
    @Override
    public void layout() {
        // do nothing
    }

    public Widget[][] getFrames(boolean front) {
        return front ? frontFrames : backFrames;
    }
}
