/*
 * Shows the win amount of one winning line as a pill-shaped label placed over one symbol of that
 * line. show picks the symbol, tints the panel and requests layout. layoutNestedParents then sizes
 * the panel from that symbol's sprite place and positions it, and hide clears the sprite place so
 * later layouts leave the panel alone. setup must run first to find the child panes and the size
 * factors.
 */
package com.bralevo.ngm.games.common.slot.ui.widgets.winlines;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.graphic.shapes.RoundRectangle;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.MathUtils;

public class LineWinPanel extends Pane {

	protected Pane lineWinPanel;
	protected Pane backgroundPanel;
	private IPoint2D size;

	protected Label text;

	protected Pane spritePlace;

	private int	reelIndex = SlotGame.config().getAnimationsConfig().getWinLabelPosition();

	@Override
	public void setup(JMObject<JMNode> cfg) {
		super.setup(cfg);
		text = (Label)lookup("text");
		backgroundPanel = (Pane)lookup("_container");
		lineWinPanel = (Pane)lookup("line_win_panel");

		// The preferred size from config is used as a pair of factors on the sprite place size,
		// not as pixels.
		size = lineWinPanel.getPrefSize();
	}

	public void show(IWinAnimatorData winData, RoundWin win) {
		Line line = winData.getUI().getLinesController().getLine(win.getLineNumber());
		if (line != null) {
			// The panel is tinted only when no symbol frame is configured, using the line's color
			// override if set, otherwise the payline color.
			if(SlotGame.config().getAnimationsConfig().getSymbolFrame() == null) {
				Integer winBorderColor = line.getColor() != null ? line.getColor() : line.getPayline().getColor();
				lineWinPanel.setBackground(new Background(winBorderColor));
			}
		}

		text.setText(SlotGame.formatAmount(win.getWin()));

		// The configured reel index picks the symbol but is limited to the last winning slot, e.g.
		// index 4 with three winning slots gives 2.
		int reelIndex = getReelId(win);
		Slot slot = win.getWinningSlots().get(reelIndex);

		if (winData.getUI().getReelsController().isReelLocked(reelIndex)
				&& !SlotGame.config().getAnimationsConfig().isAnimateLockedReels()) {
			// A locked reel that is not animated is labelled at the bottom row of its column
			// instead.
			slot = getLockedSlot(slot);
		}


		spritePlace = winData.getUI().getSymbolAnimator().getSpritePlacePanel(slot);

		setVisible(true);

		requestLayout();
	}

	protected void updateShape(){
		if(lineWinPanel.getBackground() != null){
			// Half the height as the corner radius rounds the ends into a pill, e.g. height 40
			// gives radius 20.
			int radius = MathUtils.iceil(lineWinPanel.height()/2f);
			Background bg = lineWinPanel.getBackground();
			bg.setShapes(new RoundRectangle(0,0,1,1,new Insets(radius)));
		}

		if(backgroundPanel.getBackground() != null){
			int radius = MathUtils.iceil(backgroundPanel.height()/2f);
			Background bg = backgroundPanel.getBackground();
			bg.setShapes(new RoundRectangle(0,0,1,1,new Insets(radius)));
		}

	}

	protected Slot getLockedSlot(Slot slot) {
		return new Slot(slot.getX(), SlotGame.engine().getDisplay().getHeight(slot.getX()) - 1);
	}

	protected int getReelId(RoundWin win) {
		return reelIndex <= win.getWinningSlots().size()-1 ? reelIndex : win.getWinningSlots().size()-1;
	}

	public void hide() {
		setVisible(false);
		spritePlace = null;
	}

	@Override
	protected void layoutNestedParents() {
		super.layoutNestedParents();
		updateSize();
		// Size runs first because the position uses the panel's new width and height.
		updatePosition();
	}

	protected void updatePosition() {
		if (spritePlace != null) {
            IPoint2D pos = sceneToLocal(spritePlace.localToScene(Point2D.ZERO));
            // Centers the panel horizontally over the sprite place and centers it vertically on
            // the sprite place's bottom edge; e.g. a 200x160 sprite place with a 160x40 panel
            // gives offsets 20 and 140.
            lineWinPanel.transform().setTx(pos.x() + (spritePlace.width() - lineWinPanel.width()) / 2);
            lineWinPanel.transform().setTy(pos.y() + spritePlace.height() - lineWinPanel.height() / 2);
        }
	}

    protected void updateSize() {
        if (spritePlace != null) {
            // E.g. factors 0.8 and 0.25 on a 200x160 sprite place give a 160x40 panel.
            float w = spritePlace.width() * size.x();
            float h = spritePlace.height() * size.y();
            resize(w, h);
            lineWinPanel.setPrefSize(w, h);
            lineWinPanel.resize(w,h);
			updateShape();
        }
    }

}
