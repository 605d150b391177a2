/*
 * Clipped panel that holds exactly one content widget and moves it with a SwipeController.
 * Interaction events go straight to the controller, and each layout pass places the content at the
 * controller's current offsets. Orientation is stored lazily, as Region stores its settings, and
 * is forwarded to the controller once one exists. setContent builds a fresh controller with the
 * current orientation. Size defaults are fixed at 50 preferred and 30 minimum in both axes,
 * whatever the content.
 */
package com.bralevo.ngm.uicore.widget.parents;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.SwipeController;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.binding.properties.Property;

import java.util.List;

public class SwipePanel extends Pane {

    public static final float DEFAULT_PREF_SIZE = 50;
    public static final float DEFAULT_MIN_SIZE = 30;
    
    public interface CFG extends Pane.CFG {
        String ORIENTATION = "orientation";
    }
    
    private Widget content;

    private Property<Orientation> orientation;
    private Orientation _orientation = Orientation.LANDSCAPE;

    private SwipeController swipeController;

    public SwipePanel() {
        // Clipped so content swiped past the bounds is cut off and hits outside the panel miss the
        // content.
        setClipped(true);
    }

    public SwipePanel(Orientation orientation) {
        this();
        setOrientation(orientation);
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        List<? extends Widget> children = getChildren();
        // Children come from the config read by super.setup; exactly one is required. It is
        // already a child, so setContent is told not to add it again.
        if (children.isEmpty() || children.size() > 1) {
            throw new IllegalArgumentException("Swipe panel must have an one child that will be a content!");
        }
        setContent(children.get(0), false);
        if (cfg.contains(CFG.ORIENTATION)) {
            // LANDSCAPE is passed as the parse fallback.
            setOrientation(Orientation.parse(cfg.getString(CFG.ORIENTATION), Orientation.LANDSCAPE));
        }
    }
    
    public Property<Orientation> orientationProperty(){
        if (orientation == null) {
            orientation = new ObjectProperty<Orientation>(_orientation){
                @Override
                protected void invalidate() {
                    _orientation = getValue();
                    super.invalidate();
                    // The controller is updated after the field, so it receives the new value.
                    invalidateOrientation(_orientation);
                }
            };
        }
        return orientation;
    }
    
    public Orientation getOrientation() {
        return _orientation;
    }
    
    public void setOrientation(Orientation value){
        if (orientation == null) {
            _orientation = value;
            // Before any content is set there is no controller, so the value is only stored and
            // picked up when the controller is built.
            invalidateOrientation(_orientation);
        } else {
            orientation.setValue(value);
        }
    }

    protected void invalidateOrientation(Orientation orientation) {
        if (swipeController != null) {
            swipeController.setOrientation(orientation);
        }
    }

    @Override
    protected boolean listenInteractions() {
        return isInteractiveAndVisible();
    }

    @Override
    public void onInteractionCustomEvent(InteractionEvent event) {
        // Events are handed to the controller as they are; setup or setContent creates it.
        swipeController.onInteractionCustomEvent(event);
    }

    @Override
    public void onInteractionStart(InteractionEvent event) {
        swipeController.onInteractionStart(event);
    }

    @Override
    public void onInteractionMove(InteractionEvent event) {
        swipeController.onInteractionMove(event);
    }

    @Override
    public void onInteractionEnd(InteractionEvent event) {
        swipeController.onInteractionEnd(event);
    }

    @Override
    public void onInteractionCancel() {
        swipeController.onInteractionCancel();
    }

    @Override
    protected float computePrefHeight(float unused) {
        // Fixed size that ignores content and padding, because these overrides replace Region's
        // padding-based computations.
        return DEFAULT_PREF_SIZE;
    }

    @Override
    protected float computePrefWidth(float unused) {
        return DEFAULT_PREF_SIZE;
    }
    
    @Override
    protected float computeMinWidth(float height) {
        return DEFAULT_MIN_SIZE;
    }

    @Override
    protected float computeMinHeight(float width) {
        return DEFAULT_MIN_SIZE;
    }

    private void setContent(Widget content, boolean checkChildren) {
        this.content = content;
        // The public path requires an empty panel and adds the widget; the setup path skips this
        // because the widget is already a child.
        if (checkChildren) {
            List<? extends Widget> children = getChildren();
            if (children.size() >= 1) {
                throw new IllegalArgumentException("Swipe panel already has a content!");
            }
            addChildren(content);
        }
        // A new controller replaces any previous one and takes the current orientation.
        swipeController = new SwipeController(this, content, getOrientation());
    }

    public void setContent(Widget content) {
        setContent(content, true);
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        if (content != null) {
            // Runs after the inherited layout, so the controller's offsets override where the
            // layout placed the content.
            content.relocate(swipeController.getCurrentX(), swipeController.getCurrentY());
        }
    }
}
