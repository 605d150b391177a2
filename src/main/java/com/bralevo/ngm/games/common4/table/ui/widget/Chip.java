/*
 * A chip widget that can be selected and dragged, showing the slice "chips.<value>", or an error
 * image when that slice is missing. The constructor layers an optional hidden highlight with the
 * chip image. It also builds an unmanaged, semi-transparent copy whose size tracks the chip's, and
 * setSelected fades the highlight in or out. On interaction start the chip plays a sound and fires
 * a click. A move past a configured distance reveals the copy and starts a drag on the optional
 * handler. On end it either fires a zero swipe for a plain tap or hides the copy and reports a
 * drop. Points passed to the handler are shifted by a configured fraction of the chip size.
 */
package com.bralevo.ngm.games.common4.table.ui.widget;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.table.audio.TableSound;
import com.bralevo.ngm.games.common4.table.events.DragDropHandler;
import com.bralevo.ngm.games.common4.table.model.config.TableGameConfiguration;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.sfx.SFX;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Dir;
import com.bralevo.ngm.uicore.common.HitMask;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.properties.Point2DProperty;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.interaction.MoveEvent;
import com.bralevo.ngm.uicore.events.interaction.SwipeEvent;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.log.Logger;

import playn.core.Image;

public class Chip extends Panel {

	private static final String CHIP_PREFIX = "chips."; // chip slice name prefix
	private static final String HIGHLIGHT_SLICE = "highlight";
	private static final String MASK_SLICE = "mask";

	/**
	 * Built lazily once and shared by every chip.
	 */
	private static Slice errorSlice; // fallback slice when a chip slice is missing

	protected TableGameConfiguration config; // game configuration

	protected long chipValue; // chip value

	protected Widget chipImage; // main chip image
	/**
	 * It is not added to this panel's children; it is exposed through getDragDropChip. Its
	 * visibility doubles as the "drag in progress" flag used by the interaction callbacks.
	 */
	protected Widget dragDropChip; // draggable image
	protected Widget highlight; // selection highlight image

	protected boolean selected;
	protected Animation currentAnimation;

	/**
	 * Set on interaction start. It is the reference for the drag threshold and the drop point when
	 * an interaction is cancelled.
	 */
	protected IPoint2D startPosition;
	protected DragDropHandler<Chip> ddHandler; // drag and drop event handler (optional)

	public Chip(long chipValue) {
		this.chipValue = chipValue;

		AnchorLayout layout = new AnchorLayout();
		layout.setRelative(true);
		setLayout(layout);

		config = (TableGameConfiguration) GameContext.config();
		final Slice chipSlice = getChipSlice();
		final Slice hSlice = getSlice(HIGHLIGHT_SLICE);
		if (hSlice != null) {
			highlight = createImage(hSlice);
			highlight.setVisible(false);
			addChildren(highlight);
		}
		chipImage = createImage(chipSlice);
		addChildren(chipImage);
		// Copies the image's ratio so the children anchored to all edges fill the chip without
		// distortion.
		setAspectRatio(chipImage.getAspectRatio());
		// If the value slice is missing, this id comes from the shared error slice.
		setId(chipSlice.getId());

		dragDropChip = createImage(chipSlice);
		dragDropChip.setVisible(false);
		dragDropChip.setManaged(false);
		dragDropChip.setOpacity(config.getChips().getDraggingChipAlpha());

		// The drag copy is unmanaged and gets no layout, so this listener keeps its size equal to
		// the chip's.
		sizeProperty().addListener(new InvalidationListener<Point2DProperty>() {
			@Override
			public void invalidated(Point2DProperty observable) {
				dragDropChip.sizeProperty().set(width(), height());
			}
		});

		// hit mask
		Slice maskSlice = getSlice(MASK_SLICE);
		if (maskSlice != null) {
			final HitMask mask = new HitMask(maskSlice, 0xFF000000);
			mask.setInvert(true);
			setHitMask(mask);
		}
	}

	protected Widget createImage(Slice slice) {
		final Panel panel = new Panel();
		panel.setBackground(new Background(slice));
		// The ratio uses the content area without insets. For example, a 110x110 slice with insets
		// totalling 10 each way gives 100/100 = 1.
		final float ratio = (slice.width() - slice.getInsets().width()) / (slice.height() - slice.getInsets().height());
		panel.setAspectRatio(ratio);
		AnchorLayout.setAnchors(panel, 0f);
		return panel;
	}

	public long getValue() {
		return chipValue;
	}

	public void setSelected(boolean selected) {
		// Setting the current value again does nothing, so a running fade is not restarted.
		if (this.selected != selected) {
			this.selected = selected;
			if (highlight != null) {
				// Stops any running fade so two fades do not fight over the opacity.
				if (currentAnimation != null) {
					currentAnimation.stop();
				}
				if (selected) {
					currentAnimation = new SFX.Alpha(highlight).from(0f).to(1f).in(config.getAnimations().getChipHighlightDuration());
					// Opacity is zeroed before showing, so the highlight does not flash at full
					// strength before the fade starts.
					highlight.setOpacity(0f);
					highlight.setVisible(true);
				} else {
					// The highlight fades out and is then hidden, so it ends up invisible rather
					// than merely transparent.
					currentAnimation = new Animation.Sequence(
							new SFX.Alpha(highlight).from(1f).to(0f).in(config.getAnimations().getChipHighlightDuration()),
							new Animation.Action() {
								@Override
								public void run() {
									highlight.setVisible(false);
								}
							}
					);
				}
				currentAnimation.start();
			}
		}
	}

