/*
 * Holds the single debug UI and a registry of debug sections keyed by id, and the registry
 * outlives the UI. Sections can be registered as classes, which are created by reflection when the
 * UI is built, or as ready instances. addToStageTemp builds the UI through a replaceable factory,
 * fills it with the two general sections and the registered ones, and adds it as a stage overlay.
 * remove takes it away again. The overlay, header and dialog-state accessors read the current UI,
 * so they need addToStageTemp to have run.
 */
package com.bralevo.ngm.uicore.module.debug;

import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.parents.HBox;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.reflection.Reflection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Debug {
	
	private static DebugUI ui;
	
	private static DebugUIFactory uiFactory = new DebugUIFactory() {
		@Override
		public DebugUI createUI() {
			return new DebugUI();
		}
	};
	
	private static Map<String, DebugSection> sectionMap = new HashMap<>();
	private static Map<String, Class<? extends DebugSection>> sectionTypes = new HashMap<>();
	
	public static final ListedDebugSection GENERAL_SETTINGS_SECTION = new ListedDebugSection() {
		@Override
		public String getTitle(){
			return "SETTINGS";
		}
	};
	
	public static final TiledDebugSection GENERAL_BUTTONS_SECTION = new TiledDebugSection() {
		@Override
		public String getTitle(){
			return "ACTIONS";
		}
	};

	public static void addToStage() {
		// Intentionally empty: DebugModule adds the UI via addToStageTemp after registering sections
	}
	
	public static void addToStageTemp() {
		// The UI field is set before any section is created, because section constructors may call
		// back into getHeader or getOverlay.
		ui = uiFactory.createUI();
		initDebugSections();
		ui.addSections(new ArrayList<>(sectionMap.values()));
		Stage.addOverlay(ui);
	}

	public static void remove() {
		if (ui != null) {
			ui.removeFromStage();
			ui = null;
		}
	}

	public static Pane getOverlay() {
		return ui.getDebugOverlay();
	}

	public static HBox getHeader() {
		return ui.getDebugHeader();
	}

	public static void hide() {
		ui.closeDebugDialog();
	}

	public static void show() {
		ui.openDebugDialog();
	}

	public static boolean isOpened() {
		return ui.isOpened();
	}

	private static void initDebugSections() {
		ui.addSection(GENERAL_BUTTONS_SECTION);
		ui.addSection(GENERAL_SETTINGS_SECTION);
		// Only ids that have no instance yet get one, so a section passed as an object under the
		// same id keeps that object.
		for (String sectionId : sectionTypes.keySet()) {
			if (!sectionMap.containsKey(sectionId)) {
				sectionMap.put(sectionId, Reflection.<DebugSection>newInstance(sectionTypes.get(sectionId)));
			}
		}
	}

	public static void registerSection(String id, Class<? extends DebugSection> debugSectionClass) {
		if (!sectionMap.containsKey(id)) {
			sectionTypes.put(id, debugSectionClass);
			if (ui != null) {
				sectionMap.put(id, Reflection.<DebugSection>newInstance(debugSectionClass));
				ui.addSection(sectionMap.get(id));
			}
		}
	}

	public static void registerSection(String id, DebugSection debugSection) {
		// With no UI, an existing entry under this id is replaced. Once the UI exists, a duplicate
		// id is ignored.
		if (ui == null || !sectionMap.containsKey(id)) {
			sectionMap.put(id, debugSection);
			if (ui != null)	ui.addSection(debugSection);
		}
	}

	public static void removeSection(String id) {
		sectionTypes.remove(id);
		DebugSection removed = sectionMap.remove(id);
		if (ui != null && removed != null) {
			ui.removeSection(removed);
		}
	}

	public static void setUIFactory(DebugUIFactory factory) {
		uiFactory = factory;
	}
	
	interface DebugUIFactory {
		DebugUI createUI();
	}

}
