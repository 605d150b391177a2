/*
 * Module that sets up particle systems. init creates resource factories for influencers,
 * volumetric views and forces, and maps type names in each to their classes. It then registers the
 * particlesystem widget. The factories live in static fields, so the static getters return null
 * before init and after shutdown, and the register methods reach them only through those getters.
 */
package com.bralevo.ngm.uicore;

import com.bralevo.ngm.uicore.project.Modules;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.resources.ResourceFactory;
import com.bralevo.ngm.uicore.widget.custom.particles.ParticleSystem;
import com.bralevo.ngm.uicore.widget.custom.particles.forces.Attractor;
import com.bralevo.ngm.uicore.widget.custom.particles.forces.Force;
import com.bralevo.ngm.uicore.widget.custom.particles.forces.Repeller;
import com.bralevo.ngm.uicore.widget.custom.particles.influencers.Influencer;
import com.bralevo.ngm.uicore.widget.custom.particles.influencers.ResistanceInfluencer;
import com.bralevo.ngm.uicore.widget.custom.particles.influencers.RotateInfluencer;
import com.bralevo.ngm.uicore.widget.custom.particles.influencers.ScaleInfluencer;
import com.bralevo.ngm.uicore.widget.custom.particles.influencers.TransparencyInfluencer;
import com.bralevo.ngm.uicore.widget.custom.particles.influencers.TurbulenceInfluencer;
import com.bralevo.ngm.uicore.widget.custom.particles.volumetrics.CircleVolumetricView;
import com.bralevo.ngm.uicore.widget.custom.particles.volumetrics.PointVolumetricView;
import com.bralevo.ngm.uicore.widget.custom.particles.volumetrics.RectangleVolumetricView;
import com.bralevo.ngm.uicore.widget.custom.particles.volumetrics.VolumetricView;

public class ParticlesModule extends UICoreModule {

    /**
     * Like the two factory fields at the end of the class, set by initFactories and cleared by
     * cleanupFactories, and null outside that window.
     */
    private static ResourceFactory<Force> fForces;

    public static void register() {
        Modules.register(ParticlesModule.class);
    }

    /**
     * initFactories has to come first, because the three register methods fetch the factories
     * through the getters and would otherwise hit null.
     */
    public void init() {
        initFactories();
        registerInfluencers();
        registerVolumetricViews();
        registerForces();

        Widgets.register("particlesystem", ParticleSystem.class);
    }

    @Override
    public void shutdown() {
        // Drops the factory references, then the base shutdown closes the platform extension if
        // one was created.
        cleanupFactories();
        super.shutdown();
    }

    protected void initFactories() {
        fInfluencers = Resources.registerFactory(Influencer.class);
        fVolumetricViews = Resources.registerFactory(VolumetricView.class);
        fForces = Resources.registerFactory(Force.class);
    }

    protected void cleanupFactories() {
        fInfluencers = null;
        fVolumetricViews = null;
        fForces = null;
    }

    public static ResourceFactory<Influencer> getInfluencersFactory() {
        return fInfluencers;
    }

    public static ResourceFactory<VolumetricView> getVolumetricViewFactory() {
        return fVolumetricViews;
    }

    public static ResourceFactory<Force> getForcesFactory() {
        return fForces;
    }

    /**
     * Maps each configuration type name to its influencer class in the influencer factory, e.g.
     * "scale" to ScaleInfluencer.
     */
    protected void registerInfluencers() {
        ResourceFactory factory = getInfluencersFactory();
        factory.register("resistance", ResistanceInfluencer.class);
        factory.register("rotate", RotateInfluencer.class);
        factory.register("scale", ScaleInfluencer.class);
        factory.register("transparency", TransparencyInfluencer.class);
        factory.register("turbulence", TurbulenceInfluencer.class);
    }

    protected void registerVolumetricViews() {
        ResourceFactory factory = getVolumetricViewFactory();
        factory.register("point", PointVolumetricView.class);
        factory.register("rectangle", RectangleVolumetricView.class);
        factory.register("circle", CircleVolumetricView.class);
    }

    /**
     * Same pattern for the two force types, reading the factory through its getter, so it must
     * already exist.
     */
    protected void registerForces() {
        ResourceFactory factory = getForcesFactory();
        factory.register("attractor", Attractor.class);
        factory.register("repeller", Repeller.class);
    }

    private static ResourceFactory<Influencer> fInfluencers;
    private static ResourceFactory<VolumetricView> fVolumetricViews;

}
