/*
 * Shows an animated Spine skeleton inside a region and can let the user drag chosen bones. setup
 * reads the configuration and looks up a SkeletonResource by name, with a ready handler that
 * builds the skeleton through invalidateSkeleton. Loading itself starts on the first paint while
 * the resource is idle. Each later paint advances the animation by the clock's frame time, places
 * the viewport by alignment, stores the skeleton-to-painting mapping in skeletonSpaceTransform and
 * draws. The interaction handlers use that stored mapping, so bone picking and dragging follow the
 * most recent paint.
 */
package com.bralevo.ngm.uicore.spine.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.SpineModule;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.resources.LoadableResource;
import com.bralevo.ngm.uicore.spine.AnimationState;
import com.bralevo.ngm.uicore.spine.AnimationStateData;
import com.bralevo.ngm.uicore.spine.Bone;
import com.bralevo.ngm.uicore.spine.SkeletonData;
import com.bralevo.ngm.uicore.spine.SkeletonMeshRenderer;
import com.bralevo.ngm.uicore.spine.SkeletonRenderer;
import com.bralevo.ngm.uicore.spine.SkeletonRendererDebug;
import com.bralevo.ngm.uicore.spine.Slot;
import com.bralevo.ngm.uicore.spine.attachments.Attachment;
import com.bralevo.ngm.uicore.spine.attachments.WidgetAttachment;
import com.bralevo.ngm.uicore.spine.resources.SkeletonResource;
import com.bralevo.ngm.uicore.utils.PointUtils;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.ContentViewPort;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.utils.collections.CompositeList;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkeletonWidget extends Region {

    public interface CFG extends Region.CFG {
        String VIEWPORT = "viewport";
        String ALIGNMENT = "alignment";
        String ATTACHMENTS = "attachments";
        String USER_CONTROLS = "user-controls";
        String CONTROLS = "controls";
        String SKELETON = "skeleton";

        interface Skeleton {
            String NAME = "name";
            String DEBUG = "debug";
            String MESHRENDER = "meshrender";
            String SKIN = "skin";
            String ANIMATION = "animation";
            String ANIMATION_SHIFT = "animation-shift";
        }
    }

    /**
     * Default for useMeshRender; even when true, the mesh renderer is chosen only if G2D reports
     * surface support.
     */
    private static final boolean PREFER_MESH_RENDERER = true;

    private SkeletonResource resource;
    private com.bralevo.ngm.uicore.spine.Skeleton skeleton;
    private AnimationState animationState;
    private AnimationStateData animationStateData;
    private Map<String, Attachment> attachments;
    private boolean useMeshRender = PREFER_MESH_RENDERER;
    private Pos alignment = Pos.TOP_LEFT;
    private ContentViewPort viewPort = new ContentViewPort();

    /**
     * Start values from the skeleton config, applied each time a skeleton is built; the animation
     * shift is in milliseconds.
     */
    private String startSkin = null;
    private String startAnimation = null;
    private int startAnimationShift = 0;

    private SkeletonRenderer renderer;
    private SkeletonRendererDebug rendererDebug;

    /**
     * Bone names from the controls config, turned into controlledBones each time a skeleton is
     * built.
     */
    private String[] controlledBoneNames = new String[0];
    private List<Bone> controlledBones = new ArrayList<Bone>();
    /**
     * Read-only view over controlledBones handed out by getControlledBones; it reflects later
     * rebuilds of that list.
     */
    private List<Bone> protectedControlledBones = Collections.unmodifiableList(controlledBones);

    private boolean userControlsEnabled = false;

    /**
     * Returned from getLookupCollection in place of the region's default collection.
     */
    private List<Widget> lookupList = new CompositeList<Widget>();

    private Bone selectedBone;
    /**
     * Mapping that paint last used to draw the skeleton, kept so pointer positions can be
     * converted to and from skeleton coordinates.
     */
    private Transform2D skeletonSpaceTransform = new Transform2D();
    /**
     * Offset between pointer and selected bone at press time, added back on each move so the bone
     * keeps its distance to the pointer instead of jumping under it.
     */
    private IPoint2D selectedBoneDragShift = new Point2D();

    //temp vars
    private IPoint2D temp1 = new Point2D();
    /**
     * temp1 and temp2 are scratch points reused by the interaction handlers for the pointer and a
     * bone position, so no point is allocated per event.
     */
    private IPoint2D temp2 = new Point2D();

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains(CFG.VIEWPORT)) {
            getViewport().setup(JMM.toObject(cfg.get(CFG.VIEWPORT)));
        }
        if (cfg.contains(CFG.ALIGNMENT)) {
            setAlignment(Pos.parse(cfg.getString(CFG.ALIGNMENT), Pos.TOP_LEFT));
        }
        String skeletonName;
        // The skeleton entry is either an object holding the name plus start skin, animation,
        // shift, renderer choice and debug settings, or a plain string that is only the name.
        if (cfg.isObject(CFG.SKELETON)) {
            JMObject<JMNode> skeletonConfig = JMM.toObject(cfg.get(CFG.SKELETON));
            skeletonName = skeletonConfig.getString(CFG.Skeleton.NAME);
            startAnimation = skeletonConfig.getString(CFG.Skeleton.ANIMATION);
            startAnimationShift = skeletonConfig.getInt(CFG.Skeleton.ANIMATION_SHIFT, 0);
            startSkin = skeletonConfig.getString(CFG.Skeleton.SKIN);
            useMeshRender = skeletonConfig.getBoolean(CFG.Skeleton.MESHRENDER, useMeshRender);
            // debug set to true gives a default debug renderer and an object gives a configured
            // one; false or absent leaves rendererDebug as it is.
            if (skeletonConfig.isValue(CFG.Skeleton.DEBUG)
                    && skeletonConfig.getBoolean(CFG.Skeleton.DEBUG, false)) {
                rendererDebug = new SkeletonRendererDebug();
            } else if (skeletonConfig.isObject(CFG.Skeleton.DEBUG)) {
                JMObject<JMNode> debugConfig = JMM.toObject(skeletonConfig.get(CFG.Skeleton.DEBUG));
                rendererDebug = new SkeletonRendererDebug();
                rendererDebug.setup(debugConfig);
            }
        } else {
            skeletonName = cfg.getString(CFG.SKELETON, null);
        }
        if (cfg.isArray(CFG.CONTROLS)) {
            controlledBoneNames = JMM.stringArray(cfg.get(CFG.CONTROLS));
        }
        // user-controls falls back to the current setting when absent.
        setUserControlsEnabled(cfg.getBoolean(CFG.USER_CONTROLS, isUserControlsEnabled()));
        // Without a name setup throws. The skeleton itself is built in the ready handler, so
        // getSkeleton returns null until the resource has loaded.
        if (skeletonName != null) {
            resource = SpineModule.getSkeletonResource(skeletonName);
            resource.addReadyHandler(new Handler<LoadableResource>() {
                @Override
                public void handle(LoadableResource event) {
                    invalidateSkeleton(((SkeletonResource) event).getData());
                }
            });
            if (cfg.isObject(CFG.ATTACHMENTS)) {
                JMObject<JMNode> slotsConfig = JMM.toObject(cfg.get(CFG.ATTACHMENTS));
                // Each field name under attachments is a slot name whose config sets up a
                // WidgetAttachment; these are stored here and put on slots in invalidateSkeleton.
                for (String slotName : slotsConfig.fields()) {
                    Attachment attachment = new WidgetAttachment();
                    attachment.setup(JMM.toObject(slotsConfig.get(slotName)));
                    addAttachment(slotName, attachment);
                }
            }
        } else {
            throw new RuntimeException("Skeleton widget can't be set up: Skeleton name haven't provided");
        }
    }

    public Pos getAlignment() {
        return alignment;
    }

    public void setAlignment(Pos alignment) {
        this.alignment = alignment;
    }

    public ContentViewPort getViewport() {
        return viewPort;
    }

    @Override
    protected void onResize() {
        super.onResize();
        getViewport().setContainerSize(width(), height());
    }

    public void setRendererDebug(SkeletonRendererDebug rendererDebug) {
        this.rendererDebug = rendererDebug;
    }

    public com.bralevo.ngm.uicore.spine.Skeleton getSkeleton() {
        return skeleton;
    }

    public List<Bone> getControlledBones() {
        return protectedControlledBones;
    }

    public boolean isUserControlsEnabled() {
        return userControlsEnabled;
    }

    public void setUserControlsEnabled(boolean userControlsEnabled) {
        // Enabling also makes the widget interactive; disabling leaves interactivity as it is, but
        // bone picking in onInteractionStart stops.
        if (this.userControlsEnabled != userControlsEnabled) {
            this.userControlsEnabled = userControlsEnabled;
            if (userControlsEnabled) {
                setInteractive(userControlsEnabled);
            }
        }
    }

    public AnimationState getAnimationState() {
        // Created lazily from the current skeleton's data when none exists; before a skeleton is
        // built this returns null.
        if (animationState == null && skeleton != null) {
            animationStateData = new AnimationStateData(skeleton.getData());
            animationState = new AnimationState(animationStateData);
        }
        return animationState;
    }

    public void setAnimationState(AnimationState animationState) {
        this.animationState = animationState;
    }

    @Override
    protected List<Widget> getLookupCollection() {
        // replace skeleton inners
        return lookupList;
    }

    public boolean hasAttachments() {
        return attachments != null && !attachments.isEmpty();
    }

    public Map<String, Attachment> getAttachments() {
        return attachments;
    }

    public void addAttachment(String slotName, Attachment attachment) {
        // The map is created on first use, and a second attachment for the same slot replaces the
        // first; attachments take effect at the next skeleton build.
        if (attachments == null) {
            attachments = new HashMap<String, Attachment>();
        }
        attachments.put(slotName, attachment);
    }

    private void invalidateSkeleton(SkeletonData data) {
        // Builds a fresh skeleton each time it runs, discarding bone positions set by dragging the
        // previous one.
        skeleton = new com.bralevo.ngm.uicore.spine.Skeleton(data);
        if (hasAttachments()) {
            Map<String, Attachment> attachments = getAttachments();
            for (String slotName : attachments.keySet()) {
                Slot slot = skeleton.findSlot(slotName);
                // A slot name missing from the skeleton is reported and skipped rather than
                // failing the build.
                if (slot == null) {
                    warn("Can't set attachment for slot: " + slotName + " in skeleton: " + data.getName() + ". Slot not found.");
                    continue;
                }
                slot.setAttachment(attachments.get(slotName));
            }
        }
        skeleton.setSkin(startSkin);
        // A start animation replaces any animation state set earlier and loops on track 0,
        // pre-advanced by the shift, e.g. 500 becomes 0.5 seconds. Without one, an existing
        // animationState is kept.
        if (startAnimation != null) {
            animationStateData = new AnimationStateData(data);
            animationState = new AnimationState(animationStateData);
            animationState.setAnimation(0, startAnimation, true);
            animationState.update(startAnimationShift / 1000f);
        }
        skeleton.setFlipY(true);
        // World transforms are computed here so bone world positions are valid for picking even
        // before the next paint.
        skeleton.setToSetupPose();
        skeleton.updateWorldTransform();

        // The list keeps the order of the controls config, which decides which bone wins when
        // several lie near the pointer.
        controlledBones.clear();
        if (controlledBoneNames.length > 0) {
            for (int i = 0; i < controlledBoneNames.length; i++) {
                controlledBones.add(skeleton.findBone(controlledBoneNames[i]));
            }
        }
    }

    @Override
    public void paint(G2D g2d) {
        super.paint(g2d);
        if (skeleton == null) {
            // Loading starts only while the resource is idle; in any other state the widget waits
            // for the ready handler to build the skeleton.
            if (resource.getState() == LoadableResource.State.IDLE) {
                resource.prepare(null);
            }
        } else {
            if (animationState != null) {
                // Clock time is in milliseconds and the animation runs in seconds, e.g. a 16 ms
                // frame advances it by 0.016.
                animationState.update(Project.clock().dt() / 1000f);
                animationState.apply(skeleton);
            }
            skeleton.updateWorldTransform();

            SkeletonRenderer renderer = getSkeletonRenderer();
            g2d.save();
            ContentViewPort vp = getViewport();
            Pos alignment = getAlignment();
            IPoint2D vpSize = vp.computeSize();
            // Alignment places the viewport's computed size within the widget's width and height,
            // giving the offset of the skeleton's area.
            float ox = alignment.getHpos().offset(width(), vpSize.x());
            float oy = alignment.getVpos().offset(height(), vpSize.y());
            Transform2D t = g2d.getTransform();
            t.translate(ox, oy);
            IPoint2D origin = vp.getOrigin();
            IPoint2D scale = vp.computeScale();
            // Graphics transform, then alignment offset, viewport scale and viewport origin; the
            // interaction handlers reuse this mapping until the next paint.
            skeletonSpaceTransform.set(t).scale(scale.x(), scale.y()).translate(origin.x(), origin.y());
            renderer.paint(g2d, skeleton, this);
            if (rendererDebug != null) {
                renderDebugInfo(g2d);
            }
            g2d.restore();
        }
    }

    private SkeletonRenderer getSkeletonRenderer() {
        if (renderer == null) {
            renderer = createSkeletonRenderer();
        }
        return renderer;
    }

    /**
     * Subclasses may override this; getSkeletonRenderer caches the result, so a later change of
     * useMeshRender has no effect.
     */
    protected SkeletonRenderer createSkeletonRenderer() {
        boolean surfaceRenderSupported = G2D.isSurfaceSupported();
        return surfaceRenderSupported && useMeshRender ? new SkeletonMeshRenderer() : new SkeletonRenderer();
    }

    private void renderDebugInfo(G2D g2d) {
        rendererDebug.draw(g2d, skeleton, this);
    }

    private IPoint2D toSkeletonSpace(IPoint2D widgetSpace) {
        // Inverse of the last painted mapping, turning a pointer position into skeleton world
        // coordinates.
        return skeletonSpaceTransform.transformInvert(widgetSpace.x(), widgetSpace.y(), widgetSpace);
    }

    private IPoint2D fromSkeletonSpace(IPoint2D skeletonSpace) {
        return skeletonSpaceTransform.transform(skeletonSpace.x(), skeletonSpace.y(), skeletonSpace);
    }

    @Override
    protected boolean isPotentialInteractor() {
        return isUserControlsEnabled() || super.isPotentialInteractor();
    }

    @Override
    public void onInteractionStart(InteractionEvent event) {
        super.onInteractionStart(event);
        IPoint2D clickPoint = temp1.set(event.x(), event.y());
        selectedBone = null;
        // The first controlled bone within 30 units of the pointer, measured in painted space, is
        // selected. The stored shift is bone minus pointer, e.g. a bone at (100,50) and a press at
        // (110,40) give (-10,10).
        if (userControlsEnabled && !controlledBones.isEmpty()) {
            for (int i = 0; i < controlledBones.size(); i++) {
                Bone bone = controlledBones.get(i);
                IPoint2D bonePos = temp2.set(bone.getWorldX(), bone.getWorldY());
                bonePos = fromSkeletonSpace(bonePos);
                if (PointUtils.distance(bonePos, clickPoint) < 30) {
                    selectedBone = bone;
                    PointUtils.sub(bonePos, clickPoint, selectedBoneDragShift);
                    break;
                }
            }
        }
    }

    @Override
    public void onInteractionMove(InteractionEvent event) {
        super.onInteractionMove(event);
        if (selectedBone != null) {
            float startX = event.x();
            float startY = event.y();
            IPoint2D clickPoint = temp1.set(startX, startY);
            // Adding the shift aims the bone where it sat relative to the pointer, e.g. a move to
            // (120,45) targets (110,55). The point is then mapped into skeleton space and into the
            // parent bone's local space before being set, and the next paint's
            // updateWorldTransform shows it.
            PointUtils.add(clickPoint, selectedBoneDragShift, clickPoint);
            IPoint2D newBonePos = toSkeletonSpace(clickPoint);
            newBonePos = selectedBone.getParent().worldToLocal(newBonePos);
            selectedBone.setPosition(newBonePos.x(), newBonePos.y());
        }
    }

    @Override
    public void onInteractionEnd(InteractionEvent event) {
        super.onInteractionEnd(event);
        // Releasing ends the drag; the bone keeps the position the last move gave it.
        selectedBone = null;
    }

    @Override
    public void onInteractionCancel() {
        super.onInteractionCancel();
        // A cancelled gesture also just drops the selection, leaving the bone where the last move
        // put it.
        selectedBone = null;
    }
}
