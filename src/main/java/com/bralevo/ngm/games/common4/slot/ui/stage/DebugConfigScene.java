/*
 * Draggable debug overlay that edits the game configuration through its config sections. init
 * fills each section's fields and wires every close button. A close applies every section and then
 * removes this scene from the stage overlays. The drag listener is registered only while the scene
 * is shown. init must therefore run before onShow, since dragAnimation is created there.
 */
package com.bralevo.ngm.games.common4.slot.ui.stage;

import com.bralevo.ngm.games.common4.slot.model.config.ReelsRotationConfig;
import com.bralevo.ngm.games.common4.slot.ui.view.DebugConfigView;
import com.bralevo.ngm.games.common4.slot.ui.widgets.debug.ConfigSection;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.widget.animation.DragWithSmoothAnimation;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.utils.concurrent.Handler;

public class DebugConfigScene<T extends DebugConfigView> extends Scene<T> {

    protected DragWithSmoothAnimation dragAnimation;

    @Override
    public void onShow() {
        // The root's first child is made non-propagative before the drag listener starts
        // listening.
        view().root().getChildren().get(0).setPropagative(false);
        Events.registerListener(dragAnimation);
    }

    @Override
    public void onHide() {
        Events.unregisterListener(dragAnimation);
    }

    @Override
    public void init() {
        // The drag animation targets the main panel, and the same instance is registered in onShow
        // and unregistered in onHide.
        dragAnimation = new DragWithSmoothAnimation(view().mainpanel());

        for (ConfigSection section : view().sections()) {
            section.initFields();
        }
        
        addHandlers();
    }

    private void addHandlers() {
        for (Button btn : view().closeBtns()) {
            // The anonymous handler needs a reference to this scene for removeOverlay.
            final DebugConfigScene scene = this;
            btn.setOnAction(new Handler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    // Any close button applies all sections, so closing the overlay always commits
                    // what was edited.
                    for (ConfigSection section : view().sections()) {
                        section.applyConfig();
                    }
                    Stage.removeOverlay(scene);
                }
            });
        }
    }
    
    public ReelsRotationConfig getReelsConfig(){
        // Returns null when the view has no reels-config section.
        return view().reelsConfig() != null ? view().reelsConfig().getReelsConfig() : null; 
    }
    

}
