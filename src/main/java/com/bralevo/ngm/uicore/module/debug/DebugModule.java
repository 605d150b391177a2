/*
 * When the DEBUG flag is on, registers the graphics section and shows the debug UI at startup,
 * unless setShowByRequest(true) was called before init.
 */
package com.bralevo.ngm.uicore.module.debug;

import com.bralevo.ngm.uicore.UICoreModule;
import com.bralevo.ngm.uicore.project.Flag;

public class DebugModule extends UICoreModule {
	
	private static boolean showByRequest;

	@Override
	public void init() {
		if (Flag.DEBUG.isActive()) {
			registerDebugSections();
			if (!showByRequest){
				Debug.addToStageTemp();
			}
		}
	}
	
	public static void setShowByRequest(boolean showByRequest) {
		DebugModule.showByRequest = showByRequest;
	}

	protected void registerDebugSections() {
		Debug.registerSection("graphics", GraphicsDebugSection.class);
	}
	
}
