/*
 * Shows a sequence of tutorial pages in a container, moving one page forward on each click of the
 * OK button or the optional interaction area, and hiding itself after the last page. A "show
 * tutorial" flag, which can be bound two-way to an outside property, is flipped by the checkbox.
 * The checkOn image is visible when the flag is false. show must run before any click, since
 * switchPage starts from the currentPage that showPage sets. Hiding runs the stored action and
 * re-enables the platform UI.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.controller;

import com.bralevo.ngm.games.common.table.roulette.project.RouletteGame;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageButton;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.Property;
import com.bralevo.utils.concurrent.Handler;

import java.util.List;

public class TutorialController extends BaseController {

    protected final Widget tutorialContainer;
    protected final ImageButton btnOk;
    protected final Widget checkboxContainer;
    protected final ImageRegion checkOn;
    protected final Widget interactionArea;
    protected final List<Widget> tutorialPages;
    protected Widget currentPage;
    protected Runnable hideAction;
    protected final BooleanProperty showTutorial = new BooleanProperty(true);

    public TutorialController(Pane tutorialContainer) {
        this.tutorialContainer = tutorialContainer;
        // The order of this list sets the page order used by showPage and switchPage.
        this.tutorialPages = tutorialContainer.lookupAll("@tutorial_pages");
        this.btnOk = (ImageButton) tutorialContainer.lookup("button_ok");
        this.checkboxContainer = (Widget) tutorialContainer.lookup("checkbox_container");
        this.checkOn = (ImageRegion) tutorialContainer.lookup("btn_show_on");
        // May be null; addHandlers registers a click on it only when it exists.
        this.interactionArea = (Widget) tutorialContainer.lookup("interaction_area");
        addHandlers();
    }

    public void show(Runnable hideAction) {
        this.hideAction = hideAction;
        tutorialContainer.setVisible(true);
        Widgets.setVisible(false, tutorialPages);
        // The checkmark means the tutorial is turned off, so it shows the negated flag.
        checkOn.setVisible(!showTutorial.getValue());
        showPage(0);
    }

    public void bindProperty(Property<Boolean> property) {
        showTutorial.bindBidirectional(property);
    }

    protected void addHandlers() {
        Handler<ClickEvent> buttonHandler = new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent e) {
                switchPage();
            }
        };
        if (interactionArea != null) {
            addRegistration(interactionArea.setOnClick(buttonHandler));
        }
        addRegistration(btnOk.setOnClick(buttonHandler));
        addRegistration(checkboxContainer.setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent e) {
                boolean show = !showTutorial.getValue();
                showTutorial.setValue(show);
                checkOn.setVisible(!show);
            }
        }));
    }

    protected void switchPage() {
        currentPage.setVisible(false);
        // For example, with 3 pages and index 2 current, nextPage is 3, which equals the size, so
        // the tutorial hides.
        int nextPage = tutorialPages.indexOf(currentPage) + 1;
        if (nextPage < tutorialPages.size()) {
            showPage(nextPage);
        } else {
            hideTutorial();
        }
    }

    protected void showPage(int index) {
        currentPage = tutorialPages.get(index);
        currentPage.setVisible(true);
    }

    protected void hideTutorial() {
        tutorialContainer.setVisible(false);
        // The checkmark is hidden on close; show sets it again from the flag.
        checkOn.setVisible(false);
        if (hideAction != null) {
            hideAction.run();
        }
        RouletteGame.cp().sendSetUiElementsStateRequest(true, true);
    }
}
