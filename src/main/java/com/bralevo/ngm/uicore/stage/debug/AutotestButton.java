/*
 * Puts a nearly invisible 30 by 30 button at the bottom-left of this control through a VBoxLayout.
 * Pressing it schedules a task that prompts for text, passes the reply to
 * AutotestApi.processTestRequest and shows the returned string in an alert.
 */
package com.bralevo.ngm.uicore.stage.debug;

import com.bralevo.ngm.uicore.autotest.AutotestApi;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.ngm.uicore.widget.controls.Control;
import com.bralevo.ngm.uicore.widget.layouts.VBoxLayout;
import com.bralevo.utils.concurrent.Handler;

public class AutotestButton extends Control {

    public AutotestButton() {
        initUI();
    }

    protected void initUI() {
        setLayout(new VBoxLayout(Pos.BOTTOM_LEFT));
        addChildren(createButton());
    }

    protected Widget createButton() {
        Button button = new Button();
        button.setUniformSize(30f, 30f);
        // Opacity 0 hides the button from view. Its action handler is still set, which is what the
        // prompt relies on.
        button.setOpacity(0);
        button.getRenderer().setCacheOne();
        button.setOnAction(new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                // The prompt and the request are handed to Project.runLater rather than run
                // directly inside the action handler.
                Project.runLater(new Runnable() {
                    @Override
                    public void run() {
                        String reply = Device.prompt("");
                        // When the prompt returns null, no request is sent and no alert is shown.
                        if(reply != null) {
                            String result = AutotestApi.processTestRequest(reply);
                            Device.alert(result);
                        }
                    }
                });
            }
        });
        return button;
    }

}
