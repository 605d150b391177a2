/*
 * Draws winning pay lines with image widgets and per-slot frame widgets. The constructor builds
 * front and back frame grids, maps each line to a "line.N" widget in the pay lines plane, attaches
 * a LinePostprocessor to that plane, and allocates one Rectangle per slot. update hides everything
 * first. Then, for each visible line, it shows a frame at each of the line's rectangles, adds that
 * frame's hit-mask slice to the postprocessor, and starts the line image animation.
 */
package com.bralevo.ngm.games.common4.slot.ui.controller;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.ngm.games.common4.slot.ui.animation.SymbolAnimator;
import com.bralevo.ngm.games.common4.slot.ui.view.IBaseMainView;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Line;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.LinePostprocessor;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Rectangle;
import com.bralevo.ngm.uicore.common.HitMask;
import com.bralevo.ngm.uicore.graphic.common.RenderMode;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.MultistatePanel;
import com.bralevo.ngm.uicore.widget.parents.Pane;

import java.util.HashMap;
import java.util.List;

public class ImageLinesController extends LinesController {

    protected Widget[][] backFrames;
    protected Widget[][] frontFrames;

    protected List<Pane> framesPlacesBack;
    protected List<Pane> framesPlacesFront;

    protected HashMap<Line, Widget> lineImages;
    protected LinePostprocessor linePostprocessor;

    protected Widget linesContainer;

    public ImageLinesController(IBaseMainView ui) {
        // initLineImages walks lines, so it must run after initLines; initPostprocessor needs
        // linesContainer, which is assigned just below.
        super(ui.spritePlace());

        this.linesContainer = ui.payLinesPlane();

        initFrames(ui);
        initLines();
        initLineImages();
        initPostprocessor();
        initRectangles();
    }

    @Override
    public void layout() {
        updateCoordinates(linesContainer);
    }

    @Override
    public Widget getLinesRegion() {
        return linesContainer;
    }

    @Override
    protected void initLines() {
        super.initLines();
        // If the superclass built no lines, one Line is added with a null argument and wired to
        // the same listeners, so update and the image lookup still have an entry.
        if (lines.isEmpty()) {
            Line line = new Line(null);
            line.visibleProperty().addListener(lineVisibilityListener);
            line.framesProperty().addListener(repaintListener);
            lines.add(line);
        }
    }

    protected void initFrames(View ui) {
        // Frames go into the panes found by these selectors; if none are found, slotMatrix is used
        // instead.
        framesPlacesFront = ui.root().lookupAll("@framePlace.front");
        framesPlacesBack = ui.root().lookupAll("@framePlace.back");

        frontFrames = createFrames(cfg.getFront(), framesPlacesFront == null
                || framesPlacesFront.isEmpty() ? slotMatrix : framesPlacesFront);
        backFrames = createFrames(cfg.getBack(), framesPlacesBack == null
                || framesPlacesBack.isEmpty() ? slotMatrix : framesPlacesBack);
    }

    protected Widget[][] createFrames(JMNode cfg, List<Pane> slotMatrix) {
        Widget[][] frames;
        // A missing config means that layer has no frames; showFrame and hideFrames both accept
        // the null grid.
        if (cfg == null) {
            frames = null;
        } else {
            // The grid is indexed [column][row], one frame per child pane. Each frame starts
            // hidden and is added to the child, which must be a Pane.
            frames = new Widget[slotMatrix.size()][];
            for (int i = 0; i < slotMatrix.size(); i++) {
                frames[i] = new Widget[slotMatrix.get(i).getChildren().size()];
                for (int j = 0; j < frames[i].length; j++) {
                    frames[i][j] = createFrame(cfg);
                    frames[i][j].setVisible(false);
                    ((Pane) slotMatrix.get(i).getChildren().get(j)).addChildren(frames[i][j]);
                }
            }
        }
        return frames;
    }

    protected Widget createFrame(JMNode cfg) {
        // An object node is converted and built as a widget; any other node must be a JMValue,
        // whose text is used.
        return cfg.nodeType().isObject() ? Widgets.createAndSetupWidget(JMM.toObject(cfg)) : Widgets.createAndSetupWidget(((JMValue) cfg).asText());
    }

    protected void initLineImages() {
        lineImages = new HashMap<>();
        for (Line line : lines) {
            // Lines without a matching widget get no map entry, so showLineImages and
            // hideLineImages skip them.
            Widget imageLine = ((ParentWidget) linesContainer).lookup("line." + line.getLineNumber());
            if (imageLine != null) {
                lineImages.put(line, imageLine);
            }
        }
    }

