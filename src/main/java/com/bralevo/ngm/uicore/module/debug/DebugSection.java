/*
 * Base for a page of the debug dialog: a subclass supplies a title and a main widget, and
 * getContent wraps that widget in a stack panel created on first call. showSubSection swaps the
 * stack's child for a panel holding a back button, a title and the given content. The back button
 * restores the main widget through returnToMainScreen. Static helpers build the uniformly styled
 * buttons that sections use.
 */
package com.bralevo.ngm.uicore.module.debug;

import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Border;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;
import com.bralevo.ngm.uicore.widget.parents.StackPanel;
import com.bralevo.ui.Color;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.reflection.Dynamic;

@Dynamic(Dynamic.Type.INHERITORS)
abstract public class DebugSection {

    public static final int COLOR_DARK_GREY = 0xff2E3641;
    public static final int COLOR_MEDIUM_GREY = 0xff3B4552;
    public static final int COLOR_LIGHT_GREY = 0xff647183;
    public static final int COLOR_GREEN = 0xff82CA9C;
    public static final int COLOR_BLUE = 0xff305786;

    public static final Background BG1 = new Background(COLOR_DARK_GREY);
    public static final Background BG2 = new Background(COLOR_MEDIUM_GREY);
    public static final Background BG3 = new Background(COLOR_LIGHT_GREY);
    public static final Background BG4 = new Background(COLOR_GREEN);
    public static final Background BG5 = new Background(COLOR_BLUE);

    public static final Background BG_H1 = BG3;
    public static final Background BG_H2 = BG4;
    public static final Background BG_H3 = BG5;
	
	private StackPanel mainContainer;
	private AnchorPanel subContentPanel;
	private Button backButton;
	private Label subTitle;
	private AnchorPanel subContentWrapper;
    
    /**
     * Each button uses its own text as its group id, so buttons with the same text share a group.
     * The preferred size is fixed at 160 by 40.
     */
    public static Button createButton(String text, Background back) {
        final Button btn = new Button(text);
        btn.setPropagative(true);
        btn.setGroupId(text);
        btn.setTextPadding(new Insets(5, 15));
        btn.setTextFormat(new TextFormat().setSize(18).setColor(-1));
        btn.setBackground(back);
        btn.setPrefSize(160, 40);
        return btn;
    }
    
    public static Button createButton(String text) {
        return createButton(text, BG2);
    }
    
    public static Button createButton(String text, Handler<ActionEvent> onAction) {
        final Button btn = createButton(text);
        btn.setOnAction(onAction);
        return btn;
    }

	abstract protected Widget getMainContent();
	
	abstract public String getTitle();

	/**
	 * initSubSection runs from this constructor, before any subclass field initialisers, so an
	 * override must not rely on subclass state.
	 */
	protected DebugSection() {
		initSubSection();
	}

    protected void initSubSection() {
		subTitle = new Label();
        subTitle.setTextFormat(new TextFormat().setSize(20).setColor(-1));
		backButton = new Button("BACK");
		backButton.setTextFormat(new TextFormat().setSize(18).setColor(COLOR_GREEN));
		backButton.setBorder(new Border("1px/#82ca9c"));
		backButton.setTextPadding(new Insets(3,10));
		
		subContentWrapper = new AnchorPanel();
		subContentWrapper.setBackground(new Background(Color.withAlphaPct(COLOR_LIGHT_GREY, 0.73f)));
		
		subContentPanel = new AnchorPanel();
		AnchorLayout.setAnchors(backButton, "0 null null 0");
		AnchorLayout.setAnchors(subTitle, "0 null null 100px");
		AnchorLayout.setAnchors(subContentWrapper, "50 0 0 0");
		subContentPanel.addChildren(backButton, subTitle, subContentWrapper);
		
		backButton.setOnAction(new Handler<ActionEvent>() {
			public void handle(ActionEvent event) {
				returnToMainScreen();
			}

		});
	}

	/**
	 * Clears the sub-content and asks getMainContent again. It relies on getContent having created
	 * mainContainer first.
	 */
	public void returnToMainScreen() {
		subContentWrapper.removeChildren();
		mainContainer.removeChildren();
		mainContainer.addChildren(getMainContent());
	}
	
	/**
	 * The content is anchored at zero on every side so it fills the wrapper, and it stays there
	 * until returnToMainScreen clears the wrapper. This requires getContent to have been called
	 * first.
	 */
	public void showSubSection(String title, Widget content) {
		subTitle.setText(title);
		subContentWrapper.addChildren(content);
		AnchorLayout.setAnchors(content, 0f);
		mainContainer.removeChildren();
		mainContainer.addChildren(subContentPanel);
	}

	/**
	 * Creates the stack once; later calls return the same panel, whether it currently shows the
	 * main content or a sub-section.
	 */
	public Widget getContent() {
		if (mainContainer == null) {
			mainContainer = new StackPanel();
			mainContainer.addChildren(getMainContent());
		}
		return mainContainer;
	}

}
