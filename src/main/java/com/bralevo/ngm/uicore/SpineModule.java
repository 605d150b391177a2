/*
 * Module that creates a skeleton resource factory registered under "skeletons" and registers the
 * skeleton widget. getSkeletonResource looks resources up by id through that factory.
 */
package com.bralevo.ngm.uicore;

import com.bralevo.ngm.uicore.project.Modules;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.resources.ResourceFactory;
import com.bralevo.ngm.uicore.spine.resources.SkeletonResource;
import com.bralevo.ngm.uicore.spine.widget.SkeletonWidget;

/**
 * Module that registers spine-related facilities.
 */
public class SpineModule extends UICoreModule {
	
	/**
	 * Static so the static lookups can reach it, and null before init and after shutdown, when
	 * getSkeletonResource throws NullPointerException.
	 */
	private static ResourceFactory<SkeletonResource> fSkeletons;
	

	public static void register() {
		Modules.register(SpineModule.class);
	}
	
	@Override
	public void init() {
		initFactories();
		Widgets.register("skeleton", SkeletonWidget.class);
	}
	
	@Override
	public void shutdown() {
		cleanupFactories();
		super.shutdown();
	}	
	
	
	
	protected void initFactories() {
		fSkeletons = Resources.registerFactory(SkeletonResource.class, "skeletons");
	}
	
	protected void cleanupFactories() {
		fSkeletons = null;
	}
	
	
	public static ResourceFactory<SkeletonResource> getSkeletonsFactory() {
		return fSkeletons;
	}
	
	
	public static SkeletonResource getSkeletonResource(String id) {
		return getSkeletonsFactory().getResource(id);
	}
	
}