    protected void initPostprocessor() {
        linePostprocessor = new LinePostprocessor();
        linesContainer.getRenderer().setCacheBranch(RenderMode.AUTO);
        linesContainer.getRenderer().setPostProcessor(linePostprocessor);
    }

    protected void initRectangles() {
        // Mirrors the slot matrix shape: 5 columns of 3 children give 5 arrays of 3 Rectangles.
        cBuf = new Rectangle[slotMatrix.size()][];
        for (int i = 0; i < cBuf.length; i++) {
            cBuf[i] = new Rectangle[slotMatrix.get(i).getChildren().size()];
            for (int j = 0; j < cBuf[i].length; j++) {
                cBuf[i][j] = new Rectangle();
            }
        }
    }

    @Override
    protected void update() {
        // No redraw happens while a batch operation is in progress.
        if (!isBatchOperation) {
            // Everything is cleared first, so lines that are no longer visible leave no frames,
            // images or masks behind.
            linePostprocessor.clearMask();
            hideLineImages();
            hideFrames(frontFrames);
            hideFrames(backFrames);
            for (int i = 0; i < lines.size(); i++) {
                if (lines.get(i).isVisible()) {
                    if (lines.get(i).getFrames() != null) {
                        for (Rectangle rect : lines.get(i).getFrames()) {
                            // Each rectangle gets a frame on both layers and one mask entry.
                            showFrame(frontFrames, rect, true);
                            showFrame(backFrames, rect, false);
                            updateRectangleMask(rect);
                        }
                    }
                    showLineImages(i);
                }
            }
        }
    }

    protected void showFrame(Widget[][] frames, Rectangle rect, boolean front) {
        // Coordinates are truncated to grid indexes; out-of-range or null cells are skipped.
        final int x = (int) rect.getX();
        final int y = (int) rect.getY();
        if (frames != null) {
            if (x >= 0 && x < frames.length
                    && y >= 0 && y < frames[x].length
                    && frames[x][y] != null) {
                if (frames[x][y] instanceof MultistatePanel) {
                    // The state comes from the frame id if it is set; otherwise it is the size, so
                    // a width of 1 and a height of 3 give "1x3".
                    if (rect.getFrameId() != null) {
                        ((MultistatePanel) frames[x][y]).setState(rect.getFrameId());
                    } else {
                        ((MultistatePanel) frames[x][y]).setState(String.valueOf((int) rect.getWidth()).concat("x").concat(String.valueOf((int) rect.getHeight())));
                    }
                }
                if (front) {
                    frames[x][y].bringToFront();
                } else {
                    frames[x][y].sendToBack();
                }
                // This class shows and hides frames only by starting and stopping their
                // animations.
                SymbolAnimator.startAnimations(frames[x][y]);
            }
        }
    }

    protected void hideFrames(Widget[][] frames) {
        if (frames != null) {
            for (Widget[] w : frames) {
                // Stops animations column by column.
                SymbolAnimator.stopAnimations(w);
            }
        }
    }

    protected void showLineImages(int i) {
        Widget lineImage = lineImages.get(lines.get(i));
        if (lineImage != null) {
            SymbolAnimator.startAnimations(lineImage);
        }
    }

    protected void hideLineImages() {
        for (Line line : lines) {
            if (lineImages.get(line) != null) {
                SymbolAnimator.stopAnimations(lineImages.get(line));
            }
        }
    }

    protected Slice getMask(int x, int y) {
        Widget frame;
        // Takes the front frame when a front grid exists, otherwise the back frame. x and y must
        // lie inside the grid.
        if (frontFrames != null) {
            frame = frontFrames[x][y];
        } else {
            frame = backFrames[x][y];
        }
        HitMask mask;
        if (frame instanceof MultistatePanel) {
            // For a multistate frame, the hit mask comes from its current state.
            mask = ((MultistatePanel) frame).getCurrent().getHitMask();
        } else {
            mask = frame.getHitMask();
        }
        return mask != null ? mask.getSlice() : null;
    }

    protected void updateRectangleMask(Rectangle rect) {
        Slice mask = getMask((int) rect.getX(), (int) rect.getY());
        if (mask != null) {
            // The rectangle is turned into container-local coordinates before its mask is added.
            linePostprocessor.addMask(getLocalCoordinates(rect), mask);
        }
    }

}
