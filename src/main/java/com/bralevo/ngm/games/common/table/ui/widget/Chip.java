/*
 * A selectable chip widget that shows the image stored under its value and fades a highlight in or
 * out as it is selected or deselected. The constructor reads image, highlight and mask slices
 * through getSlice, which subclasses can redirect to other images. A press records the start point
 * and fires a ClickEvent. Moving past the configured delta starts a drag, which forwards offset
 * events to the DragDropHandler. Release either fires a zero SwipeEvent or drops the chip, and
 * cancel drops it back at the start point.
 */
package com.bralevo.ngm.games.common.table.ui.widget;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.table.audio.TableSound;
import com.bralevo.ngm.games.common.table.events.DragDropHandler;
import com.bralevo.ngm.games.common.table.model.config.TableGameConfiguration;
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

    private static final String CHIP_PREFIX = "chips.";
    private static final String HIGHLIGHT_SLICE = "highlight";
    private static final String MASK_SLICE = "mask";

    /**
     * Shared by every chip and golden chip; getErrorSlice builds it on its first call and returns
     * the same instance afterwards.
     */
    private static Slice errorSlice;

    protected long chipValue;

    protected Widget highlight;
    protected Widget chipImage;
    /**
     * A second copy of the chip image, kept outside layout and shown at dragging alpha. The
     * interaction methods use its visibility as the only record that a drag is in progress.
     */
    protected Widget dragDropChip;

    /**
     * Holds the running highlight fade so setSelected can stop it before starting the opposite
     * one; otherwise two fades would fight over the highlight opacity.
     */
    protected Animation currentAnimation;

    protected DragDropHandler<Chip> ddHandler;

    /**
     * Set only in onInteractionStart; move measures drag distance from it and cancel drops here,
     * so move and cancel depend on a start having happened first.
     */
    protected IPoint2D startPosition;
    protected TableGameConfiguration config;
    protected boolean selected;

    public Chip(long chipValue) {
        this.chipValue = chipValue;

        // A relative anchor layout combined with the zero anchors from createImage makes every
        // image child fill the chip.
        AnchorLayout layout = new AnchorLayout();
        layout.setRelative(true);
        setLayout(layout);

        config = (TableGameConfiguration) GameContext.config();

        // chip
        Slice chipSlice = getChipSlice();

        // highlight
        Slice hSlice = getSlice(HIGHLIGHT_SLICE);
        // The highlight is optional and is added before the chip image, so it comes earlier in the
        // child order.
        if (hSlice != null) {
            highlight = createImage(hSlice);
            highlight.setVisible(false);
            addChildren(highlight);
        }

        // chip image
        chipImage = createImage(chipSlice);
        addChildren(chipImage);
        // The chip takes the image's aspect ratio so the anchored image keeps the slice's
        // proportions.
        setAspectRatio(chipImage.getAspectRatio());

        setId(chipSlice.getId());

        // drag'n'drop chip
        dragDropChip = createImage(chipSlice);
        dragDropChip.setVisible(false);
        dragDropChip.setManaged(false);
        dragDropChip.setOpacity(config.getChips().getDraggingChipAlpha());
        // The layout does not size an unmanaged widget, so this listener copies the chip's size to
        // it on every size change.
        sizeProperty().addListener(new InvalidationListener<Point2DProperty>() {
            @Override
            public void invalidated(Point2DProperty observable) {
                dragDropChip.sizeProperty().set(width(), height());
            }
        });

        Slice maskSlice = getSlice(MASK_SLICE);
        // A mask slice, when present, becomes an inverted hit mask for this chip's hit testing.
        if (maskSlice != null) {
            HitMask mask = new HitMask(maskSlice, 0xFF000000);
            mask.setInvert(true);
            setHitMask(mask);
        }
    }

    protected Widget createImage(final Slice slice) {
        Panel panel = new Panel();
        panel.setBackground(new Background(slice));
        // The aspect ratio excludes the slice insets. For example, a 120x100 slice with insets 20
        // wide and 0 high gives 100/100 = 1.
        panel.setAspectRatio((slice.width() - slice.getInsets().width()) / (slice.height() - slice.getInsets().height()));
        AnchorLayout.setAnchors(panel, 0F);
        return panel;
    }

    public long getValue() {
        return chipValue;
    }

    public void setSelected(boolean selected) {
        // Repeating the same state does nothing. Without a highlight only the flag changes.
        // Deselecting fades to 0 before hiding, so the highlight stays visible for the whole fade.
        if (this.selected != selected) {
            this.selected = selected;
            if (highlight != null) {
                if (currentAnimation != null) {
                    currentAnimation.stop();
                }
                if (selected) {
                    currentAnimation = new SFX.Alpha(highlight).from(0).to(1).in(config.getAnimations().getChipHighlightDuration());
                    highlight.setOpacity(0);
                    highlight.setVisible(true);
                } else {
                    currentAnimation = new Animation.Sequence(
                            new SFX.Alpha(highlight).from(1).to(0).in(config.getAnimations().getChipHighlightDuration()),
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
        // The select sound plays only for an unselected chip, but a ClickEvent fires on every
        // press, even one that turns into a drag.
        if (!selected) {
            TableSound.SelectChip.play();
        }
        fireEvent(new ClickEvent(this));
    }

    @Override
    public void onInteractionMove(InteractionEvent event) {
        // A drag starts when either axis moves strictly more than the delta; with a delta of 10, a
        // move of 11 px sideways starts it. The visibility check makes this happen once per
        // gesture.
        if (!dragDropChip.isVisible() && (Math.abs(event.x() - startPosition.x()) > config.getChips().getStartDraggingDelta() || Math.abs(event.y() - startPosition.y()) > config.getChips().getStartDraggingDelta())) {
            dragDropChip.setVisible(true);
            TableSound.ChipDragging.play();
            if (ddHandler != null) {
                ddHandler.startDrag(this, event);
            }
        }

        if (dragDropChip.isVisible()) {
            IPoint2D offset = config.getChips().getDraggingChipOffset();
            // The offset is a fraction of the chip size: width 80 with offset x -0.5 shifts the
            // point by -40 px. The event is copied so the incoming one is left unchanged.
            float offsetX = width() * offset.x(), offsetY = height() * offset.y();
            InteractionEvent newEvent = event.copy(this);
            newEvent.point().setX(event.x() + offsetX);
            newEvent.point().setY(event.y() + offsetY);
            if (ddHandler != null) {
                ddHandler.move(this, newEvent);
            }
        }
    }

    @Override
    public void onInteractionEnd(InteractionEvent event) {
        if (!dragDropChip.isVisible()) {
            // A release without a drag is reported as a zero-length swipe from the event's source.
            fireEvent(new SwipeEvent(event.getSource(), 0F, 0F, Dir.RIGHT(), 0F));
        } else {
            // The copy is hidden before the drop, and the drop point gets the same offset as the
            // move events.
            dragDropChip.setVisible(false);
            IPoint2D offset = config.getChips().getDraggingChipOffset();
            float offsetX = width() * offset.x(), offsetY = height() * offset.y();
            InteractionEvent newEvent = event.copy(this);
            newEvent.point().setX(event.x() + offsetX);
            newEvent.point().setY(event.y() + offsetY);
            if (ddHandler != null) {
                ddHandler.drop(this, newEvent);
            }
        }
    }

    @Override
    public void onInteractionCancel() {
        // A cancelled drag is dropped with a synthetic event at the recorded start point, without
        // the dragging offset.
        if (dragDropChip.isVisible()) {
            dragDropChip.setVisible(false);
            if (ddHandler != null) {
                ddHandler.drop(this, new MoveEvent(null, 0, null, startPosition.x(), startPosition.y()));
            }
        }
    }

    public Slice getChipSlice() {
        // Looks up the value's slice through the overridable getSlice and falls back to the shared
        // error slice, logging the miss.
        Slice slice = getSlice(String.valueOf(chipValue));
        if (slice == null) {
            Logger.error("[Chip] Cannot find slice for chip with value " + chipValue);
            slice = getErrorSlice();
        }
        return slice;
    }

    public Widget getChipImage() {
        // Builds a fresh image widget on each call, separate from the chip's own children.
        return createImage(getChipSlice());
    }

    @Override
    protected String toStringParams() {
        return "value=" + chipValue + ", " + super.toStringParams();
    }

    /**
     * The constructor calls this method, so an override in a subclass decides which images the
     * chip loads.
     */
    protected Slice getSlice(String prefix) {
        return Resources.slice(CHIP_PREFIX + prefix);
    }

    /**
     * Always uses the plain chip prefix, whatever the subclass; ChipStack draws regular chips with
     * it.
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
            errorSlice = new Slice(img, (int) img.width(), (int) img.height());
        }
        return errorSlice;
    }

}
