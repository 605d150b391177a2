/*
 * A scene with a DEBUG button that opens a translucent dialog. The dialog holds a column of
 * section buttons, the selected section's title and content, a close button and a toolbar with a
 * Remove button. Sections sit in a list that runs parallel to their buttons, and
 * selectedSectionIndex marks the one shown. Sections added before init are only queued; init
 * builds the widgets, creates their buttons, selects the first section and starts closed. The
 * scene also exposes an overlay panel and a header row that debug tools fill.
 */
package com.bralevo.ngm.uicore.module.debug;

import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Border;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;
import com.bralevo.ngm.uicore.widget.parents.HBox;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.StackPanel;
import com.bralevo.ngm.uicore.widget.parents.VBox;
import com.bralevo.ui.Color;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.List;

public class DebugUI extends Scene {

	public static final int COLOR_DARK_GREY = 0xff2E3641;
	public static final int COLOR_MEDIUM_GREY = 0xff3B4552;
	public static final int COLOR_LIGHT_GREY = 0xff647183;
	public static final int COLOR_GREEN = 0xff82CA9C;
	public static final int COLOR_BLUE = 0xff305786;
	private Button openButton;
	private AnchorPanel debugDialogPanel;
	private Label sectionsTitle;
	private VBox sectionsListContent;
	private HBox toolbar;
	private Button closeButton;
	private Button removeButton;
	private StackPanel sectionWrapperContent;

	/**
	 * Once init has run, index i of sections matches index i of sectionButtons; before that,
	 * queued sections have no buttons.
	 */
	private List<DebugSection> sections = new ArrayList<>();
	/**
	 * A value of -1 means no section is selected.
	 */
	private int selectedSectionIndex = -1;
	private AnchorPanel debugOverlay = new AnchorPanel();
	private HBox debugHeader = new HBox();

	private List<Button> sectionButtons = new ArrayList<>();

	@Override
	public void init() {
		// Order matters: initUI creates the toolbar and the section list, and initToolbarButtons
		// needs the toolbar and creates removeButton. initHandlers then attaches handlers to the
		// buttons, removeButton included.
		super.init();
		initUI();
		initToolbarButtons();
		initHandlers();
		initSections();
		if (!sections.isEmpty()) {
			selectSection(0);
		}
		// The dialog starts closed, so only the open button shows.
		closeDebugDialog();
	}

	private void initUI() {

		root().setProperty("debugableStuff", true);

		root().setLayout(new AnchorLayout());

		/*******************
		 * Open button
		 */
		openButton = new Button("DEBUG");
		openButton.setId("openDebugButton");
		openButton.setBackground(new Background(0xffffffff));
		openButton.setBorder(new Border("1px/#82ca9c"));
		openButton.setTextFormat(new TextFormat().setSize(24).setColor(COLOR_GREEN));
		openButton.setTextPadding(new Insets(10, 30));

		HBox openButtonWrapper = new HBox(Pos.CENTER);
		openButtonWrapper.addChildren(openButton);
		/*******************
		 * Debug Dialog
		 */
		debugDialogPanel = new AnchorPanel();
		debugDialogPanel.setBackground(new Background(Color.withAlphaPct(COLOR_MEDIUM_GREY, 0.87f)));
		AnchorLayout.setAlignment(debugDialogPanel, Pos.CENTER);

		closeButton = new Button("X");
		closeButton.setBackground(null);
		closeButton.setTextFormat(new TextFormat().setSize(18).setColor(COLOR_GREEN));
		closeButton.setBorder(new Border("1px/#82ca9c"));
		closeButton.setPrefSize(34, 24);

		/*******************
		 * ToolbarButtons
		 */
		toolbar = new HBox(Pos.CENTER_RIGHT);
		toolbar.setPrefHeight(24);

		/************************
		 * Section list
		 */
		sectionsListContent = new VBox();
		sectionsListContent.setBackground(new Background(COLOR_DARK_GREY));
		sectionsListContent.setFillWidth(true);

		/***********************
		 * Section Title
		 */
		sectionsTitle = new Label();
		sectionsTitle.setTextFormat(new TextFormat().setSize(24).setColor(-1));
		sectionsTitle.setBorder(new Border("0px 0px 1px/#82ca9c"));

		/***************
		 * Section Wrapper
		 */
		sectionWrapperContent = new StackPanel();
		sectionWrapperContent.setPadding(new Insets(30));

		AnchorLayout.setAnchors(openButtonWrapper, "30px 30px null 30px");
		AnchorLayout.setAnchors(debugDialogPanel, "50px");
		AnchorLayout.setAnchors(closeButton, "4px 4px null null");
		AnchorLayout.setAnchors(toolbar, "null 4px 4px 20%");
		AnchorLayout.setAnchors(sectionsListContent, "0 80% 0 0");
		AnchorLayout.setAnchors(sectionsTitle, "4px null null 21%");
		AnchorLayout.setAnchors(sectionWrapperContent, "35px 0px 35px 20%");

		// The overlay fills the whole root and gives tools such as the zoomer a full-size layer.
		AnchorLayout.setAnchors(debugOverlay, 0f);
		AnchorPanel.setAnchors(debugHeader, 0f, null, null, 0f);

		debugDialogPanel.addChildren(toolbar, closeButton, sectionsListContent, sectionWrapperContent, sectionsTitle);
		root().addChildren(openButtonWrapper, debugDialogPanel, debugOverlay, debugHeader);

	}