	public boolean isSelected() {
		return selected;
	}

	public void setDragDropHandler(DragDropHandler<Chip> ddHandler) {
		this.ddHandler = ddHandler;
	}

	public Widget getDragDropChip() {
		return dragDropChip;
	}

	@Override
	protected boolean listenInteractions() {
		return isInteractiveAndVisible();
	}

	@Override
	public void onInteractionStart(InteractionEvent event) {
		startPosition = event.point();
		// The sound plays only when the chip is not already selected. The click fires either way,
		// and selection itself is not changed here.
		if (!selected) {
			TableSound.SelectChip.play();
		}
		fireEvent(new ClickEvent(this));
	}

	@Override
	public void onInteractionMove(InteractionEvent event) {
		// A drag starts once either axis moves strictly more than the delta from startPosition.
		// With a delta of 10, a move from (100,100) to (105,112) starts it on y. The visibility
		// check makes startDrag fire once per gesture.
		if ((!dragDropChip.isVisible()) && ((Math.abs(event.x() - startPosition.x()) > config.getChips().getStartDraggingDelta()) ||
				(Math.abs(event.y() - startPosition.y()) > config.getChips().getStartDraggingDelta()))) {
			dragDropChip.setVisible(true);
			TableSound.ChipDragging.play();
			if (ddHandler != null) {
				ddHandler.startDrag(Chip.this, event);
			}
		}
		if (dragDropChip.isVisible()) {
			// The offset is a fraction of the chip size: width 80 and offset.x -0.5 shift x by
			// -40. The event is copied, so the incoming one is left unchanged.
			final IPoint2D offset = config.getChips().getDraggingChipOffset();
			final float offsetX = width() * offset.x();
			final float offsetY = height() * offset.y();
			final InteractionEvent newEvent = event.copy(this);
			newEvent.point().setX(event.x() + offsetX);
			newEvent.point().setY(event.y() + offsetY);
			if (ddHandler != null) {
				ddHandler.move(Chip.this, newEvent);
			}
		}
	}

	@Override
	public void onInteractionEnd(InteractionEvent event) {
		if (!dragDropChip.isVisible()) {
			// No drag took place, so the gesture ends as a zero-length swipe.
			fireEvent(new SwipeEvent(event.getSource(), 0, 0, Dir.RIGHT(), 0));
		} else {
			dragDropChip.setVisible(false);
			final IPoint2D offset = config.getChips().getDraggingChipOffset();
			final float offsetX = width() * offset.x();
			final float offsetY = height() * offset.y();
			final InteractionEvent newEvent = event.copy(this);
			newEvent.point().setX(event.x() + offsetX);
			newEvent.point().setY(event.y() + offsetY);
			if (ddHandler != null) {
				ddHandler.drop(Chip.this, newEvent);
			}
		}
	}

	@Override
	public void onInteractionCancel() {
		if (dragDropChip.isVisible()) {
			dragDropChip.setVisible(false);
			if (ddHandler != null) {
				// A cancelled drag is reported as a drop at the unshifted start position.
				ddHandler.drop(Chip.this, new MoveEvent(null, 0d, null, startPosition.x(), startPosition.y()));
			}
		}
	}

	public Slice getChipSlice() {
		final Slice slice = getSlice(String.valueOf(chipValue));
		if (slice == null) {
			Logger.error("[Chip] Cannot find slice for chip with value " + chipValue);
			return getErrorSlice();
		}
		return slice;
	}

	public Widget getChipImage() {
		// Each call builds a new widget.
		return createImage(getChipSlice());
	}

	@Override
	protected String toStringParams() {
		return "value=" + chipValue + ", " + super.toStringParams();
	}

	/**
	 * Returns null when the slice is missing, with no fallback, so the highlight and mask stay
	 * optional.
	 */
	protected Slice getSlice(String prefix) {
		return Resources.slice(CHIP_PREFIX + prefix);
	}

	/**
	 * Unlike the instance lookup, this falls back to the error slice and so never returns null.
	 */
	public static Slice getSlice(long chipValue) {
		Slice slice = Resources.slice(CHIP_PREFIX + chipValue);
		if (slice == null) {
			Logger.error("[Chip] Cannot find slice for chip with value " + chipValue);
			slice = getErrorSlice();
		}
		return slice;
	}

	public static Slice getErrorSlice() {
		if (errorSlice == null) {
			Image img = G2D.errorImage();
			// The slice spans the whole error image.
			errorSlice = new Slice(img, (int)img.width(), (int)img.height());
		}
		return errorSlice;
	}

}