	private void initHandlers() {

		openButton.setOnAction(new Handler<ActionEvent>() {
			public void handle(ActionEvent event) {
				openDebugDialog();
			}

		});

		closeButton.setOnAction(new Handler<ActionEvent>() {
			public void handle(ActionEvent event) {
				closeDebugDialog();
			}

		});

		removeButton.setOnAction(new Handler<ActionEvent>() {
			public void handle(ActionEvent event) {
			    // This tears down the whole UI through Debug rather than only closing the dialog;
			    // Debug keeps its section registry.
			    Debug.remove();
			}
			
		});
	}

	public void openDebugDialog() {
		// Visibility and the managed flag are switched together, and the open button and the
		// dialog are always set opposite to each other.
		openButton.setVisible(false);
		openButton.setManaged(false);
		debugDialogPanel.setVisible(true);
		debugDialogPanel.setManaged(true);
	}

	public void closeDebugDialog() {
		openButton.setVisible(true);
		openButton.setManaged(true);
		debugDialogPanel.setVisible(false);
		debugDialogPanel.setManaged(false);
	}
	
	public boolean isOpened() {
		return debugDialogPanel.isVisible(true);
	}

	public Pane getDebugOverlay() {
		return debugOverlay;
	}

	public HBox getDebugHeader() {
		return debugHeader;
	}

	private void initSections() {
		for (int i = 0; i < sections.size(); i++) {
			initSection(sections.get(i));
		}
	}

	private void initSection(final DebugSection section) {
		// The handler captures the section object rather than an index, so it still finds the
		// right position after earlier sections are removed.
		final Button changeSection = new Button(section.getTitle().toUpperCase());
		changeSection.setBackground(null);
		changeSection.setPrefSize(500, 200);
		changeSection.setTextFormat(new TextFormat().setSize(18).setColor(-1));

		changeSection.setOnAction(new Handler<ActionEvent>() {

			public void handle(ActionEvent event) {
				selectSection(section);
			}
		});

		sectionsListContent.addChildren(changeSection);
		sectionButtons.add(changeSection);
	}

	private void initToolbarButtons() {
		removeButton = new Button("Remove");
		removeButton.setBackground(null);
		removeButton.setTextFormat(new TextFormat().setSize(18).setColor(COLOR_GREEN));
		removeButton.setTextPadding(new Insets(3, 10));
		removeButton.setBorder(new Border("1px/#ffaaaa"));

		toolbar.addChildren(removeButton);
	}

	public void addSections(List<DebugSection> sectionsToAdd) {
        for (int i = 0; i < sectionsToAdd.size(); i++) {
            addSection(sectionsToAdd.get(i));
        }
    }
	
	/**
	 * Before init has built the section list, the section is only stored and initSections creates
	 * its button later. After init, the button is made at once and appended, which keeps both
	 * lists aligned.
	 */
	public void addSection(DebugSection section) {
		sections.add(section);
		if (sectionsListContent != null) {
			initSection(section);
		}
		
	}
	
	public void removeSection(DebugSection section) {
		int indexToRemove = sections.indexOf(section);
		if (indexToRemove >= 0) {
			removeSection(indexToRemove);
		}
		
	}
	
	/**
	 * Removes the section at the given index; the selection stays on its section, or moves to
	 * section 0 when the selected section is removed.
	 */
	public void removeSection(int index) {
		// Example: with sections A, B and C, and C selected at index 2, removing A shifts C to
		// index 1. The index is decremented so C stays selected. Removing C itself clears the
		// title and content, and A at index 0 is then selected.
		if (index == selectedSectionIndex) {
			sectionWrapperContent.removeChildren();
			sectionsTitle.setText("");
			// the selected section no longer exists
			selectedSectionIndex = -1;
		} else if (index < selectedSectionIndex) {
			selectedSectionIndex--;
		}
		// The button, the list child and the section are removed at the same index, so the two
		// lists stay aligned.
		Button sectionButton = sectionButtons.remove(index);
		sectionsListContent.removeChildren(sectionButton);
		sections.remove(index);
		// When nothing is selected and sections remain, the first one is selected.
		if (selectedSectionIndex < 0 && !sections.isEmpty()) {
			selectSection(0);			
		}
	}

	private void selectSection(DebugSection section) {
		// Requires the section to be in the list, because its current index is looked up.
		selectSection(sections.indexOf(section));
	}

	private void selectSection(int index) {
		// Only the previously highlighted button is reset. After the selected section is removed
		// the index is already -1, so the removed button is not touched.
		if (selectedSectionIndex >= 0) {
			sectionButtons.get(selectedSectionIndex).setBackground(null);
		}
		sectionButtons.get(index).setBackground(new Background(COLOR_MEDIUM_GREY));

		selectedSectionIndex = index;
		DebugSection current = sections.get(selectedSectionIndex);
		sectionsTitle.setText(current.getTitle().toUpperCase());
		sectionWrapperContent.removeChildren();
		// getContent builds the section's panel on first selection and reuses it afterwards.
		sectionWrapperContent.addChildren(current.getContent());
	}

	
}
